/*
 * Gathers name and email for full registration into one RegistrationData object and hands it to
 * the next screen via showNextScreen. init(findedAccount) and setBirthday fill the account,
 * receipt period, sum and birth date. setRegistrationData pushes earlier values back to the input
 * fields through the set* LiveData. The view reports validity through the update*Message methods
 * and the asynchronous checkUseEmailAnotherUser, and each sets a private flag that registration
 * reads.
 */
package ru.velrefen.screens.newregistration.fullregistration.personaldata

import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.BusinessError
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.TenantStatus

class PersonalDataViewModel : BaseViewModel() {
    val emptyLastName = MutableLiveData<Boolean>()
    val emptyFirstName = MutableLiveData<Boolean>()

    val showNextScreen = MutableLiveData<RegistrationData>()
    val setEmail = MutableLiveData<String>()
    val setFirstName = MutableLiveData<String>()
    val setMiddleName = MutableLiveData<String>()
    val setLastName = MutableLiveData<String>()

    val emailError = MutableLiveData<String>()

    val termsUseService = MutableLiveData<String>()

    private var emailCorrect = false
    private var firstNameCorrect = false
    private var lastNameCorrect = false
    /**
     * Starts true, so registration does nothing until checkUseEmailAnotherUser reports a free
     * email. updateErrorEmailMessage cannot clear it.
     */
    private var useEmailAnotherUser = true

    /**
     * A single mutable instance for the view model's lifetime: each step writes into it, and
     * showNextScreen posts this same object.
     */
    val registrationData = RegistrationData()
    val loginModel = LoginModel

    init {
        //полуение договора-оферты
        loginModel.getRegistrationSettings(
            success = object : LoginModelOperations.GetRegistrationSettings{
                override fun onGetRegistrationSettings(registrationSettings: RegistrationSettings) {
                    termsUseService.postValue(registrationSettings.termsOfUseUrl)
                }
            },
            error = object : MVC.ModelOperations.OnErrorListener{
                override fun onError(e: ModelError) {
                    responseError.postValue(e)
                }
            }
        )
    }

    /**
     * Separate from the init block and must be called explicitly to fill the account-derived
     * fields.
     */
    fun init(findedAccount: FindedAccount) {
        registrationData.aisAccount = findedAccount.account
        // Expects a four-digit year, two-digit month and two-digit day joined by hyphens.
        // SimpleDateFormat.parse throws ParseException when the start of the string does not
        // match.
        registrationData.receiptPeriod =
            SimpleDateFormat("yyyy-MM-dd", Locale("ru")).parse(findedAccount.date)
        registrationData.sum = findedAccount.sum
    }

    fun setRegistrationData(data: RegistrationData) {
        // Only non-empty values are posted, so an empty field in data leaves the view's current
        // text as it is.
        if (!data.email.isNullOrEmpty()) setEmail.postValue(data.email)
        if (!data.firstName.isNullOrEmpty()) setFirstName.postValue(data.firstName)
        if (!data.lastName.isNullOrEmpty()) setLastName.postValue(data.lastName)
        if (!data.middleName.isNullOrEmpty()) setMiddleName.postValue(data.middleName)
    }

    fun setBirthday(date: Date) {
        registrationData.birthDate = date
    }

    fun registration(
        lastName: String,
        firstName: String,
        patronymicName: String,
        email: String,
        agreement: Boolean
    ) {

        // Returns silently; no error is posted, so the email message from checkUseEmailAnotherUser
        // is the only feedback.
        if (useEmailAnotherUser) return

        // The flags come from the view callbacks, and the blank checks repeat the test on the
        // strings actually passed in. Both must hold before registrationData is overwritten.
        if (firstNameCorrect && lastNameCorrect && emailCorrect
            && lastName.isNotBlank()
            && firstName.isNotBlank()
            && email.isNotBlank()
        ) {
            registrationData.lastName = lastName
            registrationData.firstName = firstName
            registrationData.middleName = patronymicName
            registrationData.email = email
            showNextScreen.postValue(registrationData)
        }
    }

    fun updateErrorEmailMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            emailError.postValue(message)
            emailCorrect = false
        } else {
            emailCorrect = true
        }
    }

    /**
     * Each call replaces the flag, so the latest report from the view wins.
     */
    fun updateFirstNameMessage(isEmpty: Boolean) {
        if (isEmpty) {
            emptyFirstName.postValue(true)
            firstNameCorrect = false
        } else {
            firstNameCorrect = true
        }
    }

    fun updateLastNameMessage(isEmpty: Boolean) {
        if (isEmpty) {
            emptyLastName.postValue(true)
            lastNameCorrect = false
        } else {
            lastNameCorrect = true
        }
    }

    /**
     * Uses the same decision rules as the connection screen. Because useEmailAnotherUser starts
     * true here, this call must succeed, or fail with TRC428, before registration can proceed.
     */
    fun checkUseEmailAnotherUser(email: String, message: String) {
        loginModel.getStatusEmail(
            email = email,
            success = object : LoginModelOperations.GetStatusListener{
                override fun onGetStatus(tenantStatus: TenantStatus) {
                    if (tenantStatus.activated){
                        useEmailAnotherUser = true
                        emailError.postValue(message)
                    }else{
                        useEmailAnotherUser = false
                        emailCorrect = true
                    }
                }
            },
            error = object : MVC.ModelOperations.OnErrorListener{
                override fun onError(e: ModelError) {
                    var resendEmail: String? = null
                    // Scans the whole list, so a TRC428 entry at any position is enough to accept
                    // the email.
                    for (e: BusinessError in e.errors) {
                        if (e.code == "TRC428") {
                            resendEmail = e.code
                        }
                    }
                    if (resendEmail != null){
                        useEmailAnotherUser = false
                        emailCorrect = true
                    }else{
                        useEmailAnotherUser = true
                        emailError.postValue(message)
                    }
                }
            }
        )
    }

    /**
     * Reads the flag from the LocalRepository singleton on every call.
     */
    fun isMoe() : Boolean{
        return LocalRepository.getInstance().isMoe
    }

}

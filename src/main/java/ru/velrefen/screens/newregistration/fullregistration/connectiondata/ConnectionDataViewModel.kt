/*
 * Collects contact details for a connection request and submits them through LoginModel. On
 * creation it asks the model for registration settings and publishes the terms-of-use URL, and any
 * failure goes to responseError. The screen reports email validity through updateErrorEmailMessage
 * and checkUseEmailAnotherUser, which set two private flags. sendData reads those flags together
 * with the non-blank name, address and email before it builds and sends the request. Success is
 * signalled by posting true to sended.
 */
package ru.velrefen.screens.newregistration.fullregistration.connectiondata

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.BusinessError
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.RequestRegistrationData
import ru.velrefen.repository.models.TenantStatus

class ConnectionDataViewModel : BaseViewModel() {

    /**
     * Refers to LoginModel directly rather than constructing a new instance per view model.
     */
    val loginModel = LoginModel

    /**
     * These flags only ever receive true, posted by showEmptyErrors; nothing here posts false, so
     * clearing the error is up to the observer.
     */
    val emptyFirstName = MutableLiveData<Boolean>()
    val emptyLastName = MutableLiveData<Boolean>()
    val emptyYourAddress = MutableLiveData<Boolean>()
    /**
     * Starts false, so sendData refuses to submit until updateErrorEmailMessage gets a blank
     * message or checkUseEmailAnotherUser reports the email as free.
     */
    private var emailCorrect = false
    val emailError: MutableLiveData<String> = MutableLiveData()
    val sended: MutableLiveData<Boolean> = MutableLiveData()
    val termsUseService = MutableLiveData<String>()

    /**
     * Assigned from outside before sendData and copied unchanged into the request.
     */
    var phone = ""

    /**
     * Starts false, so a submit can go through before any status check has returned.
     */
    private var useEmailAnotherUser = false

    init {
        //полуение договора-оферты
        loginModel.getRegistrationSettings(
            success = object : LoginModelOperations.GetRegistrationSettings {
                override fun onGetRegistrationSettings(registrationSettings: RegistrationSettings) {
                    termsUseService.postValue(registrationSettings.termsOfUseUrl)
                }
            },
            error = object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    responseError.postValue(e)
                }
            }
        )
    }

    fun sendData(
        lastName: String?,
        firstName: String?,
        patronymicName: String,
        yourAddress: String?,
        flat: String,
        email: String?,
        checkNotification: Boolean
    ) {
        // Errors are posted for every blank field before the combined check, so all missing fields
        // are marked at once instead of stopping at the first.
        showEmptyErrors(lastName, firstName, yourAddress)
        // The `?.isNotBlank() == true` form treats null the same as blank, so a null or
        // whitespace-only value fails. When any condition fails, nothing is sent.
        if (lastName?.isNotBlank() == true
            && firstName?.isNotBlank() == true
            && yourAddress?.isNotBlank() == true
            && email?.isNotBlank() == true
            && emailCorrect
            && !useEmailAnotherUser
        ) {
            // number and dateOfBirth are left null for this kind of request.
            val registrationData = RequestRegistrationData(
                lastName = lastName,
                firstName = firstName,
                middleName = patronymicName,
                address = yourAddress,
                number = null,
                email = email,
                phone = phone,
                dateOfBirth = null,
                notifyViaEmail = checkNotification
            )
            sendRequestConnection(registrationData)
        }
    }

    private fun showEmptyErrors(
        lastName: String?,
        firstName: String?,
        yourAddress: String?
    ) {
        if (lastName.isNullOrBlank()) {
            emptyLastName.postValue(true)
        }
        if (firstName.isNullOrBlank()) {
            emptyFirstName.postValue(true)
        }
        if (yourAddress.isNullOrBlank()) {
            emptyYourAddress.postValue(true)
        }
    }


    /**
     * sended becomes true only in the success callback; failures surface through responseError
     * instead.
     */
    private fun sendRequestConnection(data: RequestRegistrationData) {
        loginModel.sendRequestConnection(
            data,
            object : LoginModelOperations.OnRequestConnectListener {
                override fun onSendRequest() {
                    sended.postValue(true)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    responseError.postValue(e)
                }
            }
        )
    }

    /**
     * A null or blank message means the view's validator found no problem. A non-blank one is
     * shown and blocks sendData.
     */
    fun updateErrorEmailMessage(message: String?) {
        if (!message.isNullOrBlank()) {
            emailError.postValue(message)
            emailCorrect = false
        } else {
            emailCorrect = true
        }
    }

    /**
     * The answer arrives asynchronously, so a sendData call made before it returns uses the
     * previous flags. An activated status marks the email as taken. On error, a business error
     * with code TRC428 anywhere in the list counts as usable. Any other error list, including an
     * empty one, marks it taken and posts message.
     */
    fun checkUseEmailAnotherUser(email: String, message: String) {
        loginModel.getStatusEmail(
            email = email,
            success = object : LoginModelOperations.GetStatusListener {
                override fun onGetStatus(tenantStatus: TenantStatus) {
                    if (tenantStatus.activated) {
                        useEmailAnotherUser = true
                        emailError.postValue(message)
                    } else {
                        useEmailAnotherUser = false
                        emailCorrect = true
                    }
                }
            },
            error = object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    var resendEmail: String? = null
                    for (e: BusinessError in e.errors) {
                        if (e.code == "TRC428") {
                            resendEmail = e.code
                        }
                    }
                    if (resendEmail != null) {
                        useEmailAnotherUser = false
                        emailCorrect = true
                    } else {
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

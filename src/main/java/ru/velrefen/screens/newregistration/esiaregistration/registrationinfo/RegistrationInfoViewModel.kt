/*
 * Runs the account step of registration: the account number, payment sum and receipt period are
 * stored in the RegistrationData handed to initView, checked, and sent to LoginModel.findAccount.
 * Text sums pass through getRawSum and getSum to become a Long in hundredths. The period defaults
 * from today's date when none is set. Results return through LiveData: a matching sum posts the
 * data with the found account, and a mismatch or a 400 error becomes a message or a field error.
 * initView must run first, because the setters and findAccount change the object it stores.
 */
package ru.velrefen.screens.newregistration.esiaregistration.registrationinfo

import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToLong
import ru.velrefen.base.BaseViewModel
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.AccountData
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.RegistrationData

class RegistrationInfoViewModel : BaseViewModel() {

    private val loginModel = LoginModel

    val account = MutableLiveData<String>()
    val sum = MutableLiveData<String>()
    val showReceiptPeriod = MutableLiveData<RegistrationData>()
    val showRegistrationError = MutableLiveData<String>()
    val wrongAccountNumber = MutableLiveData<Boolean>() //ошибка ввода позицевого
    val wrongSum = MutableLiveData<Boolean>()
    val buttonEnabled = MutableLiveData<Boolean>()
    /**
     * A single-entry map that pairs the collected data with the account the server found.
     */
    val showPersonalData = MutableLiveData<Map<RegistrationData, FindedAccount>>() //показать найденные данные лицевого

    /**
     * Until initView replaces it, setters write into this default object.
     */
    private var registrationData: RegistrationData = RegistrationData()

    fun initView(registrationData: RegistrationData) {
        this.registrationData = registrationData
        // The period is filled before posting, so the observer always receives a date.
        checkPeriod()
        showReceiptPeriod.postValue(registrationData)
    }

    private fun checkPeriod() {
        // Only a missing period gets the default; one the user already chose is kept.
        if (registrationData.receiptPeriod == null) {
            val calendar = Calendar.getInstance()
            // On 10 March the period becomes 10 February. From the 25th on it stays in the current
            // month. The time of day is kept as is.
            if (calendar.get(Calendar.DAY_OF_MONTH) < 25) {
                calendar.add(Calendar.MONTH, -1)
            }
            registrationData.receiptPeriod = calendar.time
        }
    }

    fun setAccount(accountNumber: String) {
        registrationData.manualAccountNumber = accountNumber
    }

    fun setSum(sum: String) {
        // A leading dot posts wrongSum and leaves the stored sum unchanged, e.g. ".5". A blank
        // string is stored as 0 through getSum.
        if (sum.isNotBlank() && sum[0] == '.') {
            wrongSum.postValue(true)
        } else {
            registrationData.sum = getSum(sum)
        }
    }

    fun checkData(accountNumber: String?, sum: String?, isLicenceChecked: Boolean) {
        // Checks run in order and only the first failure is posted. On a field error buttonEnabled
        // is not posted and keeps its last value.
        if (accountNumber.isNullOrBlank()) {
            wrongAccountNumber.postValue(true)
        } else if (sum.isNullOrBlank() || (sum.isNotBlank() && sum[0] == '.')) {
            wrongSum.postValue(true)
        } else if (isLicenceChecked) {
            buttonEnabled.postValue(true)
        } else {
            buttonEnabled.postValue(false)
        }
    }

    fun getRawSum(sum: String): String {
        // Commas become dots first, then everything except digits and dots is removed, e.g. "1
        // 234,50 р." becomes "1234.50".
        return sum.replace(",", ".").replace("[^\\d.]".toRegex(), "")
    }

    fun getSum(sum: String): Long {
        val rawSum = getRawSum(sum)
        // roundToLong rounds to the nearest hundredth unit, e.g. "0.5" gives 50.
        return when {
            // An empty raw sum gives 0; "1234.50" gives 123450 kopecks.
            !rawSum.isNullOrEmpty() -> (rawSum.toDouble() * 100).roundToLong()
            else -> 0
        }
    }

    fun setReceiptPeriod(date: Date?) {
        // A null date is ignored and nothing is posted.
        date?.let {
            registrationData.receiptPeriod = date
            this.showReceiptPeriod.postValue(registrationData)
        }
    }

    //поиск финлицевого
    fun findAccount() {
        // The sum is sent in kopecks, e.g. 1234 becomes 123400.
        loginModel.findAccount(AccountData(
            registrationData.manualAccountNumber, abs(registrationData.sum.toLong()),
            DatesHelper.getDateForRequestDetail(registrationData.receiptPeriod)
        ),
            object : LoginModelOperations.FindAccountListener {
                // A null response posts nothing, so the screen gets no feedback.
                override fun onAccountFound(response: FindedAccount?) {
                    response?.let {
                        if (response.isSumCorrect)
                            showPersonalData.postValue(mapOf(registrationData to response))
                        else
                            showRegistrationError.postValue("Cумма к оплате не соответствует расчетному периоду. " +
                                    "\u2028- Проверьте указанную сумму" +
                                    "\u2028- Убедитесь, что она относится к указанному периоду")
                    }
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    // Only 400 is mapped here, by the error list or a generic message if there is
                    // none; every other code goes to responseError.
                    if (error.code == 400) {
                        if (error.errors != null) {
                            parseFindAccountError(error)
                        } else {
                            showRegistrationError.postValue("Данные не распознаны")
                        }
                    } else {
                        responseError.postValue(error)
                    }
                }
            })
    }

    private fun parseFindAccountError(error: ModelError) {
        // Each listed error is handled in turn, so several codes post several times and LiveData
        // may show only the last one. Codes not listed below are ignored.
        for (i in error.errors) {
            when (i.code) {
                "TRC470" -> {
                    showRegistrationError.postValue("Интеграция заблокирована")
                }
                "TRC484" -> {
                    wrongAccountNumber.postValue(true)
                }
                "TRC486" -> {
                    wrongAccountNumber.postValue(true)
                }
                "TRC510" -> {
                    showRegistrationError.postValue("Введённая сумма не совпадает с данными внешней системы")
                }
                "TRC498" -> {
                    showRegistrationError.postValue("Данные не распознаны")
                }
            }
        }
    }
}

/*
 * Backs the screen where a user gives a receipt's account number, amount and billing period: it
 * fills these from a scanned code, checks what the user typed and asks LoginModel to find the
 * account. One RegistrationData object holds the state, and initView, the setters and findAccount
 * all read and change it, so setRegistrationData must be called before initView for its data to be
 * used. The screen learns of lookup and validation outcomes only through the MutableLiveData
 * fields: true-valued flags, a message text, or the found account.
 */
package ru.velrefen.screens.newregistration.fullregistration.registrationinfo

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToLong
import ru.velrefen.base.BaseViewModel
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.AccountData
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.RegistrationData

class RegistrationInfoViewModel : BaseViewModel() {

    val account: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Text of the amount in rubles with two decimals, taken from the scanned data.
     */
    val sum: MutableLiveData<String> = MutableLiveData<String>()
    val receiptPeriod: MutableLiveData<RegistrationData> = MutableLiveData<RegistrationData>()
    val registrationError: MutableLiveData<String> = MutableLiveData<String>()
    val requestConnection = MutableLiveData<Boolean>()
    /**
     * These four flags are only ever posted as true and are never reset here.
     */
    val emptyAccountNumber: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val wrongAccountNumber: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val wrongSum: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val emptySum: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val showAddress = MutableLiveData<FindedAccount>()
    val showPersonalData = MutableLiveData<Map<RegistrationData, FindedAccount>>()
    /**
     * Starts empty and is replaced as a whole by setRegistrationData.
     */
    private var registrationData: RegistrationData = RegistrationData()
    private val loginModel = LoginModel

    fun setRegistrationData(registrationData: RegistrationData) {
        this.registrationData = registrationData
    }


    fun initView(qrData: String?, phone: String?) {
        // A receipt's code read on this screen or before it (RegistrationData) fills the account and the sum.
        if (!qrData.isNullOrEmpty() || registrationData.getManualAccountNumber() != null) {
            setQrData(qrData.orEmpty())
        }
        // Runs before the post below, so observers always receive an object with a period set.
        checkPeriod()

        receiptPeriod.postValue(registrationData)
        registrationData.phone = phone
    }


    private fun setQrData(qrData: String) {
        registrationData.setQrResult(qrData)
        account.postValue(registrationData.getManualAccountNumber())
        if (registrationData.sum != null) {
            // The sum (kopecks) is shown in rubles without sign, cut at the first space.
            val sum = StringsHelper.getFormattedPrice(Math.abs(registrationData.sum!!) / 100.0, "0.00", true)
                    .substringBefore(" ")
            this.sum.postValue(sum)
        }
    }

    /**
     * Fills an unset period from today's date: before the 25th it moves one month back, from the
     * 25th on it keeps the current month. For example, March 10 gives February 10, March 26 stays
     * March 26, and January 10 gives December 10 of the year before.
     */
    private fun checkPeriod() {
        if (registrationData.receiptPeriod == null) {
            val c = Calendar.getInstance()
            val day = c.get(Calendar.DAY_OF_MONTH)

            if (day < 25) {
                c.add(Calendar.MONTH, -1)
            }

            registrationData.receiptPeriod = c.time
        }
    }


    fun setAccount(account: String) {
        registrationData.setManualAccountNumber(account)
    }


    /**
     * A sum starting with a dot only sets the flag and leaves the stored sum as it was.
     */
    fun setSum(mSum: String) {
        if (mSum.isNotBlank() && mSum[0] == '.') {
            wrongSum.postValue(true)
        } else {
            registrationData.sum = getSum(mSum)
        }
    }

    /**
     * Checks stop at the first failure, so each call posts at most one flag. The lookup then uses
     * the account stored by setAccount, not mAccount.
     */
    fun checkData(mAccount: String?, mSum: String?) {
        if (mAccount.isNullOrBlank()) {
            emptyAccountNumber.postValue(true)
            return
        }
        if (mSum.isNullOrBlank()) {
            emptySum.postValue(true)
            return
        }
        if (mSum[0] == '.') {
            wrongSum.postValue(true)
            return
        }
        findAccount(mSum)
    }

    /**
     * Turns a comma decimal into a dot and drops everything from the first space on, e.g. "99,90
     * ₽" gives "99.90".
     */
    fun getRawSum(mSum: String): String {
        return mSum.replace(",", ".").substringBefore(" ")
    }

    fun getSum(mSum: String): Long {
        val rawSum = getRawSum(mSum)
        return if (!TextUtils.isEmpty(rawSum)) (rawSum.toDouble() * 100).roundToLong() else 0L
    }

    /**
     * A null date is ignored, and nothing is posted.
     */
    fun setReceiptPeriod(date: Date?) {
        date?.let {
            registrationData.receiptPeriod = it
            receiptPeriod.postValue(registrationData)
        }
    }


    private fun findAccount(sum: String) {
        // Cuts the text at the ruble sign and sends the absolute amount rounded to kopecks, e.g.
        // "150.5₽" and "150,50" give 15050.
        val mSum = Math.abs((getRawSum(sum).substringBefore("₽").toDouble() * 100).roundToLong())
        // The same formatted period is sent in the request and stored on the found account.
        val data = DatesHelper.getDateForRequestDetail(registrationData.receiptPeriod)

        loginModel.findAccount(
                AccountData(registrationData.getManualAccountNumber(), mSum, data),
                object : LoginModelOperations.FindAccountListener {
                    override fun onAccountFound(account: FindedAccount?) {
                        // A null account posts nothing, so the screen gets no signal at all.
                        if (account != null) {
                            if (!account.isSumCorrect) {
                                registrationError.postValue("Сумма к оплате не соответствует расчетному периоду. \u2028" +
                                        "- Проверьте указанную сумму\u2028" +
                                        "- Убедитесь, что она относится к указанному периоду")
                            } else {
                                // The sum and period that were checked are attached so the next
                                // step can use them.
                                account.sum = mSum
                                account.date = data
                                showAddress.postValue(account)
                            }
                        }
                    }
                },
                object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(error: ModelError) {
                        // A 400 with an error list is mapped code by code; a 400 without a list
                        // gets a generic message, and any other code goes to responseError.
                        if (error.code == 400)
                            if (error.errors != null) {
                                parseFindAccountError(error)
                            } else {
                                registrationError.postValue("Данные не распознаны")
                            }
                        else
                            responseError.postValue(error)
                    }
                })

    }

    private fun nextScreen(account: FindedAccount) {
        // Without an email nothing is posted.
        if (!registrationData.email.isNullOrEmpty()) {
            showPersonalData.postValue(mapOf(Pair(registrationData, account)))
        }
    }


    private fun parseFindAccountError(error: ModelError) {
        // Every entry is handled, so one response can post several flags or messages; entries
        // without a code, and unknown codes, are skipped.
        for (e in error.errors) {
            val code = e.code ?: continue
            when (code) {
                "TRC470" ->
                    registrationError.postValue("Интеграция заблокирована")
                "TRC475" ->
                    emptyAccountNumber.postValue(true)
                "TRC484" ->
                    wrongAccountNumber.postValue(true)
                "TRC486" ->
                    wrongAccountNumber.postValue(true)
                "TRC493" ->
                    emptySum.postValue(true)
                "TRC498" ->
                    registrationError.postValue("Данные не распознаны")
                "TRC510" ->
                    registrationError.postValue("Введённая сумма не совпадает с данными внешней системы")
                else -> {
                }
            }
        }
    }
}

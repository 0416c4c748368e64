/*
 * Checks a login and password, builds a login request keyed by e-mail or phone, sends it through
 * LoginModel and reports results through LiveData. validate either posts field errors or submits
 * the request. On success the token is stored under the phone set earlier by savePhone, so
 * savePhone must run before a success arrives or reading the lateinit phone throws. A 400 error
 * becomes a user message in parseError, and one error code starts a per-second countdown held in
 * compositeDisposable, which onCleared clears.
 */
package ru.velrefen.screens.newregistration.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.models.request.LoginRequest
import ru.velrefen.utils.UtilsForPhoneNumber

class LoginPasswordViewModel : BaseViewModel() {
    private val loginModel: LoginModel = LoginModel
    lateinit var phone: String
    private val compositeDisposable = CompositeDisposable()

    val token = MutableLiveData<String>()
    val validateState = MutableLiveData<ValidateField>()
    val countNextEnterPassword = MutableLiveData<Long>()

    fun savePhone(phone: String){
        this.phone = UtilsForPhoneNumber.getPhoneNumber(phone)
    }

    fun validate(login: String, password: String) {
        if (login.isEmpty() || password.isEmpty()) {
            // The third flag stays true here, so only the missing fields are flagged; login ""
            // with password "x" posts (true, false, true).
            validateState.postValue(ValidateField(login.isEmpty(), password.isEmpty(), true))
        } else {
            if (isEmail(login) || isValidMobile(login)) {
                getLoginData(login, password)
            } else {
                // Both fields are filled but the login matches neither the e-mail nor the phone
                // pattern, so only the login is marked incorrect.
                validateState.postValue(ValidateField(false, false, false))
            }
        }
    }

    private fun getLoginData(login: String, password: String) {
        val loginRequest: LoginRequest
        // The e-mail check runs first, so a login matching both patterns is sent as an e-mail; a
        // phone goes in the first slot and an e-mail in the second.
        loginRequest = if (isEmail(login)) {
            LoginRequest(
                null,
                login,
                password,
                null
            )
        } else {
            LoginRequest(
                correctPhone(login),
                null,
                password,
                null
            )
        }
        login(loginRequest)
    }

    /**
     * Keeps only ASCII digits after a leading plus; "8 (912) 345-67-89" becomes "+89123456789",
     * and an input with no digits yields "+". No country code is added or changed.
     */
    private fun correctPhone(strPhoneNumber: String): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append("+")
        for (e in strPhoneNumber) {
            if (e in '0'..'9') {
                stringBuilder.append(e)
            }
        }
        return stringBuilder.toString()
    }

    private fun login(data: LoginRequest) {
        isLoading().postValue(true)
        loginModel.login(data, object : LoginModelOperations.LoginSuccessListener {
            override fun onSuccessed(data: Token) {
                LocalRepository.getInstance().setRegistered(phone, data.token)
                token.postValue(data.token)
                isLoading().postValue(false)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                isLoading().postValue(false)
                // Only status 400 is mapped to messages by code; any other error goes to
                // responseError unchanged.
                if (error.code == 400) {
                    parseError(error)
                } else {
                    responseError.postValue(error)
                }
            }
        })
    }

    fun parseError(error: ModelError) {
        var message = ""
        // Each recognized code overwrites message, so the last one in the list wins; if none
        // match, an empty string is shown.
        for (e in error.errors) {
            when (e.code) {
                "TRC109", "TRC114" -> message = "Ошибка в логине или пароле. Проверьте " +
                        "правильность введенных данных"
                "TRC107" -> message = "Подтвердите e-mail, чтобы использовать его как " +
                        "логин: мы отправили повторное письмо вам на почту. " +
                        "Или используйте телефон для входа."
                "TRC112" -> {
                    // The countdown length comes from the server's seconds, while the message text
                    // always states a fixed wait.
                    countNextEnterPassword(e.data.seconds)
                    message = "Превышено число попыток входа по логину и паролю. " +
                            "Проверьте правильность введенных данных и попробуйте" +
                            " еще раз через 5 минут."
                }
            }
        }
        showIconMessage(message)
    }

    private fun countNextEnterPassword(seconds: Int) {
        // The timer callback decrements this local copy: starting at 3 it posts 2, 1, 0, then the
        // next tick clears the composite.
        var seconds = seconds.toLong()
        compositeDisposable.add(
            Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (seconds > 0) {
                            seconds--
                            countNextEnterPassword.postValue(seconds)
                        } else {
                            // clear disposes every subscription in the composite, including this
                            // timer, but leaves the composite usable for a later countdown.
                            compositeDisposable.clear()
                        }
                    },
                    {
                        // Posting 0 on failure lets the view treat the lockout as over.
                        countNextEnterPassword.postValue(0)
                        compositeDisposable.clear()
                    }
                )
        )
    }

    override fun onCleared() {
        // Stops any running countdown so the interval no longer posts after the ViewModel is gone.
        compositeDisposable.clear()
        super.onCleared()
    }

    private fun isEmail(value: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    private fun isValidMobile(phone: String): Boolean {
        return Patterns.PHONE.matcher(phone).matches()
    }

    data class ValidateField(
        val isLoginEmpty: Boolean,
        val isPasswordEmpty: Boolean,
        val isLoginCorrect: Boolean
    )
}

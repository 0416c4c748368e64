/*
 * Handles the email step of re-registration. The screen reports each validation message through
 * updateErrorEmailMessage, and that result decides whether checkEmail sends anything. A passing
 * email is sent to LoginModel with the token given to init. On success the returned token replaces
 * the temporary auth token and is posted to setPassword. A 400 error with field errors is turned
 * into an emailError message or an icon message, chosen by the field code.
 */
package ru.velrefen.screens.newregistration.reregistration

import androidx.lifecycle.MutableLiveData

import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.Token

class SetEmailViewModel : BaseViewModel() {
    val emailError = MutableLiveData<String>()
    val setPassword = MutableLiveData<String>()

    private val loginModel = LoginModel

    /**
     * Only updateErrorEmailMessage sets this. It starts false, so checkEmail sends nothing until a
     * null or blank message has been reported.
     */
    private var emailCorrect = false

    private var token = ""

    fun init(token: String) {
        this.token = token
    }

    fun checkEmail(email: String) {
        if (emailCorrect)
            setEmail(email)
    }

    private fun setEmail(email: String) {
        // The incoming token is stored in LocalRepository before the request is made, and the
        // token returned on success overwrites it.
        LocalRepository.getInstance().tmpAuthToken = token
        loginModel.setShortEmail(email, object : LoginModelOperations.SetShortEmailListener {
            override fun onSetEmail(newToken: Token) {
                LocalRepository.getInstance().tmpAuthToken = newToken.token
                setPassword.postValue(newToken.token)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                showError(error)
            }
        })
    }

    private fun showError(error: ModelError) {
        // Only a 400 that carries field errors is parsed. A 400 without them becomes a generic
        // ModelError with code 400, and any other code is posted unchanged.
        if (error.code == 400) {
            if (error.errors != null)
                parseError(error)
            else
                responseError.postValue(ModelError("Неизвестная ошибка", 400))
        } else
            responseError.postValue(error)
    }

    private fun parseError(error: ModelError) {
        // Each field error is handled in turn, so one response can post several messages. Codes
        // that are not listed are ignored.
        for (fieldError in error.errors!!) {
            when (fieldError.code) {
                "TRC118" -> showIconMessage("Пользователь не найден")

                "TRC137" -> emailError.postValue("Этот E-mail уже зарегистрирован. Используйте другой E-mail")

                "TRC287" -> showIconMessage("Неверный токен")
            }
        }
    }

    /**
     * A null or blank message means the field is valid. Any other text marks it invalid and is
     * shown under the field.
     */
    fun updateErrorEmailMessage(message: String?) {
        if (message != null && !message.isBlank()) {
            emailCorrect = false
            emailError.postValue(message)
        } else
            emailCorrect = true
    }
}

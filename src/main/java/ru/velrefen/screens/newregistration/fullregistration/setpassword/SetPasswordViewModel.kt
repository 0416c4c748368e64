/*
 * Validates a password typed on the set-password screen and sends it down one of three server
 * flows, chosen by the state given to init: a password reset followed by login, a full tenant
 * registration, or a short password set with a temporary token. Local checks run first, and each
 * failed rule is published through its own LiveData flag so the screen can mark it. Every server
 * call raises the loading flag; its callbacks lower it, store the returned token in
 * LocalRepository and post the next navigation flag or an error. init must run before setPassword,
 * because it supplies the state that picks the flow.
 */
package ru.velrefen.screens.newregistration.fullregistration.setpassword

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.RegisterTenantInfo
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.Token
import ru.velrefen.repository.models.request.LoginRequest

class SetPasswordViewModel : BaseViewModel() {

    /**
     * Validation and navigation flags use postValue, so the model callbacks can update them from
     * any thread.
     */
    val wrongSizePassword = MutableLiveData<Boolean>()
    val sameNumber = MutableLiveData<Boolean>()
    val wrongSymbols = MutableLiveData<Boolean>()
    val showSetPinCode = MutableLiveData<Boolean>()
    val showLogin = MutableLiveData<Boolean>()

    /**
     * Starts as an empty RegistrationData, but init overwrites it and may set it to null, which
     * then routes setPassword away from registration.
     */
    private var registrationData: RegistrationData? = RegistrationData()
    private var isForgotPassword: Boolean = false
    private var tmpToken: String? = null
    private var phone: String? = null

    /**
     * LoginModel is referenced as a single shared object, not created per view model.
     */
    private val loginModel = LoginModel

    /**
     * Only stores the flow state and starts no work, so it has to be called before setPassword.
     */
    fun init(registrationData: RegistrationData?, isForgotPassword: Boolean, tmpToken: String?, phone: String?) {
        this.registrationData = registrationData
        this.isForgotPassword = isForgotPassword
        this.tmpToken = tmpToken
        this.phone = phone
    }

    /**
     * Forgot-password wins over registration, and registration wins over the temporary-token flow;
     * if none of them applies, a valid password does nothing. The password!! calls hold because
     * checkPassword rejects null.
     */
    fun setPassword(password: String?) {
        if (checkPassword(password)) {
            if (isForgotPassword) {
                setNewPassword(password!!)
            } else {

                if (registrationData != null) {
                    val registerTenantInfo = RegisterTenantInfo(registrationData!!)
                    registerTenantInfo.setPassword(password)
                    registration(
                        registerTenantInfo
                    )
                } else {
                    if (tmpToken != null) {
                        setShortPassword(password!!)
                    }
                }

            }
        }
    }

    private fun setShortPassword(password: String) {
        // The loading flag is cleared in both callbacks, so it ends false whether the call
        // succeeds or fails.
        isLoading().postValue(true)
        loginModel.setShortPassword(password, object : LoginModelOperations.SetShortPasswordListener {
            override fun onSetPassword(token: Token) {
                LocalRepository.getInstance().authToken = token.token
                isLoading().postValue(false)
                showSetPinCode.postValue(true)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                isLoading().postValue(false)
                showError(e)
            }
        })
    }

    private fun setNewPassword(password: String) {
        isLoading().postValue(true)
        // On success, showLogin is posted and then a login runs with the stored phone and the same
        // password, so the new token is saved without retyping.
        loginModel.setNewPassword(password, object : LoginModelOperations.SetPasswordListener {
            override fun onSetPassword() {
                isLoading().postValue(false)
                showLogin.postValue(true)
                login(LoginRequest(phone, null, password, null))
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                isLoading().postValue(false)
                // Unlike showError, a 400 without an error list is forwarded unchanged rather than
                // replaced with a generic message.
                if (e.code == 400 && e.errors != null) {
                    parseError(e)
                } else {
                    responseError.postValue(e)
                }
            }
        })
    }

    fun registration(registerTenantInfo: RegisterTenantInfo) {
            isLoading().postValue(true)
            // Rewrites the stored temporary token with the "Bearer " prefix before fullRegister,
            // once: a retry finds it there already.
            LocalRepository.getInstance().tmpAuthToken = "Bearer " + LocalRepository.getInstance().tmpAuthToken?.removePrefix("Bearer ")

            loginModel.fullRegister(registerTenantInfo, object : LoginModelOperations.FullRegisterListener {
                override fun onRegistered(token: Token) {
                    LocalRepository.getInstance().authToken = token.token
                    // registrationData!! assumes registration is reached from setPassword, which
                    // checked it for null.
                    LocalRepository.getInstance().setRegistered(registrationData!!.phone, token.token)
                    isLoading().postValue(false)
                    showSetPinCode.postValue(true)
                     isForgotPassword = true
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    isLoading().postValue(false)
                    showError(e)
                }
            })
    }

    private fun login(data: LoginRequest) {
        // Clears the loading flag again on success, since setNewPassword already cleared it before
        // starting this call.
        loginModel.login(data, object : LoginModelOperations.LoginSuccessListener{
            override fun onSuccessed(token: Token) {
                LocalRepository.getInstance().authToken = token.token
                LocalRepository.getInstance().setRegistered(phone, token.token)
                isLoading().postValue(false)
            }
        }, object : MVC.ModelOperations.OnErrorListener {

            override fun onError(e: ModelError) {
                isLoading().postValue(false)
                if (e.code == 400 && e.errors != null) {
                    parseError(e)
                } else {
                    responseError.postValue(e)
                }
            }
        })

    }

    private fun showError(error: ModelError) {
        // A 400 with an error list becomes a mapped message, a 400 without one becomes a generic
        // 400 error, and any other code is forwarded as is.
        if(error.code == 400) {
            if(error.errors != null) {
                parseError(error)
            } else {
                responseError.postValue(
                    ModelError("Неизвестная ошибка", 400)
                )
            }
        } else {
            responseError.postValue(error)
        }
    }

    private fun parseError(error: ModelError){
        var text = ""
        // Every error is scanned and each matching code overwrites text, so with several known
        // codes the last one in the list decides the message; unknown codes leave it unchanged.
        for (err in error.errors){
            when (err.code) {
                "TRC146" -> {
                    text = "Неверный токен"
                }
                "TRC136" -> {
                    text = "Открытая регистрация заблокирована"
                }
                "TRC337" -> {
                    text = "Неверный токен"
                }
                "TRC155" -> {
                    text = "Требуемый объект эксплуатации не найден"
                }
                "TRC390" -> {
                    text = "Неверный токен"
                }
                "TRC433" -> {
                    text = "Пароль не удовлетворяет установленным требованиям"
                }
            }
        }

        showIconMessage(text)
    }

    private fun checkPassword(password: String?): Boolean {

        // The checks run in order and stop at the first failure, so later flags are not posted.
        // For example, "abc" fails the length check (3 < 6): wrongSizePassword becomes true and
        // wrongSymbols and sameNumber keep their old values.
        return if(checkEmptyPassword(password)) {
            false
        } else if (checkLengthPassword(password!!)) {
            false
        } else if(!checkSymbols(password)) {
            false
        } else !checkTheSameNumber(password)
    }

    /**
     * Posts only on failure; a non-empty password leaves wrongSizePassword to checkLengthPassword.
     */
    private fun checkEmptyPassword(password: String?): Boolean {
        if (password.isNullOrEmpty()) {
            wrongSizePassword.postValue(true)
        }
        return password.isNullOrEmpty()
    }

    fun checkLengthPassword(password: String): Boolean {
        // Posts false for six or more characters, so this also clears an earlier size warning.
        wrongSizePassword.postValue(password.length < 6)
        return password.length < 6
    }

    private fun checkSymbols(password: String): Boolean {
        // find needs only one matching character, so "ab!!!!" passes because of "a", while
        // "!!!!!!" posts wrongSymbols true.
        val regex = Regex("[0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM]")
        val res = regex.find(password)
        wrongSymbols.postValue(res == null)

        return res != null
    }

    /**
     * Public wrappers let the screen refresh the sameNumber and wrongSymbols flags while the user
     * types, without submitting.
     */
    fun passwordSameNumber(password: String) {
        checkTheSameNumber(password)
    }

    fun passwordSymbols(password: String) {
        checkSymbols(password)
    }

    // True when the password has two equal adjacent digits
    private fun checkTheSameNumber(password: String): Boolean {
        // The bounds check keeps i + 1 inside the string, and a digit can only equal a digit, so
        // "ab1123" matches at index 2, while "1a1" posts false.
        for (i in password.indices) {
            if (password[i].isDigit() && (i < password.length - 1 )) {
                if (password[i] == password[i + 1]) {
                    sameNumber.postValue(true)
                    return true
                }
            }
        }
        sameNumber.postValue(false)
        return false
    }
}

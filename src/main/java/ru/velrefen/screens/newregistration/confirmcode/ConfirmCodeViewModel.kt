/*
 * Keeps the state for the code-confirmation screen and sends requests through LoginModel: it asks
 * for a code for the phone and checks the code the user enters. Each result becomes a LiveData
 * value that the activity observes. setUserData must run before initView or getConfirmationCode,
 * since phone is lateinit. After the code is accepted, its temporary token goes to
 * LocalRepository, and successCode picks the next screen. Every update uses postValue, so
 * callbacks may deliver from any thread.
 */
package ru.velrefen.screens.newregistration.confirmcode

import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.ConfirmCode
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.TmpToken

class ConfirmCodeViewModel : BaseViewModel() {

    private val loginModel = LoginModel
    /**
     * Reading this before setUserData throws an uninitialized-property error.
     */
    private lateinit var phone: String
    var isForgotPassword = false
    private var registrationData: RegistrationData? = null


    fun setEnabledRepeatButton(value: Boolean) {
        enabledRepeatButton.postValue(value)
    }

    fun setVisibilityMesRepeat(visibility: Int) {
        messageVisibility.postValue(visibility)
    }

    val enabledRepeatButton = MutableLiveData<Boolean>()
    val messageVisibility = MutableLiveData<Int>()
    /**
     * Holds the server's seconds before another code may be requested; the activity starts its
     * countdown from this value.
     */
    val timerStart = MutableLiveData<Int>()
    val errorCode = MutableLiveData<Boolean>()
    val showRegistration = MutableLiveData<Boolean>()
    val setNewPassword = MutableLiveData<Boolean>()
    val esiaRegistration = MutableLiveData<RegistrationData>()

    fun setUserData(phone: String, isForgotPassword: Boolean) {
        this.phone = phone
        this.isForgotPassword = isForgotPassword
    }

    fun setRegistrationData(registrationData: RegistrationData) {
        this.registrationData = registrationData
    }

    /**
     * Requests the first code, then disables repeat and hides the message. The countdown arrives
     * later, when the code reply posts timerStart.
     */
    fun initView() {
        getConfirmationCode()
        setEnabledRepeatButton(false)
        setVisibilityMesRepeat(View.INVISIBLE)
    }


    fun getConfirmationCode() {
        loginModel.getConfirmationCode(phone, object : LoginModelOperations.ConfirmationCodeListener {
            override fun onCodeSent(confirmCode: ConfirmCode) {
                timerStart.postValue(confirmCode.secondsToNextCode)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError?) {
                responseError.postValue(error)
            }
        })
    }

    fun checkConfirmCode(code: String) {
        loginModel.checkCode(code, object : LoginModelOperations.CheckConfirmationCodeListener {
            override fun onCheckCode(tmpToken: TmpToken) {
                // The token is stored before any next-screen signal is posted.
                LocalRepository.getInstance().tmpAuthToken = tmpToken.token
                successCode()
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError?) {
                // A 400 means a wrong code and only marks the pin. Any other error, including a
                // null one (null?.code is not 400), goes to responseError.
                if (error?.code == 400)
                    errorCode.postValue(true)
                else responseError.postValue(error)
            }
        })
    }

    /**
     * The forgot-password flag takes precedence over registration data. For example, flag false
     * with data set gives esiaRegistration, and flag false with no data gives showRegistration.
     */
    private fun successCode() {
        if (isForgotPassword) setNewPassword.postValue(true)
        else {
            if (registrationData != null) esiaRegistration.postValue(registrationData)
            else showRegistration.postValue(true)
        }
    }
}

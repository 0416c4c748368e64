/*
 * Checks the phone number's length, then asks LoginModel for the tenant status. Any reply, even
 * null, posts the number to showSmsScreen so the activity opens the code screen; errors become an
 * icon message. enabledButton is posted false for short input and true once a request is made.
 */
package ru.velrefen.screens.newregistration.forgotpassword

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.TenantStatus

class ForgotPasswordViewModel : BaseViewModel() {
    val showSmsScreen: MutableLiveData<String> = MutableLiveData()
    val enabledButton: MutableLiveData<Boolean> = MutableLiveData()
    private val loginModel = LoginModel
    val registrationData = RegistrationData()

    fun findUser(phone: String) {
        // A plus and eleven digits is the shortest accepted number; shorter input disables the
        // button, until the number is edited, and sends nothing.
        if (phone.length >= 12) {
            loginModel.getStatus(phone,
                    object : LoginModelOperations.GetStatusListener {
                        override fun onGetStatus(status: TenantStatus?) {
                            // The status value is ignored; only a reply's arrival matters.
                            showSmsScreen.postValue(phone)
                        }
                    },
                    object : MVC.ModelOperations.OnErrorListener {
                        override fun onError(e: ModelError) {
                            showIconMessage(e.message)
                        }
                    })
            // Posted as soon as getStatus returns, whether or not its reply has come yet.
            enabledButton.postValue(true)
        } else enabledButton.postValue(false)
    }
}

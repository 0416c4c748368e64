/*
 * Sends a connection request to the LoginModel singleton and reports the outcome through LiveData
 * that the screen observes. The address is held between calls, so setAddress should run before
 * sendRequestConnection, or the request carries an empty string. A success callback posts true to
 * requestSent. Error entries are routed by their code to the matching field's LiveData.
 */
package ru.velrefen.screens.newregistration.requestConnection

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RequestRegistrationData

class RequestConnectionViewModel : BaseViewModel() {

    val emptyLastName = MutableLiveData<Boolean>()
    val emptyFirstName = MutableLiveData<Boolean>()
    val phoneNumberError = MutableLiveData<String>()
    val emailError = MutableLiveData<String?>()
    val requestSent = MutableLiveData<Boolean>()

    private val loginModel = LoginModel

    private var address = ""

    /**
     * Stores the address for the next request only. Nothing is sent until sendRequestConnection is
     * called.
     */
    fun setAddress(address: String) {
        this.address = address
    }

    fun sendRequestConnection(name: String, lastName: String, phone: String, email: String) {
        loginModel.sendNewRequestConnection(
            RequestRegistrationData(
                lastName,
                name,
                "",
                address,
                null,
                email,
                phone,
                "",
                false
            ),
            object : LoginModelOperations.OnRequestConnectListener {
                override fun onSendRequest() {
                    requestSent.postValue(true)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    for (e in error.getErrors()) {
                        // Entries with a null code are skipped, and codes not listed here are
                        // ignored. One error can post to several fields in one pass; for example,
                        // TRC618 and TRC629 together set emptyFirstName and phoneNumberError.
                        // TRC622 posts an empty string, while TRC624 posts the server's message.
                        when (e.code ?: continue) {
                            "TRC618" -> { emptyFirstName.postValue(true) }
                            "TRC619" -> { emptyLastName.postValue(true) }
                            "TRC622" -> { emailError.postValue("") }
                            "TRC624" -> { emailError.postValue(e.message) }
                            "TRC629" -> { phoneNumberError.postValue(e.message) }
                            "TRC631" -> { phoneNumberError.postValue(e.message) }
                            else -> {}
                        }
                    }
                }
            }
        )
    }

    /**
     * Null and blank input both post null, so observers get a cleared state rather than an empty
     * message; for example, "  " posts null and "Bad" posts "Bad".
     */
    fun updateErrorEmailMessage(error: String?) {
        if (error.isNullOrBlank())
            emailError.postValue(null)
        else
            emailError.postValue(error)
    }

}

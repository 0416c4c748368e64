/*
 * Decides which screen follows the start screen and signals it through one LiveData per
 * destination, which StartActivity observes. openFirstScreen reads the AUTH_MOE toggle. With the
 * toggle on, a registered user's tenant status is fetched through LoginModel and leads to
 * re-registration, PIN entry or phone input, and a user who is not registered goes to phone input.
 * With it off, registered users go to the main screen and the rest go to the demonstration.
 * StartActivity calls init before it schedules openFirstScreen.
 */
package ru.velrefen.screens.newregistration.start

import androidx.lifecycle.MutableLiveData

import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.TenantStatus
import ru.velrefen.repository.models.ToggleType

class StartViewModel : BaseViewModel() {

    private val loginModel: LoginModel = LoginModel
    val navigateToPinCode = MutableLiveData<Boolean>()
    val navigateToInputPhone = MutableLiveData<Boolean>()
    val navigateToMainScreen = MutableLiveData<Boolean>()
    val navigateToDemonstration = MutableLiveData<Boolean>()
    val errorFindUser = MutableLiveData<Boolean>()
    /**
     * Carries the re-registration token rather than a flag.
     */
    val navigateToReregistration = MutableLiveData<String>()

    fun init() {
        if (LocalRepository.getInstance().isRegistered()) {
            LoginModel.loadToggleList()
        }
    }

    fun openFirstScreen() {
        // The toggle is read from shared preferences each time this runs.
        if (SharedPreferencesHelper.getToggleEnabled(ToggleType.AUTH_MOE)) {
            startNewRegistration()
        } else {
            startOldRegistration()
        }
    }

    private fun getStatus() {
        // A missing stored phone is sent as an empty string, and any error from the lookup is
        // reported through errorFindUser.
        loginModel.getStatus(
            LocalRepository.getInstance().getUserPhone() ?: "",
            object : LoginModelOperations.GetStatusListener {
                override fun onGetStatus(status: TenantStatus) {
                    if (status.reregistrationRequired)
                        // postValue hands the value over to the main thread, so these listeners
                        // may be called on any thread.
                        navigateToReregistration.postValue(status.token)
                    else
                        nextScreen()
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    errorFindUser.postValue(true)
                }
            }
        )
    }

    private fun nextScreen() {
        // A stored non-empty PIN leads to PIN entry; a null or empty one sends the user to phone
        // input.
        if (!LocalRepository.getInstance().getPinCode().isNullOrEmpty())
            navigateToPinCode.postValue(true)
        else
            navigateToInputPhone.postValue(true)
    }

    private fun startNewRegistration() {
        // Only registered users need a status request; everyone else goes straight to phone input.
        if (LocalRepository.getInstance().isRegistered()) {
            getStatus()
        } else
            navigateToInputPhone.postValue(true)
    }

    /**
     * This older flow makes no request: the registration flag alone chooses between the main
     * screen and the demonstration.
     */
    private fun startOldRegistration() {
        if (LocalRepository.getInstance().isRegistered()) {
            navigateToMainScreen.postValue(true)
        } else {
            navigateToDemonstration.postValue(true)
        }
    }
}

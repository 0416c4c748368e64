package ru.velrefen.screens.newregistration.pincode.inputpincode

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.repository.LocalRepository

/**
 * Unlocking with the stored PIN. A forgotten PIN signs the user out (as the profile's logout
 * does), so the app starts again from sign-in.
 */
class InputCodeViewModel : BaseViewModel() {

    val restart = MutableLiveData<Boolean>()
    val startMain = MutableLiveData<Boolean>()
    val errorPin = MutableLiveData<Boolean>()

    fun checkCode(code: String) {
        if (code == LocalRepository.getInstance().pinCode) startMain.postValue(true)
        else errorPin.postValue(true)
    }

    fun reset() {
        LocalRepository.getInstance().clear()
        restart.postValue(true)
    }
}

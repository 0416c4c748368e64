/*
 * Takes a new PIN in two entries: the first is kept in memory and asks for a repeat; a matching
 * repeat is saved to the local repository and opens the main screen.
 */
package ru.velrefen.screens.newregistration.pincode.setpincode

import androidx.lifecycle.MutableLiveData
import ru.velrefen.base.BaseViewModel
import ru.velrefen.repository.LocalRepository

/**
 * A new PIN is typed twice: the first code is kept, and a matching repeat is stored.
 */
class PinCodeViewModel : BaseViewModel() {

    val repeatInputCode = MutableLiveData<Boolean>()
    val errorRepeatCode = MutableLiveData<Boolean>()
    val showMain = MutableLiveData<Boolean>()

    /**
     * Stays set after a mismatch: after "1234", "1243" raises errorRepeatCode and a following
     * "1234" is still accepted.
     */
    private var firstCode: String? = null

    fun setCode(code: String) {
        val first = firstCode
        when {
            first == null -> {
                firstCode = code
                repeatInputCode.postValue(true)
            }
            first == code -> {
                LocalRepository.getInstance().pinCode = code
                showMain.postValue(true)
            }
            else -> errorRepeatCode.postValue(true)
        }
    }
}

package ru.velrefen.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.velrefen.mvc.ModelError

/**
 * Base of the registration screens' view models: what BaseActivity shows for every screen, the
 * loading dialog, a failed request's error and a message with an icon.
 */
abstract class BaseViewModel : ViewModel() {

    private val loading = MutableLiveData<Boolean>()

    val responseError = MutableLiveData<ModelError>()

    /** Observed by BaseActivity, which shows each posted text as an icon message. */
    val iconMessage = MutableLiveData<String?>()

    fun isLoading(): MutableLiveData<Boolean> = loading

    fun showIconMessage(message: String?) {
        iconMessage.postValue(message)
    }
}

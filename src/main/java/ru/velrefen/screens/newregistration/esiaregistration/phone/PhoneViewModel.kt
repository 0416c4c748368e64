/*
 * Runs the phone step of registration: it checks the entered phone, asks LoginModel for instances
 * by that phone, then asks for the tenant status, and the screen observes each outcome through
 * LiveData. An error from the phone lookup is posted to registrationResponseError, and
 * checkRegistrationError takes such an error. On 404 it starts a second chain: registration
 * settings, then instances by brand name, which ends by posting registrationData to
 * showAisRegistration. Every step reads or writes the one registrationData object.
 */
package ru.velrefen.screens.newregistration.esiaregistration.phone

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.TenantStatus

//класс Алгоритм регистрации
class PhoneViewModel : BaseViewModel() {
    val successInstanceLoaded =
        MutableLiveData<Boolean>() //получен ли инстанс для регистрации
    val userInstance =
        MutableLiveData<Boolean>() //на событие успешной авторизации по ТЕЛЕФОНУ
    var registrationResponseError =
        MutableLiveData<ModelError>() //ошибка респонса при регистрации инстанса
    val showLoginActivity =
        MutableLiveData<Boolean>() // показать экран входа
    val enabledButton =
        MutableLiveData<Boolean>() // проверка ввода номера телефона и соглашения
    val showRegistrationDisabled =
        MutableLiveData<String>() // показать плашку, сообщение если clientRegistrationEnable не активен
    val showAisRegistration =
        MutableLiveData<RegistrationData>() // показать вью инстанса экрана ввода данных
    val errorPhone = MutableLiveData<Boolean>() //ошибка ввода телефона

    private val loginModel: LoginModel = LoginModel
    /**
     * sendPhone writes the phone here, findUser reads it, and getInstanceByBrandName posts the
     * whole object. setRegistrationData replaces it, so calling that after sendPhone drops the
     * stored phone.
     */
    private var registrationData: RegistrationData =
        RegistrationData() //модель, собрвающая информацию ио пользователе

    //установка начальных значений
    fun initView() {
        enabledButton.postValue(false)
    }

    fun setRegistrationData(data: RegistrationData) {
        // Stores the caller's reference, so the phone written later by sendPhone is visible
        // through the caller's object too.
        this.registrationData = data
    }

    //проверка номера телефона на валидность и запрос инстансов по телефону
    fun sendPhone(phone: String) {

        // Only the length is checked. An 11-character string posts errorPhone and sends no
        // request; a 12-character one goes on to the lookup.
        if (phone.length < 12) {
            //ошибка ввода телефона
            errorPhone.postValue(true)
        } else {
            registrationData.phone = phone
            // Loading is raised here and is not cleared on this path. It goes down later in
            // checkRegistrationError, checkVerified or an error branch.
            isLoading().postValue(true)
            // The callback brings no data, so a success here only moves the flow on to the status
            // check.
            loginModel.getInstancesByPhone(registrationData.phone, object : LoginModelOperations.InstancesByPhoneListener {
                override fun onInstanceReceived() {
                    //поиск юзера
                    findUser()
                }


            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    // Loading stays on here; checkRegistrationError clears it when it is handed
                    // this error.
                    registrationResponseError.postValue(e)
                }
            })
        }
    }


    //проверка телефона и соглашения с ПД
    fun checkEnabledSendButton(checkedPersonalData: Boolean, phone: String) {
        // Both conditions are needed: 15 characters with consent, or 16 without it, keeps the
        // button disabled.
        if (phone.length >= 16 && checkedPersonalData) {
            enabledButton.postValue(true)
        } else {
            enabledButton.postValue(false)
        }
    }

    //получение ошибки респонса при регистрации инстанса
    fun checkRegistrationError(error: ModelError) {
        // Clears the loading raised by sendPhone before either branch runs.
        isLoading().postValue(false)
        // Only code 404 leads to the settings lookup. Any other code, for example 500, just shows
        // the error message.
        if (error.code == 404) {
            //получение настроек регистрации
            getRegistrationSettings()
        } else {
            showIconMessage(error.message)
        }
    }

    //получение настроек регистрации
    private fun getRegistrationSettings() {
        val routerContext = App.getRouterContext()
        // If the router context is null or empty, nothing is requested and loading stays off. The
        // !! below relies on this check.
        if (!TextUtils.isEmpty(routerContext)) {
            isLoading().postValue(true)
            val secret = App.getContext().getString(R.string.router_secret)
            loginModel.getRegistrationSettings(
                secret,
                routerContext!!,
                object : LoginModelOperations.OnRegistrationSettingsListener {
                    override fun onRegistrationSettingsLoaded(response: RegistrationSettings?) {
                        // A null settings response only stops the loading.
                        if (response != null) {
                            checkRegistrationSettings(response)
                        } else {
                            isLoading().postValue(false)
                        }
                    }

                }, object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(error: ModelError) {
                        isLoading().postValue(false)
                        // Errors go to responseError, not registrationResponseError, so they do
                        // not come back into checkRegistrationError.
                        responseError.postValue(error)
                    }
                })
        }
    }

    //проверка доступности регистрации
    private fun checkRegistrationSettings(registrationSettings: RegistrationSettings) {
        // If registration is disabled, the flow stops with the notice text. If it is enabled,
        // loading stays on through the brand-name request.
        if (!registrationSettings.isClientRegistrationEnable) {
            isLoading().postValue(false)
            showRegistrationDisabled.postValue(
                registrationSettings.noticeMessage
            )
        } else {
            getInstanceByBrandName()
        }
    }


    //ввод данных для регистрации
    private fun getInstanceByBrandName() {
        // Reached only after getRegistrationSettings found a non-empty router context, and the !!
        // below depends on that.
        val secret = App.getContext().getString(R.string.router_secret)
        val routerContext = App.getRouterContext()
        loginModel.getInstancesByBrandName(secret,
            routerContext!!, object : LoginModelOperations.InstancesByBrandNameListener {
                override fun onInstanceReceived(routerUrl: String) {
                    // The routerUrl argument is not read. Success only hands the collected
                    // registrationData to the data-entry screen.
                    isLoading().postValue(false)
                    showAisRegistration.postValue(registrationData)
                }


            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    responseError.postValue(e)
                    isLoading().postValue(false)
                }
            })
    }

    //вход в систему без фин лицевого
    fun checkVerified() {
        // Ends the flow without an account and clears any loading still shown.
        isLoading().postValue(false)
        showLoginActivity.postValue(true)
    }

    //существует ли такой пользователь
    fun findUser() {
        loginModel.getStatus(registrationData.phone, object: LoginModelOperations.GetStatusListener {
            override fun onGetStatus(response: TenantStatus) {
                // Any status response counts as success, whatever it contains, and loading is not
                // cleared here.
                userInstance.postValue(true)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                isLoading().postValue(false)
                responseError.postValue(e)
            }
        })
    }
}

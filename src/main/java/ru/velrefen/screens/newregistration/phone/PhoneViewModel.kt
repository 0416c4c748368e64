/*
 * Drives the phone step of registration and the ESIA sign-in that can replace it, reporting every
 * outcome to the screen through LiveData fields written with postValue. On creation it loads
 * registration settings for the router context, keeping the settings, the instance URL and an ESIA
 * authorization URL built from them. sendPhone checks the number and, once settings exist, asks
 * for instances by phone; success goes on to a tenant status lookup, while a 404 falls through the
 * settings checks to a brand-name lookup that opens the AIS registration. esiaAuth exchanges a
 * code at instanceUrl and either stores the token and opens the main screen or opens the ESIA
 * registration. registrationData is one shared object that the phone and ESIA paths both
 * overwrite.
 */
package ru.velrefen.screens.newregistration.phone

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseViewModel
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.EsiaAuth
import ru.velrefen.repository.models.EsiaStatus
import ru.velrefen.repository.models.RegisterTenantInfo
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.models.TenantStatus

class PhoneViewModel : BaseViewModel() {

    /**
     * Stays null until a settings load returns non-null settings; sendPhone uses null to decide
     * whether settings must be loaded before the phone is sent.
     */
    var registrationSettings: RegistrationSettings? = null
    var esiaRedirectUrl: String? = null
    var esiaUrl: String? = null
    /**
     * Set only by the router settings load; sendEsiaAuth falls back to an empty string while it is
     * null.
     */
    var instanceUrl: String? = null

    val successInstanceLoaded = MutableLiveData<Boolean>()
    val userInstance = MutableLiveData<Boolean>()
    var registrationResponseError = MutableLiveData<ModelError>()
    val showLoginActivity = MutableLiveData<Boolean>()
    val showAddressActivity = MutableLiveData<Boolean>()
    val enabledButton = MutableLiveData<Boolean>()
    val showRegistrationDisabled = MutableLiveData<String>()
    val showAisRegistration = MutableLiveData<String>()
    val startMain = MutableLiveData<Boolean>()
    val showEsiaRegistration = MutableLiveData<RegistrationData>()
    val showEsiaPhone = MutableLiveData<RegistrationData>()
    val errorPhone = MutableLiveData<Boolean>()
    private val loginModel: LoginModel = LoginModel
    /**
     * The same instance is posted to showEsiaRegistration and showEsiaPhone, so observers receive
     * the object that later calls keep changing.
     */
    private val registrationData = RegistrationData()

    /**
     * The load starts at construction, so its result may arrive before or after the user sends a
     * phone.
     */
    init {
        getRouterRegistrationSettings()
    }

    fun sendPhone(phone: String) {
        // The length counts the formatted text, not digits only; for example "+7 999" has 6
        // characters and only flags errorPhone.
        if (phone.length < 12) errorPhone.postValue(true) else {
            isLoading().postValue(true)
            registrationData.phone = phone
            // With no settings yet, the reload calls instancesByPhone itself once it finishes.
            if (registrationSettings == null) reloadRegistrationSettings() else instancesByPhone()
        }
    }

    private fun instancesByPhone() {
        // The server receives digits only, so "+7 (999) 123-45-67" is sent as "79991234567".
        loginModel.getInstancesByPhone(
            correctPhone(registrationData.phone),
            object : LoginModelOperations.InstancesByPhoneListener {
                override fun onInstanceReceived() {
                    // The received instance is not passed on; success only leads to the tenant
                    // status lookup.
                    findUser()
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    isLoading().postValue(false)
                    // A 404 here means no instance knows this phone and leads to the
                    // settings-based registration path.
                    checkRegistrationError(error)
                }
            })
    }

    fun checkEnabledSendButton(checkedPersonalData: Boolean, phone: String) {
        // 16 characters matches a filled mask of the formatted phone; the button also needs the
        // personal data consent.
        if (phone.length >= 16 && checkedPersonalData) enabledButton.postValue(true) else enabledButton.postValue(
            false
        )
    }

    fun checkRegistrationError(error: ModelError) {
        isLoading().postValue(false)
        // On 404 with no settings loaded, nothing more is shown and loading stays cleared.
        if (error.code == 404) registrationSettings?.let { checkRegistrationSettings(it) } else showIconMessage(
            error.message
        )
    }

    fun findUser() {
        // The phone is passed as stored, with its formatting, unlike the digits-only value used by
        // instancesByPhone.
        loginModel.getStatus(
            registrationData.phone,
            object : LoginModelOperations.GetStatusListener {
                override fun onGetStatus(status: TenantStatus) {
                    // The returned status is not inspected; any successful answer posts true.
                    userInstance.postValue(true)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    isLoading().postValue(false)
                    responseError.postValue(error)
                }
            })
    }

    /**
     * Keeps ASCII digits in order and drops everything else; input with no digits gives an empty
     * string.
     */
    private fun correctPhone(phone: String): String {
        val sb = StringBuilder("")
        for (i in 0 until phone.length) {
            if (phone[i] in '0'..'9') {
                sb.append(phone[i])
            }
        }
        return sb.toString()
    }

    fun checkVerified() {
        isLoading().postValue(false)
        showLoginActivity.postValue(true)
    }

    /**
     * The router context name serves as the instance name for the settings request.
     */
    private fun getRouterRegistrationSettings() {
        val instanceName = App.getRouterContext()
        // With no router context, no request is made and loading is not shown.
        if (!TextUtils.isEmpty(instanceName)) {
            isLoading().postValue(true)
            val routerSecret = App.getContext().getString(R.string.router_secret)
            loginModel.getRegistrationSettings(
                routerSecret,
                instanceName,
                object : LoginModelOperations.OnRegistrationSettingsListener {
                    override fun onRegistrationSettingsLoaded(settings: RegistrationSettings?) {
                        isLoading().postValue(false)
                        if (settings != null) {
                            instanceUrl = settings.url
                            registrationSettings = settings
                            // With no gateway URL, the instance's own settings are requested; they
                            // replace registrationSettings but leave instanceUrl from the router
                            // answer.
                            if (settings.esiaGatewayUrl.isNullOrBlank()) {
                                getInstanceRegistrationSettings()
                            } else {
                                // Builds the authorization URL by plain concatenation, with the
                                // redirect URI and client id inserted as they are.
                                esiaUrl = settings.esiaGatewayUrl + "?client_id=" + settings.clientId + "&redirect_uri=" + settings.esiaRedirectUrl + "&response_type=code&scope=openid%20profile&force_esia=true"
                                esiaRedirectUrl = settings.esiaRedirectUrl
                            }
                        }
                    }
                },
                object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(error: ModelError) {
                        isLoading().postValue(false)
                        showIconMessage(error.message)
                    }
                })
        }
    }

    private fun getInstanceRegistrationSettings() {
        // This overload takes no router secret or name, unlike the call in
        // getRouterRegistrationSettings.
        loginModel.getRegistrationSettings(object : LoginModelOperations.GetRegistrationSettings {
            override fun onGetRegistrationSettings(settings: RegistrationSettings?) {
                isLoading().postValue(false)
                if (settings != null) {
                    registrationSettings = settings
                    esiaUrl =
                        settings.esiaGatewayUrl + "?client_id=" + settings.clientId + "&redirect_uri=" + settings.esiaRedirectUrl + "&response_type=code&scope=openid%20profile&force_esia=true"
                    esiaRedirectUrl = settings.esiaRedirectUrl
                }
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                isLoading().postValue(false)
                showIconMessage(error.message)
            }
        })
    }

    private fun reloadRegistrationSettings() {
        isLoading().postValue(true)
        // Without a router context, loading is cleared and the phone is never sent.
        if (!TextUtils.isEmpty(App.getRouterContext()))
            loginModel.getRegistrationSettings(object : LoginModelOperations.GetRegistrationSettings {
                override fun onGetRegistrationSettings(settings: RegistrationSettings?) {
                    isLoading().postValue(false)
                    if (settings != null) {
                        registrationSettings = settings
                        esiaUrl =
                            settings.esiaGatewayUrl + "?client_id=" + settings.clientId + "&redirect_uri=" + settings.esiaRedirectUrl + "&response_type=code&scope=openid%20profile&force_esia=true"
                        esiaRedirectUrl = settings.esiaRedirectUrl
                    }
                    // Runs even when settings came back null, so the phone request still goes out.
                    instancesByPhone()
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    isLoading().postValue(false)
                    showIconMessage(error.message)
                }
            })
        else isLoading().postValue(false)
    }

    /**
     * The parameter shadows the property of the same name.
     */
    private fun checkRegistrationSettings(registrationSettings: RegistrationSettings) {
        if (!registrationSettings.isClientRegistrationEnable) {
            isLoading().postValue(false)
            showRegistrationDisabled.postValue(registrationSettings.noticeMessage)
        } else {
            getInstanceByBrandName()
        }
    }

    private fun getInstanceByBrandName() {
        val routerSecret = App.getContext().getString(R.string.router_secret)
        val brandName = App.getRouterContext()
        loginModel.getInstancesByBrandName(
            routerSecret,
            brandName,
            object : LoginModelOperations.InstancesByBrandNameListener {
                // The instance value is ignored; the stored phone is passed to the AIS
                // registration screen.
                override fun onInstanceReceived(instance: String?) {
                    isLoading().postValue(false)
                    showAisRegistration.postValue(registrationData.phone)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    responseError.postValue(error)
                    isLoading().postValue(false)
                }
            })
    }

    fun esiaAuth(code: String, redirectUrl: String) {
        isLoading().postValue(true)
        sendEsiaAuth(code, redirectUrl)
    }

    private fun sendEsiaAuth(code: String, redirectUrl: String) {
        loginModel.esiaAuth(
            instanceUrl ?: "",
            code,
            redirectUrl,
            object : LoginModelOperations.OnEsiaAuthListener {
                override fun onFinderToken(esiaAuth: EsiaAuth?) {
                    // Replaces the phone from sendPhone with the ESIA phone, or an empty string
                    // when ESIA gives none.
                    registrationData.phone = esiaAuth?.esiaData?.phone ?: ""
                    // Only the logged-in status stores the token as the session token and opens
                    // the main screen.
                    if (esiaAuth != null && esiaAuth.status == EsiaStatus.TENANT_LOGGED_IN.value) {
                        LocalRepository.getInstance().authToken = esiaAuth.token
                        LocalRepository.getInstance().setRegistered(registrationData.phone, esiaAuth.token)
                        startMain.postValue(true)
                    } else {
                        // Every other result marks the phone as registered, possibly with a null
                        // token, and opens ESIA registration.
                        LocalRepository.getInstance().setRegistered(registrationData.phone, esiaAuth?.token)
                        showEsiaRegistration.postValue(registrationData)
                    }
                    isLoading().postValue(false)
                }

                override fun onNotFinderToken() {
                    // No message is shown when no token is found; loading just ends.
                    isLoading().postValue(false)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    // On 404 the error message is read as tenant data. The ESIA screen is posted
                    // before the failure message.
                    if (responseError.code == 404) {
                        isLoading().postValue(false)
                        parseEsiaData(responseError)
                        showErrorAuth()
                    } else {
                        isLoading().postValue(false)
                        showIconMessage(responseError.message)
                    }
                }
            })
    }

    /**
     * A null message skips parsing, and only the failure message appears.
     */
    private fun parseEsiaData(responseError: ModelError) {
        if (responseError.message != null) {
            // The message must be JSON shaped like RegisterTenantInfo; other text leaves the data
            // as it is, and only the failure message is shown.
            val esiaData = try {
                val element = JsonParser().parse(responseError.message)
                Gson().fromJson(element, RegisterTenantInfo::class.java)
            } catch (e: JsonParseException) {
                return
            }
            registrationData.firstName = esiaData.firstName
            registrationData.middleName = esiaData.middleName
            registrationData.lastName = esiaData.lastName
            registrationData.email = esiaData.email
            // The phone from the tenant data replaces the stored one, and switchRegistration uses
            // it to pick the next screen.
            registrationData.phone = esiaData.phone
            registrationData.esiaId = esiaData.esiaId
            switchRegistration()
        }
    }

    private fun switchRegistration() {
        // A phone leads to ESIA registration; with only an email the user is asked for a phone;
        // with neither, nothing is posted.
        if (!registrationData.phone.isNullOrEmpty())
            showEsiaRegistration.postValue(registrationData) else if (!registrationData.email.isNullOrEmpty())
            showEsiaPhone.postValue(registrationData)
    }

    private fun showErrorAuth() {
        // A fixed message in the app's language, shown after every ESIA 404.
        showIconMessage("Авторизоваться не удалось, попробуйсте зарегестрироваться через номер вашего телефона.")
    }
}

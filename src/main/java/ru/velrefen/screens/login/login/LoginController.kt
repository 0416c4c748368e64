/*
 * Drives the phone step of login: setPhone stores the typed number in registrationData, sendPhone
 * asks LoginModel for instances bound to that number, and on success the view confirms with the
 * same registrationData. A 404 from that lookup switches to registration, which either opens the
 * registration screen at once or first loads RegistrationSettings and picks a screen from their
 * flags. The loaded settings stay in a field so that userNotFoundButtonClicked can later call or
 * mail the manager.
 */
package ru.velrefen.screens.login.login

import android.text.TextUtils
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.ValidationHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings

class LoginController<V : LoginViewOperations> : MainController<V>(), LoginControllerOperations<V> {

    /**
     * Stays null until a settings load returns non-null settings, and a null response resets it;
     * while null, userNotFoundButtonClicked does nothing.
     */
    private var registrationSettings: RegistrationSettings? = null
    /**
     * A single instance lives as long as the controller; setPhone fills it, and the confirmation
     * and registration screens receive this same object.
     */
    private val registrationData = RegistrationData()

    override fun setPhone(phone: String) {
        registrationData.phone = phone
        // The send button state is recomputed on every edit and depends only on the length of the
        // string, not on which characters it holds.
        getView()?.setSendButtonEnabled(ValidationHelper.init().validateMinPhoneLength(phone.length))
    }

    override fun sendPhone() {
        if (isViewAttached()) {
           getView()?.showLoadingDialog()
        }

        // Looks up whatever number setPhone stored last.
        LoginModel.getInstancesByPhone(registrationData.phone,
                object : LoginModelOperations.InstancesByPhoneListener {
                    override fun onInstanceReceived() {
                        if (isViewAttached()) {
                           getView()?.let {
                               it.hideLoadingDialog()
                               it.confirm(registrationData)
                           }
                        }
                    }
                },
                object : MVC.ModelOperations.OnErrorListener {
                    override fun onError(responseError: ModelError) {
                        if (isViewAttached()) {
                           getView()?.hideLoadingDialog()
                        }

                        // 404: no instance for this phone, offer registration
                        if (404 == responseError.code) {
                            getRegistrationSettings()
                            // The event fires as soon as the settings request has started, so it
                            // is sent whether or not that request later succeeds.
                            AnalyticsHelper.sendEvent("Регистрация", "registration: Введен номер телефона", registrationData.phone)
                        } else {
                            // Any error code other than 404 only shows the model's message and
                            // stays on this screen.
                            getView()?.showIconMessage(responseError.message)
                        }
                    }
                })
    }

    override fun userNotFoundButtonClicked() {
        // A contact type other than PHONE or EMAIL, or settings that never loaded, falls through
        // to the empty branch.
        when (registrationSettings?.contactType) {
            RegistrationSettings.ContactType.PHONE -> getView()?.callToManager(registrationSettings?.contactValue)
            RegistrationSettings.ContactType.EMAIL -> getView()?.mailToManager(registrationSettings?.contactValue)
            else -> {}
        }
    }

    private fun getRegistrationSettings() {
        var routerContext = App.getRouterContext()
        // TextUtils.isEmpty is true for both null and empty strings, so either case skips the
        // settings request and opens plain registration.
        if (TextUtils.isEmpty(routerContext)) {
            if (isViewAttached()) {
                getView()?.openRegistrationScreen(registrationData)
            }
        } else {
            if (isViewAttached()) {
                getView()?.showLoadingDialog()
            }

            val secret = App.getContext().getString(R.string.router_secret)
            LoginModel.getRegistrationSettings(secret, routerContext, object : LoginModelOperations.OnRegistrationSettingsListener {
                override fun onRegistrationSettingsLoaded(settings: RegistrationSettings?) {
                    if (isViewAttached()) {
                        getView()?.hideLoadingDialog()
                    }
                    registrationSettings = settings

                    // A null response opens no screen. The checks run in order and the first match
                    // wins: with registration enabled, the account system off and address
                    // restriction on, the addresses screen opens.
                    if (registrationSettings != null) {
                        if (!settings!!.isClientRegistrationEnable) {
                            getView()?.showRegistrationRequest(settings)
                        } else if (settings.isAccountSystemEnable) {
                            getView()?.showRegistrationWithVerification(registrationData, settings.isLsDefineApiUri)
                        } else if (settings.isRegistrationRestrictedByAddresses) {
                            getView()?.openRegistrationAddressesScreen(settings, registrationData)
                        } else {
                            getView()?.openRegistrationScreen(registrationData)
                        }
                    }
                }
            },
                    object : MVC.ModelOperations.OnErrorListener {
                        override fun onError(responseError: ModelError) {
                           getView()?.hideLoadingDialog()
                            // On failure the message is shown and no registration screen is
                            // opened.
                            getView()?.showIconMessage(responseError.message)
                        }
                    })
        }
    }
}

/*
 * The phone sign-in screen as a view for LoginController. The masked phone field feeds the
 * controller on each edit, the two buttons call it, and it answers through the LoginViewOperations
 * callbacks that open the next screens. The controller outlives the activity through StateSaver,
 * so a recreated screen gets the same controller back. Several callbacks pass on only the phone
 * from the data they receive.
 */
package ru.velrefen.screens.login.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View

import ru.velrefen.databinding.ActivityLoginBinding
import ru.velrefen.mvc.StateSaver
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.screens.base.AppActivity
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.screens.newregistration.requestConnection.RequestConnectionActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.UtilsForPhoneNumber
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher

/**
 * Sign-in by phone, opened from the demonstration screen. A found instance leads to the password
 * screen, as on the new phone screen; the registration branches lead to the registration screens:
 * the SMS code, registration disabled, the connection request.
 */
class LoginActivity : AppActivity(), LoginViewOperations {

    private lateinit var binding: ActivityLoginBinding

    private lateinit var stateSaver: StateSaver<LoginControllerOperations<LoginViewOperations>>
    /**
     * Nullable because onDestroy clears it after storing it. The listeners call it with ?., so
     * events arriving after that do nothing.
     */
    private var controller: LoginControllerOperations<LoginViewOperations>? = null

    override fun getLayoutView(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.editPhone.setMask(Mask.PHONE)
        binding.editPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                controller?.setPhone(UtilsForPhoneNumber.getPhoneNumber(editable.toString()))
            }
        })
        binding.sendButton.setOnClickListener { controller?.sendPhone() }
        binding.userNotFoundButton.setOnClickListener { controller?.userNotFoundButtonClicked() }

        stateSaver = StateSaver(supportFragmentManager)
        // A controller saved under TAG is reused, and only without one is a fresh LoginController
        // made. onTakeView is told whether the activity is being recreated.
        if (controller == null) controller = stateSaver.get(TAG)
        if (controller == null) controller = LoginController()
        controller?.onTakeView(this, savedInstanceState != null)
    }

    override fun onDestroy() {
        // Detaches the view, then stores the controller under TAG for the next onCreate to find,
        // and drops this activity's reference to it.
        super.onDestroy()
        controller?.onLossView()
        stateSaver.put(TAG, controller)
        controller = null
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        binding.sendButton.isEnabled = enabled
    }

    override fun confirm(registrationData: RegistrationData) {
        LoginPasswordActivity.open(this, registrationData.phone, startProgress = START_PROGRESS)
    }

    override fun callToManager(phone: String?) {
        // orEmpty turns a null contact into a bare "tel:" URI rather than the text "null";
        // mailToManager does the same with "mailto:".
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.orEmpty())))
    }

    override fun mailToManager(email: String?) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.orEmpty())))
    }

    override fun openRegistrationScreen(registrationData: RegistrationData) {
        ConfirmCodeActivity.open(this, registrationData.phone, START_PROGRESS)
    }

    override fun showRegistrationRequest(settings: RegistrationSettings) {
        // A missing notice message is passed on as an empty string.
        RegistrationDisabledActivity.open(this, settings.noticeMessage.orEmpty())
    }

    override fun showRegistrationWithVerification(registrationData: RegistrationData, isLsDefineApiUri: Boolean) {
        ConfirmCodeActivity.open(this, registrationData.phone, START_PROGRESS)
    }

    override fun openRegistrationAddressesScreen(settings: RegistrationSettings, registrationData: RegistrationData) {
        RequestConnectionActivity.open(this, "")
    }

    companion object {
        /**
         * The key under which the controller is stored in StateSaver between one activity instance
         * and the next.
         */
        val TAG: String = LoginActivity::class.java.name

        /**
         * The first step of the registration progress, as on the new phone screen.
         */
        private const val START_PROGRESS = 1

        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}

/*
 * Confirms a phone change. The phone comes from the RegistrationData extra that getIntent sets, is
 * shown in international form, and is sent with the completed PIN to LoginModel. Its three
 * callbacks split success, a rejected code and other errors.
 */
package ru.velrefen.screens.login.confirm_code

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import ru.velrefen.R
import ru.velrefen.databinding.ActivityConfirmCodeBinding
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.base.AppActivity
import ru.velrefen.utils.UtilsForPhoneNumber
import ru.velrefen.widgets.PinView

/**
 * The SMS code sent to the new phone that the profile asked for. The right code changes the
 * phone on the server and closes the screen with RESULT_OK; a wrong one shows the PIN error.
 */
class ConfirmCodeForUpdatePhoneActivity : AppActivity() {

    private lateinit var binding: ActivityConfirmCodeBinding

    /**
     * Lazy, so the extra is read on first use. The screen must be started through getIntent, or
     * the !! throws.
     */
    private val phone by lazy { intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)!!.phone }

    override fun getLayoutView(): View {
        binding = ActivityConfirmCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.confirm_phone_title))
        binding.description.text = getString(R.string.confirm_phone_description,
            UtilsForPhoneNumber.getInternationalPhone(phone, this))
        binding.pinPass.setOnPinCompleteListener(object : PinView.OnPinCompleteListener {
            override fun onPinCompleted(pin: String?) {
                // A completed pin is expected to be non-null; the !! throws otherwise.
                confirm(pin!!)
            }
        })
    }

    private fun confirm(code: String) {
        showLoadingDialog()
        // Every outcome hides the loading dialog first. A rejected code leaves the screen open for
        // another try, and any other error shows its message.
        LoginModel.confirmCodeForUpdatePhone(phone, code,
            {
                hideLoadingDialog()
                setResult(RESULT_OK)
                finish()
            },
            {
                hideLoadingDialog()
                binding.pinPass.showError()
            },
            {
                hideLoadingDialog()
                showIconMessage(it.errorMessage)
            })
    }

    companion object {
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"

        fun getIntent(context: Context, registrationData: RegistrationData): Intent =
            Intent(context, ConfirmCodeForUpdatePhoneActivity::class.java)
                .putExtra(REGISTRATION_DATA, registrationData)
    }
}

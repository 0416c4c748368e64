/*
 * Runs the phone-entry step of registration. The field is masked and prefilled, and every edit or
 * consent-box click asks PhoneViewModel whether the send button should be enabled. Sending passes
 * the digits-only phone to the view model. Its LiveData then drive a chain: instance loaded
 * triggers findUser, and a user triggers checkVerified. The navigation events that follow open the
 * login, registration-disabled or confirm-code screens. The focus listener is attached in onStart
 * and detached in onStop, so it only acts while the screen is visible.
 */
package ru.velrefen.screens.newregistration.esiaregistration.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPhoneEsiaBinding
import ru.velrefen.mvc.ModelError
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher

class PhoneActivity : BaseActivity() {

    private lateinit var binding: ActivityPhoneEsiaBinding
    private lateinit var editPhoneFocusChangeListener: View.OnFocusChangeListener
    override val viewModel: PhoneViewModel by viewModels()

    companion object {
        // Passed as the start progress to both LoginPasswordActivity and ConfirmCodeActivity, so
        // either next screen starts from the same point.
        private const val startProgressRegistration = 1
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        val TAG: String = PhoneActivity::class.java.name
        @JvmStatic
        fun open(context: Context, data: RegistrationData) {
            context.startActivity(
                Intent(context, PhoneActivity::class.java)
                    .apply {
                        putExtra(REGISTRATION_DATA, data)
                    }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing, the view model receives no registration data and nothing else
        // happens.
        intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)?.let {
            viewModel.setRegistrationData(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is lateinit and is built in initView, so initView must already have run or
        // this access throws.
        binding.editLoginPhone.onFocusChangeListener = editPhoneFocusChangeListener
    }

    override fun setContentView() {
        binding = ActivityPhoneEsiaBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        viewModel.initView()
        initPhoneEditText()
        // The text watcher is attached in initPhoneEditText, above this line. So this prefill
        // already colours the prefix when the text has at least two characters, and it runs the
        // button check.
        binding.editLoginPhone.setText(getString(R.string.text_phone_hint))

        binding.checkPersonalData.setOnClickListener {
            checkEnabledSendButton()
        }

        binding.sendButton.setOnClickListener {
            viewModel.sendPhone(correctPhone())
        }

        binding.licenceMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun subscribeToViewModel() {
        viewModel.enabledButton.observe(this) {
            binding.sendButton.isEnabled = it
        }

        // Each result starts the next view model step: loaded instance, then findUser, then a
        // user, then checkVerified. Navigation comes out of the later LiveData.
        viewModel.successInstanceLoaded.observe(this) {
            viewModel.findUser()
        }

        viewModel.registrationResponseError.observe(this) {
            checkRegistrationError(it)
        }

        viewModel.userInstance.observe(this) {
            viewModel.checkVerified()
        }

        viewModel.showLoginActivity.observe(this) {
            onLoginPasswordActivity()
        }

        viewModel.showRegistrationDisabled.observe(this) {
            onRegistrationDisabledActivity(it)
        }

        viewModel.showAisRegistration.observe(this) {
            onConfirmCodeActivity(it)
        }

        viewModel.errorPhone.observe(this) {
            showErrorPhone(it)
        }
    }

    private fun checkEnabledSendButton() {
        viewModel.checkEnabledSendButton(
            binding.checkPersonalData.isChecked,
            binding.editLoginPhone.text.toString()
        )
    }

    private fun initPhoneEditText() {
        binding.editLoginPhone.setMask(Mask.PHONE)
        initEditPhoneFocusChangedListener()
        binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        showKeyboard(binding.editLoginPhone)
        initPhoneTextChangedListener()
    }

    private fun initEditPhoneFocusChangedListener() {
        editPhoneFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.editLoginPhone.text.isNullOrEmpty()) return@OnFocusChangeListener
            binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        }
    }

    // Colours the first two characters of the phone field (the country code prefix)
    private fun setSelectedCode() {
        // The span covers indices 0 until 2. Setting it on text shorter than two characters would
        // throw, which is why afterTextChanged checks the length first.
        binding.editLoginPhone.text?.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.on_bkg_accent)),
            0,
            2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun initPhoneTextChangedListener() {
        binding.editLoginPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // Null text counts as length 0, so no span is applied.
                if ((binding.editLoginPhone.text?.length ?: 0) >= 2) {
                    setSelectedCode()
                }
            }

            // This sends the same checkbox and text pair as a checkbox click, so the button state
            // follows both inputs.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                viewModel.checkEnabledSendButton(
                    binding.checkPersonalData.isChecked,
                    binding.editLoginPhone.text.toString()
                )
            }
        })
    }

    /**
     * Keeps only ASCII digits and puts "+" in front. For example, "+7 (912) 345-67-89" gives
     * "+79123456789", and an empty field gives "+".
     */
    private fun correctPhone(): String {
        val sourcePhone = binding.editLoginPhone.text.toString()
        val build = StringBuilder("+").apply {
            for (index in sourcePhone.indices) {
                if (sourcePhone[index] in '0'..'9') {
                    append(sourcePhone[index])
                }
            }
        }
        return build.toString()
    }

    /**
     * False uses isInvisible, which hides the error but keeps its layout space. True sets the
     * message text and then shows it.
     */
    private fun showErrorPhone(error: Boolean) {
        if (!error) {
            binding.enterPhoneError.isInvisible = true
            return
        }

        binding.enterPhoneError.text = getString(R.string.text_error_entered_phone)
        binding.enterPhoneError.isVisible = true
    }

    /**
     * Only forwards the error. The view model decides which navigation LiveData to fire.
     */
    private fun checkRegistrationError(error: ModelError) {
        viewModel.checkRegistrationError(error)
    }

    /**
     * This passes the field text as it stands, mask characters included, not the digits-only form
     * from correctPhone.
     */
    private fun onLoginPasswordActivity() {
        LoginPasswordActivity.open(
            this,
            binding.editLoginPhone.text.toString(),
            startProgress = startProgressRegistration
        )
    }

    private fun onRegistrationDisabledActivity(message: String) {
        RegistrationDisabledActivity.open(this, message)
    }

    private fun onConfirmCodeActivity(registrationData: RegistrationData) {
        ConfirmCodeActivity.open(this, registrationData, startProgressRegistration)
    }

    override fun onStop() {
        super.onStop()
        // Detached here to pair with onStart, so focus changes are not handled while the screen is
        // stopped.
        binding.editLoginPhone.onFocusChangeListener = null
    }

}

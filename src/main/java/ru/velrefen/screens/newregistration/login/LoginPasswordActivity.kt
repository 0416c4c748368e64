/*
 * Runs the phone-and-password sign-in screen. open() puts the phone and the progress value into
 * the Intent, and lazy properties read them back. initView shows the formatted phone and wires the
 * buttons and text watchers. subscribeToViewModel passes the phone to the view model and observes
 * three streams: the token, the validation state and a lockout countdown. Pressing next sends both
 * field texts to viewModel.validate, whose LiveData results then show errors, lock the form or
 * open the pin code screen.
 */
package ru.velrefen.screens.newregistration.login

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityLoginPasswordBinding
import ru.velrefen.screens.newregistration.forgotpassword.ForgotPasswordActivity
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.widgets.SimpleTextWatcher

class LoginPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginPasswordBinding

    /**
     * The delegate is kept in a field so the viewModel override at the end of the class can
     * delegate to it.
     */
    private val viewModelDelegate = viewModels<LoginPasswordViewModel>()

    override fun setContentView() {
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * A missing extra becomes an empty string, which correctPhone turns into just "+".
     */
    private val phone by lazy {
        intent.getStringExtra(PHONE) ?: ""
    }

    /**
     * This is 0 when the extra is absent.
     */
    private val progressRegistration by lazy {
        intent.getIntExtra(PROGRESS, 0)
    }

    override fun initView() = with(binding) {

        login.setText(correctPhone(phone))
        // The qualified this is needed because inside with(binding) the bare name
        // progressRegistration resolves to the binding's view, not to this Int.
        progressRegistration.setProgress(this@LoginPasswordActivity.progressRegistration)

        btnBack.setOnClickListener {
            onBackPressed()
        }

        nextButton.setOnClickListener {
            checkCorrectFields()
        }

        forgotPassword.setOnClickListener {
            onForgotPasswordActivity()
        }

        // Focus goes to the password because the login field is already filled from the Intent.
        password.requestFocus()
        showKeyboard(password)

        // Editing either field hides the error and restores both hint colours.
        login.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearError()
            }
        })

        password.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearError()
            }
        })
    }

    override fun subscribeToViewModel() = with(viewModel) {
        // The phone is handed over before the observers are attached.
        savePhone(this@LoginPasswordActivity.phone)

        // Any emitted token triggers navigation, and the value itself is not read here.
        token.observe(this@LoginPasswordActivity) {
            onPinCodeActivity()
        }
        validateState.observe(this@LoginPasswordActivity) {
            this@LoginPasswordActivity.validateState(it)
        }

        countNextEnterPassword.observe(this@LoginPasswordActivity) {
            countPasswordLimit(it)
        }
    }


    /**
     * Digits get "+" in front and separators before indices 1, 4, 7 and 9. For example,
     * 79991234567 becomes +7 999 123-45-67. Input that already contains '+' or '-' is returned
     * unchanged.
     */
    private fun correctPhone(phone: String): String {
        if (!phone.contains('+') && !phone.contains('-')) {
            val correctPhone = StringBuilder("+")
            // index для отрисовки формата телефона +x xxx xxx-xx-xx
            var index = 0
            phone.forEach {
                when (index++) {
                    1, 4 -> correctPhone.append(" ")
                    7, 9 -> correctPhone.append("-")
                }
                correctPhone.append(it)
            }
            return correctPhone.toString()
        }
        return phone
    }

    private fun checkCorrectFields() {
        // This sends the login text as displayed, separators included; the checks themselves live
        // in the view model.
        viewModel.validate(
            binding.login.text.toString(),
            binding.password.text.toString()
        )
    }

    private fun clearError() {
        // Both hint colours are reset even if only one field was flagged.
        binding.error.visibility = View.GONE
        binding.loginLayout.setHintTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    App.context, R.color.on_bkg_main_basic
                )
            )
        )
        binding.passwordLayout.setHintTextColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    App.context, R.color.on_bkg_main_basic
                )
            )
        )
    }

    /**
     * The checks run in order and each one overwrites the error text, so when several flags are
     * set the last matching message is shown: login_incorrect wins over required_field.
     */
    private fun validateState(state: LoginPasswordViewModel.ValidateField) {
        if (state.isLoginEmpty) {
            binding.loginLayout.setHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        App.context, R.color.alert_main
                    )
                )
            )
            binding.error.text = getString(R.string.required_field)
            binding.error.visibility = View.VISIBLE
        }
        if (state.isPasswordEmpty) {
            binding.error.text = getString(R.string.required_field)
            binding.error.visibility = View.VISIBLE
            binding.passwordLayout.setHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        App.context, R.color.alert_main
                    )
                )
            )
        }
        if (!state.isLoginCorrect) {
            binding.loginLayout.setHintTextColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        App.context, R.color.alert_main
                    )
                )
            )
            binding.error.text = getString(R.string.login_incorrect)
            binding.error.visibility = View.VISIBLE
        }
    }

    /**
     * A value of 0 re-enables the form. Any other value is shown as minutes:seconds, so 125 gives
     * 2:05. The controls are disabled only while the error is not yet visible, so later ticks only
     * refresh the text.
     */
    fun countPasswordLimit(seconds: Long) {
        if (seconds == 0L) {
            binding.error.visibility = View.GONE
            binding.nextButton.isEnabled = true
            binding.nextButton.isClickable = true
            binding.password.isEnabled = true
            binding.login.isEnabled = true
        } else {
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            val formattedTime = String.format("%d:%02d", minutes, remainingSeconds)
            binding.error.text = getString(R.string.number_of_attempt_exceeded, formattedTime)
            if (binding.error.visibility != View.VISIBLE) {
                binding.nextButton.isEnabled = false
                binding.nextButton.isClickable = false
                binding.password.isEnabled = false
                binding.login.isEnabled = false
                binding.error.visibility = View.VISIBLE
            }
        }
    }

    private fun onPinCodeActivity() {
        // Each forward step passes progress plus one to the next screen.
        PinCodeActivity.open(this@LoginPasswordActivity, progressRegistration + 1)
    }

    private fun onForgotPasswordActivity() {
        ForgotPasswordActivity.open(this@LoginPasswordActivity, progressRegistration + 1)
    }

    companion object {
        @JvmStatic
        fun open(context: Context, phone: String?, errorRequest: Boolean = false, startProgress: Int) {
            val intent = Intent(context, LoginPasswordActivity::class.java).apply {
                putExtra(PHONE, phone)
                putExtra(PROGRESS, startProgress)
                if (errorRequest)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }

        val TAG: String = LoginPasswordActivity::class.java.name
        /**
         * PHONE is public, while PROGRESS is used only by this class.
         */
        const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"
    }

    /**
     * This is resolved through viewModels, so the instance is created on first access and kept
     * across configuration changes.
     */
    override val viewModel: LoginPasswordViewModel by viewModelDelegate
}

/*
 * Collects a new password for registration or password recovery and passes it to
 * SetPasswordViewModel. One of three open overloads picks the mode through the extras it puts in
 * the launch intent. initView hands every extra to the view model's init before any listener is
 * attached. Each keystroke runs three checks in the view model, whose LiveData results toggle the
 * rule indicators, and the next button submits the text. When the view model emits showLogin or
 * showSetPinCode, the screen opens PinCodeActivity with the progress value raised by one.
 */
package ru.velrefen.screens.newregistration.fullregistration.setpassword

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivitySetPasswordBinding
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.widgets.SimpleTextWatcher

class SetPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivitySetPasswordBinding

    override val viewModel: SetPasswordViewModel by viewModels()

    /**
     * Empty when the launch intent carries no phone extra, as with the registration-data and
     * temporary-token overloads.
     */
    private val phone by lazy { intent.getStringExtra(PHONE) ?: "" }
    /**
     * Falls back to 0 when no progress extra is set; it fills the progress bar and seeds the next
     * screen's progress.
     */
    private val progressRegistration by lazy { intent.getIntExtra(PROGRESS, 0) }

    companion object {
        val TAG: String = SetPasswordActivity::class.java.name
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val FORGOT_PASSWORD = "FORGOT_PASSWORD"
        private const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"
        private const val TMP_TOKEN = "TMP_TOKEN"

        /**
         * Registration mode: carries the parcelable registration data, so the forgot-password,
         * phone and token extras are left unset.
         */
        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData, progress: Int) {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, registrationData)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }

        /**
         * Recovery mode: sets the forgot-password flag and passes the phone number the new
         * password is for.
         */
        @JvmStatic
        fun open(context: Context, isForgotPassword: Boolean, phone: String, progress: Int) {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra(FORGOT_PASSWORD, isForgotPassword)
            intent.putExtra(PHONE, phone)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }

        /**
         * Token mode: passes a temporary token in place of registration data or a phone number.
         */
        @JvmStatic
        fun open(context: Context, tmpToken: String, progress: Int) {
            val intent = Intent(context, SetPasswordActivity::class.java)
            intent.putExtra(TMP_TOKEN, tmpToken)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }

    override fun setContentView() {
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Runs first so the view model is initialised before the next button or the text watcher
        // can call into it.
        setViewModelData()
        binding.progressRegistration.progress = progressRegistration
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { viewModel.setPassword(binding.password.text.toString()) }
        binding.password.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Each check reads the whole current text rather than only the changed range, so
                // its result always describes the full password.
                viewModel.passwordSameNumber(binding.password.text.toString())
                viewModel.passwordSymbols(binding.password.text.toString())
                viewModel.checkLengthPassword(binding.password.text.toString())
            }
        })
    }

    override fun subscribeToViewModel() {
        viewModel.showLogin.observe(this, { onLoginActivity() })

        viewModel.wrongSymbols.observe(this, { showErrorSymbol(it) })
        viewModel.wrongSizePassword.observe(this, { showErrorSizePassword(it) })
        viewModel.showSetPinCode.observe(this, { onPinCodeActivity() })
        viewModel.sameNumber.observe(this, { showErrorSameCharNearby(it) })
    }

    private fun setViewModelData() {
        // Extras the chosen open overload did not set come back here as null or false.
        val registrationData = intent.getParcelableExtra<RegistrationData?>(REGISTRATION_DATA)
        val isForgotPassword = intent.getBooleanExtra(FORGOT_PASSWORD, false)
        val tmpToken = intent.getStringExtra(TMP_TOKEN)
        viewModel.init(registrationData, isForgotPassword, tmpToken, phone)
    }

    private fun clearError() {
        binding.rule3Active.visibility = View.VISIBLE
        binding.rule3.visibility = View.INVISIBLE
        binding.rule2Active.visibility = View.VISIBLE
        binding.rule2.visibility = View.INVISIBLE
        binding.rule1Active.visibility = View.VISIBLE
        binding.rule1.visibility = View.INVISIBLE
        binding.error.visibility = View.GONE
        binding.passwordLayout.setHintTextColor(getMainTextColor())
    }

    /**
     * An error hides the active indicator for rule 1, and a passing check shows it again; the
     * symbol and adjacent-character handlers below do the same for rules 2 and 3.
     */
    private fun showErrorSizePassword(error: Boolean) {
        if (error) {
            binding.rule1Active.visibility = View.INVISIBLE
        } else {
            binding.rule1Active.visibility = View.VISIBLE
        }
    }

    private fun showErrorSymbol(error: Boolean) {
        if (error) {
            binding.rule2Active.visibility = View.INVISIBLE
        } else {
            binding.rule2Active.visibility = View.VISIBLE
        }
    }

    private fun showErrorSameCharNearby(error: Boolean) {
        if (error) {
            binding.rule3Active.visibility = View.INVISIBLE
        } else {
            binding.rule3Active.visibility = View.VISIBLE
        }
    }

    private fun onLoginActivity() {
        // Raises the progress by one step, so a value of 3 arrives as 4 on the PIN screen.
        PinCodeActivity.open(this, progressRegistration + 1)
    }

    private fun onPinCodeActivity() {
        PinCodeActivity.open(this, progressRegistration + 1)
    }
}

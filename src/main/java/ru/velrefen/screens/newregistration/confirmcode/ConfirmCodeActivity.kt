/*
 * Runs the screen where the user types a code sent to a phone number. It reads the phone, the
 * forgot-password flag, a progress step and optional registration data from the launching intent,
 * then passes them to ConfirmCodeViewModel, which requests a code. The screen then only reacts to
 * the view model's LiveData: a countdown starts from timerStart, the repeat button and message
 * follow their values, a rejected code marks the pin view, and one of three success signals opens
 * the next screen with the progress raised by one. The countdown is cancelled in onDestroy.
 */
package ru.velrefen.screens.newregistration.confirmcode

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityConfirmCode2Binding
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.newregistration.AisMainActivity
import ru.velrefen.screens.newregistration.fullregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.widgets.PinView

class ConfirmCodeActivity : BaseActivity() {

    override val viewModel by viewModels<ConfirmCodeViewModel>()

    private lateinit var binding: ActivityConfirmCode2Binding

    /**
     * Holds the countdown made for the latest timerStart value so onDestroy can cancel it; it
     * stays null until the first value arrives.
     */
    private var timer: CountDownTimer? = null

    /**
     * The overload of open() that takes RegistrationData puts the data's phone; a missing extra
     * falls back to an empty string.
     */
    private val phone by lazy { intent.getStringExtra(PHONE) ?: "" }
    /**
     * Only the four-argument open() puts this extra; the other launchers leave it false, so a
     * correct code never leads to the set-password screen.
     */
    private val isForgotPassword by lazy { intent.getBooleanExtra(FORGOT_PASSWORD, false) }
    /**
     * Step number handed on: each next screen gets this plus one, so 2 arriving sends 3 onward; a
     * missing extra counts as 0.
     */
    private val progressRegistration by lazy { intent.getIntExtra(PROGRESS, 0) }

    override fun setContentView() {
        binding = ActivityConfirmCode2Binding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    override fun subscribeToViewModel() {
        with(viewModel) {
            timerStart.observe(this@ConfirmCodeActivity) {
                startTimer(it)
            }
            enabledRepeatButton.observe(this@ConfirmCodeActivity) {
                setRepeatEnabled(it)
            }
            messageVisibility.observe(this@ConfirmCodeActivity) {
                setMessageVisibility(it)
            }
            // The posted value is ignored; any emission marks the pin as wrong.
            errorCode.observe(this@ConfirmCodeActivity) {
                binding.pinPass.showError()
            }
            showRegistration.observe(this@ConfirmCodeActivity) {
                onAisMainActivity()
            }
            setNewPassword.observe(this@ConfirmCodeActivity) {
                onSetPasswordActivity()
            }
            esiaRegistration.observe(this@ConfirmCodeActivity) {
                onRegistrationInfoActivity(it)
            }
        }
    }

    override fun initView() {
        setViewModelData()

        binding.pinPass.hiddenEditText.apply {
            requestFocus()
            showKeyboard(this)
        }
        binding.pinPass.setOnPinCompleteListener(object : PinView.OnPinCompleteListener {
            override fun onPinCompleted(pin: String?) {
                // Each completed pin goes straight to the server check; a null pin would throw on
                // the non-null assertion.
                viewModel.checkConfirmCode(pin!!)
            }
        })
        binding.repeatButton.setOnClickListener {
            getNewConfirmCode()
        }
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Phone and flag must reach the view model before its initView, because that call requests a
     * code with the lateinit phone.
     */
    private fun setViewModelData() {
        viewModel.setUserData(phone, isForgotPassword)
        // Only the RegistrationData launcher puts this extra; without it the view model keeps
        // null, which picks the plain registration screen after a correct code.
        val data = intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)
        data?.let {
            viewModel.setRegistrationData(it)
        }

        viewModel.initView()
    }

    override fun onDestroy() {
        // The countdown holds this screen; a screen made again starts it anew from timerStart.
        timer?.cancel()
        super.onDestroy()
    }

    private fun getNewConfirmCode() {
        // The button is disabled before the request goes out, so repeated taps cannot ask for
        // several codes while one is pending.
        viewModel.setEnabledRepeatButton(false)
        viewModel.getConfirmationCode()
    }

    private fun setRepeatEnabled(enable: Boolean) {
        binding.repeatButton.isEnabled = enable
    }

    private fun setMessageVisibility(visibility: Int) {
        binding.mesRepeat.visibility = visibility
    }

    /**
     * Counts down totalSec seconds in ticks of one interval. For example, 60 seconds becomes 60 *
     * 1000 = 60000 ms with 1000 ms ticks.
     */
    private fun startTimer(totalSec: Int) {
        viewModel.setVisibilityMesRepeat(View.VISIBLE)
        timer = ConfirmCodeTimer(
            this,
            totalSec,
            totalSec * interval,
            interval
        )
        timer?.start()
    }

    private fun onAisMainActivity() {
        AisMainActivity.open(this, phone, progressRegistration + 1)
    }

    private fun onSetPasswordActivity() {
        SetPasswordActivity.open(this, true, phone, progressRegistration + 1)
    }

    private fun onRegistrationInfoActivity(registrationData: RegistrationData) {
        RegistrationInfoActivity.open(this, registrationData, progressRegistration + 1)
    }

    companion object {
        val TAG = ConfirmCodeActivity::class.java.name
        private const val PHONE = "PHONE"
        private const val FORGOT_PASSWORD = "FORGOT_PASSWORD"
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val PROGRESS = "PROGRESS"
        /**
         * Tick length in milliseconds; startTimer also uses it to turn seconds into milliseconds.
         */
        const val interval = 1000L

        /**
         * Launches a plain phone check: the forgot-password flag stays false and no registration
         * data is sent.
         */
        @JvmStatic
        fun open(context: Context, phone: String, progress: Int) {
            Intent(context, ConfirmCodeActivity::class.java).apply {
                putExtra(PHONE, phone)
                putExtra(PROGRESS, progress)
                context.startActivity(this)
            }
        }

        /**
         * This is the only launcher that sets the forgot-password flag; with true, a correct code
         * leads to SetPasswordActivity.
         */
        @JvmStatic
        fun open(context: Context, phone: String, forgotPassword: Boolean, progress: Int) {
            Intent(context, ConfirmCodeActivity::class.java).apply {
                putExtra(PHONE, phone)
                putExtra(FORGOT_PASSWORD, forgotPassword)
                putExtra(PROGRESS, progress)
                context.startActivity(this)
            }
        }

        /**
         * Sends the whole registration data plus its phone; a correct code then opens
         * RegistrationInfoActivity with that same data.
         */
        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: Int) {
            Intent(context, ConfirmCodeActivity::class.java).apply {
                putExtra(REGISTRATION_DATA, data)
                putExtra(PHONE, data.phone)
                putExtra(PROGRESS, progress)
                context.startActivity(this)
            }
        }
    }
}

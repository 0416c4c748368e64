/*
 * Shows the start screen, waits 1200 ms after each resume, then asks StartViewModel to choose the
 * first screen and follows whichever LiveData it signals. initView starts the view model and sets
 * up the powered-by area. onResume schedules a delayed message on a main-looper Handler and
 * onPause cancels it, so the choice is made only once the screen has stayed in front for the full
 * delay. Each observer opens its target activity and then finishes this one.
 */
package ru.velrefen.screens.newregistration.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.screens.demonstration.DemonstrationActivity
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.screens.newregistration.onboarding.OnBoardingActivity
import ru.velrefen.screens.newregistration.pincode.inputpincode.InputPinCodeActivity
import ru.velrefen.screens.newregistration.reregistration.ReRegistrationActivity

class StartActivity : BaseActivity() {
    private val startViewModel: StartViewModel by viewModels()

    override fun setContentView() {
        setContentView(R.layout.activity_start)
    }

    override fun initView() {
        startViewModel.init()

        // The powered-by label and logo are filled in only when this flavor string differs from
        // the fixed value; otherwise the layout's own defaults stay.
        if (App.getContext().getString(R.string.flavor_matreshka) != "monarch") {
            initPoweredView()
        }

        // The click handler is attached whether or not the powered view was filled in; the ?.
        // skips it when the layout has no powered_layout.
        findViewById<View>(R.id.powered_layout)?.setOnClickListener { _ ->
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://provider.example"))
            startActivity(browserIntent)
        }
    }

    /** The routing message's handler: its message is dropped on pause and sent again on resume. */
    private var routing: Handler? = null

    override fun onResume() {
        super.onResume()
        // Keep the start screen visible briefly before choosing where to go next
        routing = object : Handler(mainLooper) {
            // Only messages with the PAUSE_MSG code trigger routing; any other code is ignored.
            override fun handleMessage(msg: Message) {
                if (msg.what == PAUSE_MSG) {
                    startViewModel.openFirstScreen()
                }
            }
        }
        // Example: resumed at 0 s and paused at 0.8 s, the message is removed; resumed again at 5
        // s, routing runs at 6.2 s, after a fresh full delay.
        routing?.sendEmptyMessageDelayed(PAUSE_MSG, 1200)
    }

    override fun onPause() {
        // Removing the pending message before super.onPause keeps openFirstScreen, and any
        // navigation, from running while the screen is not in front.
        routing?.removeMessages(PAUSE_MSG)
        super.onPause()
    }

    override fun subscribeToViewModel() {
        // The observers are bound to this activity's lifecycle, so values posted by the view model
        // are delivered only while it is at least started.
        startViewModel.navigateToPinCode.observe(this) { onInputPinCodeActivity() }
        startViewModel.navigateToInputPhone.observe(this) { onPhoneActivity() }
        startViewModel.navigateToMainScreen.observe(this) { onMainActivity() }
        startViewModel.navigateToDemonstration.observe(this) { onDemonstrationActivity() }
        // A failed status lookup falls back to the same onboarding route as a user who is not
        // registered.
        startViewModel.errorFindUser.observe(this) { onPhoneActivity() }
        // The posted token is passed on unchanged to the re-registration screen.
        startViewModel.navigateToReregistration.observe(this) { onReRegistrationActivity(it) }
    }

    /**
     * Changes the views only when both are found; the second flavor check chooses between the base
     * logo with upper-case text and the alternate logo with the text left as written.
     */
    private fun initPoweredView() {
        val poweredText = findViewById<TextView>(R.id.text_powered)
        val poweredImage = findViewById<ImageView>(R.id.image_powered)

        if (poweredText != null && poweredImage != null) {
            if (App.getContext().getString(R.string.flavor_dbt) != "monarch") {
                poweredText.text = App.getContext().getString(R.string.powered)
                poweredImage.setImageResource(R.drawable.ic_velrefen_base_logo)
                poweredText.isAllCaps = true
            } else {
                poweredText.text = App.getContext().getString(R.string.powered_by_on_eng)
                poweredImage.setImageResource(R.drawable.ic_velrefen_eng_logo)
                poweredText.isAllCaps = false
            }
        }
    }

    override val viewModel: StartViewModel
        get() = startViewModel

    /**
     * Each route helper opens its target and then finishes, so pressing back from the target does
     * not return to this screen.
     */
    private fun onInputPinCodeActivity() {
        InputPinCodeActivity.open(this)
        finish()
    }

    private fun onPhoneActivity() {
        OnBoardingActivity.open(this)
        finish()
    }

    private fun onReRegistrationActivity(token: String) {
        ReRegistrationActivity.open(this, token)
        finish()
    }

    private fun onMainActivity() {
        MainActivity.openWithoutAnimation(this)
        finish()
    }

    private fun onDemonstrationActivity() {
        DemonstrationActivity.open(this)
        finish()
    }

    companion object {
        /**
         * Message code that marks the delayed routing message in the Handler.
         */
        const val PAUSE_MSG = 19191
        fun open(context: Context) {
            val intent = Intent(context, StartActivity::class.java)
            // Together with CLEAR_TASK, this removes any activities already in the task, so this
            // screen becomes its root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}

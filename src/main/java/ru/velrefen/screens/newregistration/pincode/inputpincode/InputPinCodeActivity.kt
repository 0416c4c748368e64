/*
 * Screen for entering an existing PIN. The on-screen keyboard types into the PinView, and a
 * completed PIN is passed to the view model's checkCode. Three view model LiveData signals then
 * choose the outcome: restart goes back to StartActivity, startMain opens MainActivity, and
 * errorPin shows an error on the PinView. The initView and subscribeToViewModel methods both use
 * the lateinit binding, so setContentView must run before either of them.
 */
package ru.velrefen.screens.newregistration.pincode.inputpincode

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityInputPinCodeBinding
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.screens.newregistration.start.StartActivity
import ru.velrefen.widgets.PinView

class InputPinCodeActivity : BaseActivity() {

    private lateinit var binding: ActivityInputPinCodeBinding

    override val viewModel: InputCodeViewModel by viewModels()

    override fun setContentView() {
        binding = ActivityInputPinCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.forgotCode.setOnClickListener {
            // Only notifies the view model. Any navigation that follows comes from the restart
            // observer below.
            viewModel.reset()
        }

        // Key presses go to the input connection of the view with id pinView. If the inflated
        // layout has no such view, this call fails.
        binding.keyboard.setInputConnection(findViewById<PinView>(R.id.pinView).inputConnection)

        binding.pinView.setOnPinCompleteListener { code ->
            viewModel.checkCode(code)
        }
    }

    override fun subscribeToViewModel() {
        viewModel.restart.observe(this) {
          onRestartActivity()
        }
        viewModel.startMain.observe(this) {
          onMainActivity()
        }
        viewModel.errorPin.observe(this) {
          showPinError()
        }
    }

    private fun onRestartActivity() {
        StartActivity.open(this)
        // Finishing removes this screen from the back stack, so Back from StartActivity does not
        // return to PIN entry.
        finish()
    }

    private fun onMainActivity() {
      // Only starts MainActivity. Nothing here finishes this activity.
      MainActivity.open(this)
    }

    private fun showPinError() {
      binding.pinView.showPinError()
    }

    companion object {
        private val TAG = InputPinCodeActivity::class.java.name

        fun getTAG(): String = TAG

        @JvmStatic
        fun open(context: Context) {
          val intent = Intent(context, InputPinCodeActivity::class.java)
          context.startActivity(intent)
        }
    }
}

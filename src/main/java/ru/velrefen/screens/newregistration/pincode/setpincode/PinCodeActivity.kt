/*
 * Screen for choosing a new PIN during registration, shown with a progress bar. Each completed PIN
 * is sent to the view model's setCode. The view model answers with one of three signals:
 * repeatInputCode switches the screen to the confirmation step, errorRepeatCode shows a mismatch
 * error, and showMain opens MainActivity. The progress value arrives as an intent extra that the
 * open function sets.
 */
package ru.velrefen.screens.newregistration.pincode.setpincode

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPinCodeBinding
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.widgets.PinView

class PinCodeActivity : BaseActivity() {

  private lateinit var binding: ActivityPinCodeBinding

  override val viewModel: PinCodeViewModel by viewModels()

  /**
   * Read lazily because the intent extra is only available once the activity exists. It falls back
   * to 0 when the extra is absent.
   */
  private val progressRegistration by lazy { intent.getIntExtra(PROGRESS, 0) }


  override fun setContentView() {
    binding = ActivityPinCodeBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun initView() {
    binding.progressRegistration.progress = progressRegistration

    binding.btnBack.setOnClickListener {
      onBackPressed()
    }

    binding.keyboard.setInputConnection(findViewById<PinView>(R.id.pinView).inputConnection)

    binding.pinView.setOnPinCompleteListener { code ->
        viewModel.setCode(code)
    }
  }

  override fun subscribeToViewModel() {
    viewModel.repeatInputCode.observe(this) {
      repeatInputCode()
    }
    viewModel.errorRepeatCode.observe(this) {
      showRepeatCodeError()
    }
    viewModel.showMain.observe(this) {
      onMainActivity()
    }
  }

  private fun repeatInputCode() {
    // Derived from the original extra, not from the bar's current value. With open(context, 3) the
    // bar shows 3, then 4 at confirmation, and stays at 4 if this runs again.
    binding.progressRegistration.progress = progressRegistration + 1
    binding.title.text = getString(R.string.repeat_pin_code)
    // Clears the typed digits so the confirmation entry starts empty.
    binding.pinView.hiddenEditText.setText("")
    binding.hint.isVisible = false
  }

  private fun showRepeatCodeError() {
    binding.pinView.showPinError()
    // Points the keyboard at the PinView's input connection again after the error is shown, so the
    // next attempt is typed into that view.
    binding.keyboard.setInputConnection(findViewById<PinView>(R.id.pinView).inputConnection)
  }

  private fun onMainActivity() {
    MainActivity.open(this)
  }

  companion object {
    /**
     * The same key is written by open and read by progressRegistration.
     */
    private const val PROGRESS = "PROGRESS"
    private val TAG = PinCodeActivity::class.java.name

    fun getTAG(): String = TAG


    @JvmStatic
    fun open(context: Context, progress: Int) {
      val intent = Intent(context, PinCodeActivity::class.java).apply {
        putExtra(PROGRESS, progress)
      }
      context.startActivity(intent)
    }
  }
}

/*
 * Collects a phone number for password recovery, passes it to the view model, and opens the
 * code-confirmation screen once the view model posts that number back through showSmsScreen.
 * initView masks the field, prefills it with the hint text, builds the focus listener, adds a text
 * watcher, then focuses the field and shows the keyboard. The focus listener is attached in
 * onStart and removed in onStop. The send button is disabled by the view model's enabledButton for
 * short numbers, and any edit turns it back on.
 */
package ru.velrefen.screens.newregistration.forgotpassword

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityForgotPasswordBinding
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher

class ForgotPasswordActivity : BaseActivity() {
    /**
     * Read from the launch intent on first use, 0 when absent, and passed on plus one, so a caller
     * sending 2 gives the confirmation screen 3.
     */
    private val progressRegistration: Int by lazy { intent.getIntExtra(PROGRESS, 0) }
    private lateinit var binding: ActivityForgotPasswordBinding
    /**
     * Assigned in initView; onStart reads it, so initView must have run first or the lateinit
     * access throws.
     */
    private lateinit var editPhoneFocusChangeListener: View.OnFocusChangeListener
    override val viewModel: ForgotPasswordViewModel by viewModels()

    override fun onStart() {
        super.onStart()
        binding.editLoginPhone.onFocusChangeListener = editPhoneFocusChangeListener
    }

    override fun setContentView() {
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        initPhoneEditText()
        binding.sendButton.setOnClickListener {
            sendPhoneNumber()
        }
        binding.btnBack.setOnClickListener {
            onCancel()
        }
    }

    override fun subscribeToViewModel() {
        with(viewModel) {
            showSmsScreen.observe(this@ForgotPasswordActivity) {
                onConfirmCodeActivity(it)
            }
            enabledButton.observe(this@ForgotPasswordActivity) {
                binding.sendButton.isEnabled = it
            }
        }
    }

    private fun sendPhoneNumber() {
        viewModel.findUser(correctPhone())
    }

    private fun initPhoneEditText() {
        binding.editLoginPhone.setMask(Mask.PHONE)
        binding.editLoginPhone.setText(getString(R.string.text_phone_hint))
        initEditPhoneFocusChangedListener()
        initPhoneTextChangedListener()
        binding.editLoginPhone.requestFocus()
        showKeyboard(binding.editLoginPhone)
    }

    private fun initEditPhoneFocusChangedListener() {
        editPhoneFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus || binding.editLoginPhone.text?.isNotEmpty()==true) {
                binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
            }
        }
    }


    private fun initPhoneTextChangedListener() {
        binding.editLoginPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                // An edit turns the button back on after findUser turned it off for a short number.
                binding.sendButton.isEnabled = true
                val length = binding.editLoginPhone.text?.length
                // The colour span covers indices 0 to 2, so at least two characters are needed or
                // setSpan throws an IndexOutOfBoundsException.
                if (length != null && length >= 2) {
                    setSelectedCode()
                }
            }
        })
    }

    private fun setSelectedCode() {
        // A span is added on every edit; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of
        // the range from taking the colour.
        binding.editLoginPhone.text?.setSpan(
                ForegroundColorSpan(
                        ContextCompat.getColor(
                                this,
                                R.color.on_bkg_accent
                        )
                ),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun correctPhone(): String {
        // Keeps only digits and adds a leading plus, e.g. "+7 (912) 345-67-89" becomes
        // "+79123456789", twelve characters, which passes the view model's length check.
        return binding.editLoginPhone.text.toString().filter { it in '0'..'9' }.let { "+$it" }
    }

    private fun onConfirmCodeActivity(phone: String) {
        ConfirmCodeActivity.open(this, phone, true, progressRegistration + 1)
    }

    private fun onCancel() {
        onBackPressed()
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so the listener is only active while the screen is visible.
        binding.editLoginPhone.onFocusChangeListener = null
    }

    companion object {
        private const val PROGRESS = "PROGRESS"
        val TAG: String = ForgotPasswordActivity::class.java.name

        @JvmStatic
        fun open(context: Context, progress: Int) {
            val intent = Intent(context, ForgotPasswordActivity::class.java)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}

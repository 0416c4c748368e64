/*
 * Collects an email during re-registration, checks it locally, and asks SetEmailViewModel to check
 * it too. initView hands the temporary token to the view model. The send button runs the local
 * check and then viewModel.checkEmail. The view model answers in one of two ways: emailError,
 * which is shown in the hint, or setPassword, whose token opens SetPasswordActivity one progress
 * step further on. Typing restores the default hint styling.
 */
package ru.velrefen.screens.newregistration.reregistration

import android.content.Context
import android.content.Intent
import android.util.Patterns
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import java.util.regex.Pattern
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivitySetEmailBinding
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.widgets.SimpleTextWatcher

class SetEmailActivity : BaseActivity() {

    override val viewModel: SetEmailViewModel by viewModels()
    private lateinit var binding: ActivitySetEmailBinding
    /**
     * The step number passed by the previous screen; it is 0 if the extra is absent.
     */
    private val progressRegistration by lazy { intent.getIntExtra(PROGRESS, 0) }
    override fun setContentView() {
        binding = ActivitySetEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        val tmpToken = intent.getStringExtra(TMP_TOKEN) ?: ""
        viewModel.init(tmpToken)

        binding.progressRegistration.progress = progressRegistration

        binding.btnBack.setOnClickListener { onBackPressed() }

        // The local check only posts an error message. checkEmail is called whatever that check
        // finds.
        binding.sendButton.setOnClickListener {
            checkCorrectEmail()

            viewModel.checkEmail(binding.email.text.toString())
        }

        // Each edit resets the hint colour and text to their defaults. This resets only the views,
        // not the view model's emailError.
        binding.email.addTextChangedListener(object : SimpleTextWatcher(){
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearError()
            }
        })
        // IME Done and any key-down event are handled the same way: validate, hide the keyboard,
        // and return true to consume the action.
        binding.email.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when {
                    actionId == EditorInfo.IME_ACTION_DONE -> {
                        checkCorrectEmail()
                        hideKeyboard()
                        true
                    }
                    event?.action == KeyEvent.ACTION_DOWN -> {
                        checkCorrectEmail()
                        hideKeyboard()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    override fun subscribeToViewModel() {

        viewModel.setPassword.observe(this) {
            onSetPasswordActivity(it)
        }

        viewModel.emailError.observe(this) {
            showEmailError(it)
        }
    }

    private fun clearError() {
        binding.loginLayout.setHintTextColor(getMainTextColor())
        binding.hintEmail.setTextColor(getMainTextColor())
        binding.hintEmail.text = getString(R.string.hint_set_mail)
    }

    private fun checkCorrectEmail() {
        binding.email.clearFocus()
        val email = binding.email.text.toString()
        when {
            email.isBlank() -> { viewModel.updateErrorEmailMessage(getString(R.string.required_field)) }
            email.containRussianSymbol() -> { viewModel.updateErrorEmailMessage(getString(R.string.text_email_contains_not_latin_char)) }
            !email.contains('@') || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> { viewModel.updateErrorEmailMessage(getString(R.string.text_email_not_contains_symbol)) }
            else -> {
                viewModel.updateErrorEmailMessage(null)
            }
        }
    }

    /**
     * Null or blank leaves the current styling unchanged; resetting it is done only by clearError.
     */
    private fun showEmailError(error: String?) {
        if (!error.isNullOrBlank()) {
            binding.loginLayout.setHintTextColor(getAlertColor())
            binding.hintEmail.setTextColor(getAlertColor())
            binding.hintEmail.text = error
        }
    }

    companion object {

        val TAG: String = SetEmailActivity::class.java.name

        private const val TMP_TOKEN = "TMP_TOKEN"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, tmpToken: String, progressRegistration: Int) {
            val intent = Intent(context, SetEmailActivity::class.java)
            intent.putExtra(TMP_TOKEN, tmpToken)
            intent.putExtra(PROGRESS, progressRegistration)
            context.startActivity(intent)
        }
    }

    /**
     * The received token is passed on. The progress goes up by one, so a screen opened at step 2
     * opens the password screen at step 3.
     */
    private fun onSetPasswordActivity(tmpToken: String) {
        SetPasswordActivity.open(this, tmpToken, progressRegistration +1)
    }

}

/**
 * The pattern is compiled on every call. find() means a single letter in the range а-я or А-Я
 * anywhere in the string returns true.
 */
private fun String.containRussianSymbol(): Boolean = Pattern.compile("[а-яА-Я]").matcher(this).find()

/*
 * Collects a first name, last name, phone number and email for a connection request and passes
 * them to the view model. The view model answers through observed per-field error values and a
 * request-sent event. The address from the launching intent goes to the view model before any
 * listener is set. Email is checked on the screen when the field loses focus or the keyboard
 * action fires, and the resulting message is handed to the view model. The send button's enabled
 * state changes only when `emailError` emits. When the request is sent, a confirmation message is
 * shown and the screen finishes.
 */
package ru.velrefen.screens.newregistration.requestConnection

import android.content.Context
import android.content.Intent
import android.util.Patterns
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import java.util.regex.Pattern
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityRequestConnectionBinding
import ru.velrefen.widgets.SimpleTextWatcher

class RequestConnectionActivity : BaseActivity() {

    private lateinit var binding: ActivityRequestConnectionBinding
    /**
     * `viewModels()` ties the view model to this activity, so its state survives configuration
     * changes.
     */
    override val viewModel: RequestConnectionViewModel by viewModels()

    override fun setContentView() {
        binding = ActivityRequestConnectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        setViewModelData()
        initTextChangeListeners()
        initEmailEditText()
        initTextChangeListeners()
        initFocusedChangedListeners()

        binding.buttonBack.setOnClickListener {
            onBackPressed()
        }

        // No checks run here. The four texts go to the view model exactly as typed, blanks
        // included.
        binding.buttonSendRequestConnection.setOnClickListener {
            val firstName = binding.editName.text.toString()
            val lastName = binding.editLastName.text.toString()
            val phoneNumber = binding.editPhoneNumber.text.toString()
            val email = binding.editEmail.text.toString()
            viewModel.sendRequestConnection(firstName, lastName, phoneNumber, email)
        }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyLastName.observe(this) {
            showLastNameEmpty(it)
        }

        viewModel.emptyFirstName.observe(this) {
            showFirstNameEmpty(it)
        }

        viewModel.phoneNumberError.observe(this) {
            showPhoneNumberEmpty(it)
        }

        viewModel.emailError.observe(this) {
            showEmailError(it)
        }

        // The emitted value is ignored, so every emission shows the confirmation and finishes the
        // screen.
        viewModel.requestSent.observe(this) {
            requestSent()
        }
    }

    private fun setViewModelData() {
        // A missing extra becomes an empty string rather than null.
        val address = intent.getStringExtra(ADDRESS).orEmpty()
        viewModel.setAddress(address)
    }

    /**
     * Each watcher clears its own field's error on any edit, so an error stays visible only until
     * the next change. For email this clears the message but does not re-enable the send button;
     * only a null from `emailError` does that.
     */
    private fun initTextChangeListeners() {

        binding.editName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearFirstNameError()
            }
        })

        binding.editLastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearLastNameError()
            }
        })

        binding.editPhoneNumber.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearPhoneNumber()
            }
        })

        binding.editEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                clearEmailError()
            }
        })
    }

    private fun initEmailEditText() {
        // Returning true consumes the action, so the default handling does not run. An editor
        // action other than Done comes with no key event.
        binding.editEmail.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                event?.action == KeyEvent.ACTION_DOWN || event?.keyCode == KeyEvent.KEYCODE_BACK
            ) {
                // The address is checked before the keyboard is hidden, and returning true keeps
                // the default action from also running.
                checkCorrectEmail()
                hideKeyboard()
                true
            } else {
                // Clearing focus fires the focus listener below, so the address is checked on this
                // path too. Returning false then lets the default action run.
                binding.editEmail.clearFocus()
                false
            }
        }
    }

    private fun initFocusedChangedListeners() {
        // Checking on focus loss covers the user leaving the field by tapping elsewhere instead of
        // using the keyboard action.
        binding.editEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                checkCorrectEmail()
            }
        }
    }

    private fun clearEmailError() {
        binding.tilEmail.error = null
    }

    private fun clearPhoneNumber() {
        binding.tilPhoneNumber.error = null
    }

    private fun clearLastNameError() {
        binding.tilLastName.error = null
    }

    private fun clearFirstNameError() {
        binding.tilName.error = null
    }

    /**
     * False does not clear an existing error; that happens only through the text watcher.
     */
    private fun showFirstNameEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.tilName.error = getString(R.string.text_enter_required_field_error)
        }
    }

    private fun showLastNameEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.tilLastName.error = getString(R.string.text_enter_required_field_error)
        }
    }

    /**
     * A null or blank message falls back to the required-field text. So any emission of
     * `phoneNumberError` leaves some error on the field.
     */
    private fun showPhoneNumberEmpty(errorMessage: String?) {
        if (errorMessage.isNullOrBlank()) {
            binding.tilPhoneNumber.error = getString(R.string.text_enter_required_field_error)
        } else {
            binding.tilPhoneNumber.error = errorMessage
        }
    }

    /**
     * Branch order matters: "bad format" shows as given and disables the button. "" matches only
     * the second branch. Null reaches the else branch. A whitespace-only message such as " " is
     * neither non-blank nor empty, so it also reaches the else branch.
     */
    private fun showEmailError(errorMessage: String?) {
        when {
            // Если сообщение ошибки не пустое
            errorMessage.isNullOrBlank().not() -> {
                binding.tilEmail.error = errorMessage
                changeEnabledButtonSendRequestConnection(false)
            }

            // Если сообщение ошибки состоит из пустой строки
            errorMessage?.isEmpty() == true -> {
                binding.tilEmail.error = getString(R.string.text_enter_required_field_error)
                changeEnabledButtonSendRequestConnection(false)
            }

            // Ошибки нет: убираем её и включаем кнопку
            else -> {
                binding.tilEmail.error = null
                changeEnabledButtonSendRequestConnection(true)
            }
        }
    }

    /**
     * Only `showEmailError` calls this, so the button's state follows the email result alone.
     */
    private fun changeEnabledButtonSendRequestConnection(value: Boolean) {
        binding.buttonSendRequestConnection.isEnabled = value
    }

    /**
     * Checks run in order and the first failure wins: blank, then Cyrillic letters, then format. A
     * valid address clears the error (null), which enables the send button again.
     */
    private fun checkCorrectEmail() {
        // If the field still has focus, this fires the focus listener, which starts the same check
        // once more with the same text.
        binding.editEmail.clearFocus()
        val email = binding.editEmail.text.toString()
        when {
            email.isBlank() -> {
                viewModel.updateErrorEmailMessage(getString(R.string.text_enter_required_field_error))
                return
            }
            // Кириллица в адресе почты
            Pattern.compile("[а-яА-Я]").matcher(email).find() -> {
                viewModel.updateErrorEmailMessage(getString(R.string.text_email_contains_not_latin_char))
                return
            }
            !email.contains('@') || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                viewModel.updateErrorEmailMessage(getString(R.string.text_email_not_contains_symbol))
                return
            }
            else -> viewModel.updateErrorEmailMessage(null)
        }
    }

    fun requestSent() {
        showIconMessage(
            icon = R.drawable.ic_application_accept,
            title = getString(R.string.text_application_accepted),
            description = getString(R.string.text_we_review_your_application_and_call),
            buttonText = getString(R.string.text_ok_wait_answer),
            requestCode = 1230
        )
        // The activity finishes right after the message is requested, with no wait for the button
        // press.
        finish()
    }

    companion object {

        const val ADDRESS = "ADDRESS"

        /**
         * The address stored under `ADDRESS` is what `setViewModelData` reads back when the screen
         * starts.
         */
        @JvmStatic
        fun open(context: Context, address: String) {
            val intent = Intent(context, RequestConnectionActivity::class.java)
            intent.putExtra(ADDRESS, address)
            context.startActivity(intent)
        }
    }
}

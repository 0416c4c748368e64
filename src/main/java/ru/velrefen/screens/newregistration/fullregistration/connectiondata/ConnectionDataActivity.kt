/*
 * Collects a connection request: last, first and middle name, address, flat, e-mail and a
 * notification choice, which the send button hands to the view model together with the phone from
 * the launching intent. Results come back through LiveData: each empty-field event puts the
 * required-field text on its layout, the e-mail error is shown as given, and typing in a field
 * removes its error. The e-mail is checked locally by emailError and, if that passes, on the
 * server. When the request is sent, a confirmation message is shown and the screen closes.
 */
package ru.velrefen.screens.newregistration.fullregistration.connectiondata

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import com.google.android.material.textfield.TextInputLayout
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityConnectionDataBinding
import ru.velrefen.screens.newregistration.fullregistration.personaldata.emailError
import ru.velrefen.widgets.SimpleTextWatcher

/**
 * Запрос подключения: name, address and e-mail of a tenant whose account or address was not found,
 * sent to the managing company.
 */
class ConnectionDataActivity : BaseActivity() {

    override val viewModel: ConnectionDataViewModel by viewModels()
    /**
     * Set in setContentView; as a lateinit property it throws if initView or subscribeToViewModel
     * reach it first.
     */
    private lateinit var binding: ActivityConnectionDataBinding

    override fun setContentView() {
        binding = ActivityConnectionDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // A missing extra gives an empty phone rather than null; open() always supplies it.
        viewModel.phone = intent.getStringExtra(PHONE).orEmpty()

        binding.btnBack.setOnClickListener { onBackPressed() }

        clearErrorOnEdit(binding.editLastName, binding.tilLastName)
        clearErrorOnEdit(binding.editFirstName, binding.tilFirstName)
        clearErrorOnEdit(binding.editAddress, binding.tilAddress)
        clearErrorOnEdit(binding.editEmail, binding.tilEmail)
        // The e-mail is checked when it is done with: on losing focus or on the keyboard's Done.
        binding.editEmail.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) checkEmail() }
        binding.editEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkEmail()
                hideKeyboard()
                true
            } else false
        }

        binding.licenceMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.sendButton.setOnClickListener {
            // Dropping the focus fires the focus listener above when the e-mail field had it, so
            // the address is checked once more before the data is sent.
            binding.editEmail.clearFocus()
            viewModel.sendData(
                binding.editLastName.text.toString(),
                binding.editFirstName.text.toString(),
                binding.editMiddleName.text.toString(),
                binding.editAddress.text.toString(),
                binding.editFlat.text.toString(),
                binding.editEmail.text.toString(),
                binding.checkNotification.isChecked
            )
        }
    }

    override fun subscribeToViewModel() {
        // The emitted value is ignored: any event sets the error, and the text watcher removes it
        // on the next edit.
        viewModel.emptyLastName.observe(this) { binding.tilLastName.error = getString(R.string.text_enter_required_field_error) }
        viewModel.emptyFirstName.observe(this) { binding.tilFirstName.error = getString(R.string.text_enter_required_field_error) }
        viewModel.emptyYourAddress.observe(this) { binding.tilAddress.error = getString(R.string.text_enter_required_field_error) }
        // The value is used as it is; a null clears the layout's error.
        viewModel.emailError.observe(this) { binding.tilEmail.error = it }
        viewModel.termsUseService.observe(this) { url ->
            binding.licenceMessage.text =
                HtmlCompat.fromHtml(getString(R.string.terms_of_use_link, url), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        viewModel.sended.observe(this) {
            showIconMessage(
                icon = R.drawable.ic_application_accept,
                title = getString(R.string.text_application_accepted),
                description = getString(R.string.text_we_review_your_application_and_call),
                buttonText = getString(R.string.text_ok_wait_answer)
            )
            finish()
        }
    }

    /**
     * Any change of text, typed or set in code, removes the layout's error; the middle name and
     * flat get no watcher, as no observer here sets an error on them.
     */
    private fun clearErrorOnEdit(editText: EditText, layout: TextInputLayout) {
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                layout.error = null
            }
        })
    }

    /**
     * Blank, then Cyrillic letters, then the format; an address that passes them is asked about
     * on the server (whether another tenant uses it).
     */
    private fun checkEmail() {
        val email = binding.editEmail.text.toString()
        val error = emailError(this, email)
        viewModel.updateErrorEmailMessage(error)
        if (error == null) {
            // The already-used message is resolved here, where a Context is at hand, and handed to
            // the view model.
            viewModel.checkUseEmailAnotherUser(email, getString(R.string.text_email_already_used))
        }
    }

    companion object {

        val TAG: String = ConnectionDataActivity::class.java.name

        const val PHONE = "PHONE"

        @JvmStatic
        fun open(context: Context, phone: String) {
            val intent = Intent(context, ConnectionDataActivity::class.java)
            intent.putExtra(PHONE, phone)
            context.startActivity(intent)
        }
    }
}

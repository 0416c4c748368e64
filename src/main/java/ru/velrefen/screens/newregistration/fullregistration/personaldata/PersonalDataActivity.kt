/*
 * Collects the name and e-mail of a tenant registering by a found account, then opens the password
 * screen. The launching intent brings the found account, the step number for the progress bar and,
 * from one open overload, data gathered before, whose fields are put back through the view model's
 * LiveData. The Next button is enabled only while the agreement box is ticked; next() reports
 * blank names and passes the fields to the view model, which answers with showNextScreen. The
 * top-level emailError holds the e-mail rules that this screen and ConnectionDataActivity share.
 */
package ru.velrefen.screens.newregistration.fullregistration.personaldata

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import java.util.regex.Pattern
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPersonalDataBinding
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.newregistration.fullregistration.setpassword.SetPasswordActivity
import ru.velrefen.widgets.SimpleTextWatcher

/**
 * Name and e-mail of the tenant who registers by a found account; then the password screen.
 */
class PersonalDataActivity : BaseActivity() {

    override val viewModel: PersonalDataViewModel by viewModels()
    private lateinit var binding: ActivityPersonalDataBinding

    /**
     * Read once on first use; with no extra the bar starts at 0. The next screen gets this value
     * plus one.
     */
    private val progressRegistration by lazy { intent.getIntExtra(PROGRESS, 0) }

    override fun setContentView() {
        binding = ActivityPersonalDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        // Without the extra, init is skipped; both open overloads put it.
        intent.getParcelableExtra<FindedAccount>(ACCOUNT)?.let { viewModel.init(it) }
        // Data gathered before (ESIA or the SMS code) prefills the fields; the phone and the ESIA
        // id go on with the registration.
        intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)?.let {
            viewModel.registrationData.phone = it.phone
            viewModel.registrationData.setEsiaId(it.esiaId)
            viewModel.setRegistrationData(it)
        }

        binding.progressRegistration.progress = progressRegistration
        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.editLastName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilLastName.error = null
            }
        })
        binding.editFirstName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilFirstName.error = null
            }
        })
        binding.editEmail.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tilEmail.error = null
            }
        })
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
        // Matches the box's state at start, as the change listener only fires on later changes.
        binding.nextButton.isEnabled = binding.checkAgreement.isChecked
        binding.checkAgreement.setOnCheckedChangeListener { _, isChecked -> binding.nextButton.isEnabled = isChecked }
        binding.nextButton.setOnClickListener { next() }
    }

    override fun subscribeToViewModel() {
        viewModel.emptyLastName.observe(this) { binding.tilLastName.error = getString(R.string.text_enter_required_field_error) }
        viewModel.emptyFirstName.observe(this) { binding.tilFirstName.error = getString(R.string.text_enter_required_field_error) }
        viewModel.emailError.observe(this) { binding.tilEmail.error = it }
        viewModel.setLastName.observe(this) { binding.editLastName.setText(it) }
        viewModel.setFirstName.observe(this) { binding.editFirstName.setText(it) }
        viewModel.setMiddleName.observe(this) { binding.editMiddleName.setText(it) }
        viewModel.setEmail.observe(this) {
            binding.editEmail.setText(it)
            // setText fires the text watcher, which clears the e-mail error, and the prefilled
            // address is then checked at once, locally and on the server.
            checkEmail()
        }
        viewModel.termsUseService.observe(this) { url ->
            binding.licenceMessage.text =
                HtmlCompat.fromHtml(getString(R.string.terms_of_use_link, url), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        viewModel.showNextScreen.observe(this) {
            // Example: opened with progress 2, the password screen gets 3.
            SetPasswordActivity.open(this, it, progressRegistration + 1)
        }
    }

    private fun next() {
        val lastName = binding.editLastName.text.toString()
        val firstName = binding.editFirstName.text.toString()
        // Blank includes whitespace only: "  " counts as empty, as does "". The flags are reported
        // before registration is asked for.
        viewModel.updateLastNameMessage(lastName.isBlank())
        viewModel.updateFirstNameMessage(firstName.isBlank())
        // Losing focus runs checkEmail through the focus listener when the e-mail field had it, so
        // the address is checked again on Next.
        binding.editEmail.clearFocus()
        viewModel.registration(
            lastName,
            firstName,
            binding.editMiddleName.text.toString(),
            binding.editEmail.text.toString(),
            binding.checkAgreement.isChecked
        )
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
            viewModel.checkUseEmailAnotherUser(email, getString(R.string.text_email_already_used))
        }
    }

    companion object {

        val TAG: String = PersonalDataActivity::class.java.name

        private const val REGISTRATION_DATA = "REGISTRATION_DATA"
        private const val ACCOUNT = "ACCOUNT"
        private const val PROGRESS = "PROGRESS"

        @JvmStatic
        fun open(context: Context, registrationData: RegistrationData, findedAccount: FindedAccount, progress: Int) {
            val intent = Intent(context, PersonalDataActivity::class.java).apply {
                putExtra(REGISTRATION_DATA, registrationData)
                putExtra(ACCOUNT, findedAccount)
                putExtra(PROGRESS, progress)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun open(context: Context, findedAccount: FindedAccount, progress: Int) {
            val intent = Intent(context, PersonalDataActivity::class.java).apply {
                putExtra(ACCOUNT, findedAccount)
                putExtra(PROGRESS, progress)
            }
            context.startActivity(intent)
        }
    }
}

/**
 * The e-mail rules of the registration forms: blank, then Cyrillic letters, then the format; null
 * when the address passes them.
 */
fun emailError(context: Context, email: String): String? = when {
    // Checked first, so "" and "   " get the required-field message, not a format one.
    email.isBlank() -> context.getString(R.string.text_enter_required_field_error)
    Pattern.compile("[а-яА-Я]").matcher(email).find() -> context.getString(R.string.text_email_contains_not_latin_char)
    // matches() needs the whole string to fit the platform's e-mail pattern: "ivan.mail.ru" has no
    // @ and gets this message.
    !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> context.getString(R.string.text_email_not_contains_symbol)
    else -> null
}

/*
 * Collects a phone number, asks the view model whether the send button may be enabled, and on send
 * passes the number reduced to "+" and digits. Results arrive as LiveData events wired in
 * subscribeToViewModel; some feed back into the view model (loaded instance leads to findUser,
 * user instance leads to checkVerified), and the others open the next registration or login
 * screen. A second path opens EsiaLoginActivity through resultLauncher and, on RESULT_OK, hands
 * the returned code and redirect URL to viewModel.esiaAuth. binding is only assigned in
 * setContentView, so every other method depends on it having run first.
 */
package ru.velrefen.screens.newregistration.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import kotlin.jvm.JvmStatic
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityPhoneBinding
import ru.velrefen.mvc.ModelError
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.esialogin.EsiaLoginActivity
import ru.velrefen.screens.newregistration.confirmcode.ConfirmCodeActivity
import ru.velrefen.screens.newregistration.esiaregistration.registrationinfo.RegistrationInfoActivity
import ru.velrefen.screens.newregistration.login.LoginPasswordActivity
import ru.velrefen.screens.newregistration.pincode.setpincode.PinCodeActivity
import ru.velrefen.screens.newregistration.registrationdisabled.RegistrationDisabledActivity
import ru.velrefen.utils.Mask
import ru.velrefen.utils.setMask
import ru.velrefen.widgets.SimpleTextWatcher
import ru.velrefen.screens.newregistration.esiaregistration.phone.PhoneActivity as ESIAPhoneActivity

/**
 * Экран "Регистрация"
 */
class PhoneActivity: BaseActivity() {

    override val viewModel: PhoneViewModel by viewModels()
    private lateinit var binding: ActivityPhoneBinding
    /**
     * Created in initEditPhoneFocusChangedListener and attached in onStart, so initPhoneEditText
     * must run before the first onStart or this lateinit read throws.
     */
    private lateinit var editPhoneFocusChangeListener: View.OnFocusChangeListener
    /**
     * Registered while the activity is being constructed, since the Activity Result API must be
     * registered before the activity reaches STARTED; any result other than RESULT_OK, including a
     * cancel, is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) esiaRegistration(activityResult.data)
    }

    override fun onStart() {
        super.onStart()
        binding.editLoginPhone.onFocusChangeListener = editPhoneFocusChangeListener
    }

    override fun setContentView() {
        binding = ActivityPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun subscribeToViewModel() {
        viewModel.enabledButton.observe(this) { binding.sendButton.isEnabled = it }
        // These two observers chain calls back into the view model, so findUser and checkVerified
        // run in response to its own events, not to user input.
        viewModel.successInstanceLoaded.observe(this) { viewModel.findUser() }
        viewModel.registrationResponseError.observe(this) { checkRegistrationError(it) }
        viewModel.userInstance.observe(this) { viewModel.checkVerified() }
        viewModel.showLoginActivity.observe(this) { onLoginPasswordActivity() }
        viewModel.showAddressActivity.observe(this) { onAddressActivity() }
        viewModel.showRegistrationDisabled.observe(this) { onRegistrationDisabledActivity(it) }
        viewModel.showAisRegistration.observe(this) { onConfirmCode(it) }
        viewModel.startMain.observe(this) { onPinCodeActivity() }
        viewModel.showEsiaRegistration.observe(this) { onRegistrationActivity(it) }
        viewModel.showEsiaPhone.observe(this) { onPhoneActivity(it) }
        viewModel.errorPhone.observe(this) { showErrorPhone(it) }
    }

    override fun initView() {
        initPhoneEditText()
        // The text watcher is already attached inside initPhoneEditText, so this prefill
        // immediately triggers the send-button check and, for text of two or more characters, the
        // accent span.
        binding.editLoginPhone.setText(getString(R.string.text_phone_hint))
        binding.checkPersonalData.setOnClickListener { checkEnabledSendButton() }
        // The view model gets the cleaned number from correctPhone, not the masked text shown in
        // the field.
        binding.sendButton.setOnClickListener { viewModel.sendPhone(correctPhone()) }
        binding.licenceMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.btnEnterESIA.setOnClickListener { onEsiaLoginActivity() }
    }

    /**
     * Инициализация ввода номера телефона
     */
    private fun initPhoneEditText() {
        binding.editLoginPhone.setMask(Mask.PHONE)
        initEditPhoneFocusChangedListener()
        binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        showKeyboard(binding.editLoginPhone)
        initPhoneTextChangedListener()
    }

    /**
     * Устанавливаем конечное положение позиции введенного телефона
     */
    private fun initEditPhoneFocusChangedListener() {
        editPhoneFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.editLoginPhone.text.isNullOrEmpty()) return@OnFocusChangeListener
            binding.editLoginPhone.setSelection(binding.editLoginPhone.length())
        }
    }

    /**
     * Делаем выделенным код оператора
     */
    private fun setSelectedCode() {
        // Colours characters 0 and 1 only, since the end index is exclusive; EXCLUSIVE_EXCLUSIVE
        // stops text typed at either edge from joining the span. Callers must ensure the text has
        // at least two characters, otherwise setSpan throws.
        binding.editLoginPhone.text?.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.on_bkg_accent)),
            0,
            2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Наблюдатель изменения номера
     */
    private fun initPhoneTextChangedListener() {
        binding.editLoginPhone.addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                // Runs on every edit with the raw masked text and the current checkbox state, so
                // the view model decides validity on each keystroke.
                viewModel.checkEnabledSendButton(
                    binding.checkPersonalData.isChecked,
                    binding.editLoginPhone.text.toString()
                )
            }

            override fun afterTextChanged(editable: Editable) {
                // Length guard required by setSelectedCode, whose span covers positions 0 to 2.
                if (binding.editLoginPhone.text != null
                    && binding.editLoginPhone.text!!.length >= 2) {
                    setSelectedCode()
                }
            }
        })
    }

    /**
     * Показываем ошибку о неверно введенном телефоне
     */
    private fun showErrorPhone(error: Boolean) {
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
        // when the error toggles.
        when {
            !error -> binding.enterPhoneError.visibility = View.INVISIBLE
            else -> {
                binding.enterPhoneError.text = getString(R.string.text_error_entered_phone)
                binding.enterPhoneError.visibility = View.VISIBLE
            }
        }
    }

    private fun onEsiaLoginActivity() {
        val esiaUrl = viewModel.esiaUrl
        val esiaRedirectUrl = viewModel.esiaRedirectUrl
        // With either URL missing from the view model, the button click does nothing.
        if (esiaUrl == null || esiaRedirectUrl == null) return
        val intent = Intent(this, EsiaLoginActivity::class.java)
        intent.putExtra("ESIA_URL", esiaUrl)
        intent.putExtra("REDIRECT_URL", esiaRedirectUrl)
        resultLauncher.launch(intent)
    }

    private fun esiaRegistration(intent: Intent?) {
        // Both extras are required; if the returned Intent is null or lacks either one, no
        // authentication request is made.
        val code = intent?.getStringExtra("CODE")
        val redirectUrl = intent?.getStringExtra("REDIRECT_URL")
        if (code == null || redirectUrl == null) return
        viewModel.esiaAuth(code, redirectUrl)
    }

    /**
     * Извлекаем из строки номер телефона
     */
    private fun correctPhone(): String {
        // Keeps only ASCII digits after a leading "+": for example "+7 (912) 345-67-89" becomes
        // "+79123456789", and an empty field yields just "+".
        val phone = binding.editLoginPhone.text.toString()
        val stringBuilder = StringBuilder("+")
        for (phoneChar in phone) {
            if (phoneChar in '0'..'9') stringBuilder.append(phoneChar)
        }
        return stringBuilder.toString()
    }

    /**
     * Если выполнены условия, то можно активировать кнопку
     */
    private fun checkEnabledSendButton() {
        // Same check as the text watcher, but triggered by a checkbox click so toggling consent
        // re-evaluates the button without an edit.
        viewModel.checkEnabledSendButton(
            binding.checkPersonalData.isChecked,
            binding.editLoginPhone.text.toString()
        )
    }

    /**
     * Проверяем тип ошибки, вернувшей во время запроса регистрации
     */
    private fun checkRegistrationError(modelError: ModelError) {
        // Only delegates; the view model decides which navigation event the error produces.
        viewModel.checkRegistrationError(modelError)
    }

    /**
     * Перейдем на экран пользователя, для которого уже выполнена полная
     * регистрация
     */
    private fun onLoginPasswordActivity() {
        this.let {
            // Passes the field text as displayed, mask characters included, unlike sendPhone,
            // which gets the digits-only form.
            LoginPasswordActivity.open(
                it,
                binding.editLoginPhone.text.toString(),
                startProgress = startProgressRegistration
            )
        }
    }

    private fun onAddressActivity() {
    }

    /**
     * Перейдем на экран с информацией о том, что регистрация запрещена
     */
    private fun onRegistrationDisabledActivity(message: String) {
        this.let { RegistrationDisabledActivity.open(it, message) }
    }

    /**
     * Перейдем на экран подтверждения кода
     */
    private fun onConfirmCode(phone: String) {
        // The phone comes from the view model event, not from the field.
        this.let { ConfirmCodeActivity.open(it, phone, startProgressRegistration) }
    }

    /**
     * Перейдем на экран для создания пин-кода
     */
    private fun onPinCodeActivity() {
        this.let { PinCodeActivity.open(it, startProgressRegistration) }
    }

    /**
     * Переходим на экран для регистрации с ЕСИА
     */
    private fun onRegistrationActivity(registrationData: RegistrationData) {
        this.let { RegistrationInfoActivity.open(it, registrationData, startProgressRegistration) }
    }

    /**
     * Переходим на экран для регистрации с ЕСИА
     */
    private fun onPhoneActivity(registrationData: RegistrationData) {
        this.let { ESIAPhoneActivity.open(it, registrationData) }
    }

    override fun onStop() {
        super.onStop()
        // Detaching here mirrors the attach in onStart, so the listener is only active while the
        // screen is started.
        binding.editLoginPhone.onFocusChangeListener = null
    }

    companion object {
        val TAG: String = PhoneActivity::class.java.name

        /**
         * Passed as the starting progress value to each follow-up registration screen.
         */
        private const val startProgressRegistration = 1

        /**
         * Перейдем на экран регистрации
         */
        @JvmStatic
        fun open(context: Context, isClearBackStack: Boolean = false) {
            val intent = Intent(context, PhoneActivity::class.java)
            // Assigning flags replaces any existing ones; CLEAR_TOP closes activities above an
            // existing instance of this screen in the task.
            if (isClearBackStack) intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}

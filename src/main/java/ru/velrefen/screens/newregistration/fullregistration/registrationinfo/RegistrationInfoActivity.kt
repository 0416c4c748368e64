/*
 * Gathers an account number, a payment sum and a receipt period as one step of registration, and
 * hands them to RegistrationInfoViewModel. The view model sends its results back through the
 * LiveData observed in subscribeToViewModel, which marks fields, shows an error or opens the next
 * screen. Launch arguments are read lazily from the intent extras set by the three open overloads.
 * initView passes any pre-filled data and then the QR text and phone to the view model. Screens
 * opened from here receive the progress value plus one.
 */
package ru.velrefen.screens.newregistration.fullregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityRegistrationInfoBinding
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment
import ru.velrefen.screens.newregistration.fullregistration.ConnectionRequestActivity
import ru.velrefen.screens.newregistration.fullregistration.connectiondata.ConnectionDataActivity
import ru.velrefen.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.screens.newregistration.fullregistration.youraddress.YouAddressActivity
import ru.velrefen.widgets.SimpleTextWatcher
import java.util.Calendar
import java.util.Date

/**
 * onMonthClicked is the month picker listener callback. It stores the chosen date in the view
 * model and hides the panel, and the period label is then updated by the receiptPeriod observer.
 */
class RegistrationInfoActivity : BaseActivity(), MonthPickerBottomFragment.OnMonthClickListener {
    private lateinit var binding: ActivityRegistrationInfoBinding
    /**
     * The view model is scoped to this activity through viewModels(), so it is the same instance
     * across configuration changes.
     */
    override val viewModel: RegistrationInfoViewModel by viewModels()

    // Bundle
    private val phone: String by lazy { intent.getStringExtra(PHONE) ?: registrationData?.phone.orEmpty() }
    /**
     * Holds an empty string when opened through either overload that puts no QR extra.
     */
    private val qrRawData: String by lazy { intent.getStringExtra(EXTRA_QR_DATA).orEmpty() }
    /**
     * Non-null only when opened through the RegistrationData overload, which puts no PHONE extra,
     * so phone is the data's phone in that case.
     */
    private val registrationData: RegistrationData? by lazy { intent.getParcelableExtra(REGISTRATION_DATA) }
    /**
     * Defaults to 0 if the extra is missing, though every open overload puts it.
     */
    private val progressRegistration: Int by lazy { intent.getIntExtra(PROGRESS, 0) }

    /**
     * binding is lateinit, so any access before this assignment throws
     * UninitializedPropertyAccessException.
     */
    override fun setContentView() {
        binding = ActivityRegistrationInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Pre-filled registration data reaches the view model before viewModel.initView is called with
     * the QR text and phone.
     */
    override fun initView() {
        // Если данные регистрации переданы, то заранее заполняем поля
        registrationData?.let { viewModel.setRegistrationData(it) }
        // Определяем лицевой счет по номеру телефона и по информации из QR кода
        viewModel.initView(qrRawData, phone)

        // Прогресс
        binding.progressRegistration.progress = progressRegistration

        binding.btnBack.setOnClickListener { onBackPressed() }
        // Выбор периода
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
        // Any change of panel state, opening or closing, hides the soft keyboard.
        binding.slidingLayout.setChangeStateListener { hideKeyboard() }
        binding.period.setOnClickListener { showDatePicker() }
        binding.sum.setOnFocusChangeListener { _, hasFocus -> sumChangedFocus(hasFocus) }
        binding.nextButton.setOnClickListener { checkCorrectData() }

        // A blank account field marks the account hint as wrong. Any non-blank text calls
        // resetErrors, which also clears sum errors and hides the error group.
        binding.account.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.account.text.toString().isNotBlank()) {
                    resetErrors()
                } else {
                    showWrongAccountNumber()
                }
            }
        })

        binding.sum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // A sum starting with a dot, such as ".5", is marked as an error, while "0.5"
                // clears all errors. The isNotBlank check keeps charSequence[0] from being read on
                // empty text.
                if (charSequence.isNotBlank() && charSequence[0] == '.') {
                    setErrorSum()
                } else resetErrors()
            }
        })
    }

    override fun subscribeToViewModel() {
        viewModel.account.observe(this) { binding.account.setText(it) }
        viewModel.sum.observe(this) { binding.sum.setText(it) }
        viewModel.registrationError.observe(this) { showRegistrationError(it) }
        // The emitted value is ignored; each emission only opens the connection request screen.
        viewModel.requestConnection.observe(this) { onConnectionRequestActivity() }
        viewModel.receiptPeriod.observe(this) { showPeriod(it) }
        viewModel.emptyAccountNumber.observe(this) { showAccountEmpty() }
        viewModel.wrongAccountNumber.observe(this) { showAccountError() }
        viewModel.emptySum.observe(this) { showSumEmpty() }
        viewModel.wrongSum.observe(this) { showSumError() }
        viewModel.showAddress.observe(this) { onAddressActivity(it) }
        viewModel.showPersonalData.observe(this) { onPersonalDataActivity(it) }
    }

    /**
     * On focus, the field is rewritten with the raw form returned by getRawSum, and edits then
     * pass through DecimalDigitsInputFilter with arguments 6 and 2. On blur, the filter array is
     * emptied.
     */
    private fun sumChangedFocus(hasFocus: Boolean) {
        if (hasFocus) {
            binding.sum.setText(viewModel.getRawSum(binding.sum.text.toString()))
            binding.sum.filters = arrayOf<InputFilter>(InputsHelper.DecimalDigitsInputFilter(6, 2))
        } else {
            binding.sum.filters = arrayOf()
        }
    }

    /**
     * The raw field texts are stored in the view model first, then checkData is called with the
     * same strings. The outcome arrives only through the empty/wrong observers or the navigation
     * LiveData.
     */
    private fun checkCorrectData() {

        val stringSum = binding.sum.text.toString()
        val account = binding.account.text.toString()

        viewModel.setAccount(account)
        viewModel.setSum(stringSum)

        viewModel.checkData(account, stringSum)
    }

    /**
     * Both the layout's floating hint and the separate hint TextView turn the alert color. The
     * hint text itself is set by the callers.
     */
    private fun setErrorAccount() {
        binding.accountLayout.setHintTextColor(getAlertColor())
        binding.accountHint.setTextColor(getAlertColor())
    }

    private fun setErrorSum() {
        binding.sumLayout.setHintTextColor(getAlertColor())
        binding.sumHint.setTextColor(getAlertColor())
    }

    /**
     * Resolved through getString on every access rather than cached.
     */
    private val emptyFieldText: String
        get() = getString(R.string.fill_required_field)

    /**
     * The minimum date is three months before the current moment. Each call replaces whatever
     * picker is in sliding_parent. commitNow runs the transaction synchronously, so views the
     * fragment adds exist before the findViewById lookups below.
     */
    fun showDatePicker() {
        val monthPickerBottomFragment = MonthPickerBottomFragment()
        val startCalendar = Calendar.getInstance()
        startCalendar.add(Calendar.MONTH, -3)
        monthPickerBottomFragment.setMinDate(startCalendar.time)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.sliding_parent, monthPickerBottomFragment)
        transaction.commitNow()
        binding.slidingLayout.setEnabled(true)
        binding.slidingLayout.setDragView(findViewById(R.id.drag_panel))
        binding.slidingLayout.setScrollableView(findViewById(R.id.scroll))
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED)
    }

    /**
     * resetErrors also clears any account or sum errors, not only the period state.
     */
    override fun onMonthClicked(date: Date) {
        viewModel.setReceiptPeriod(date)
        binding.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN)
        resetErrors()
    }

    /**
     * Restores the default text and color of both hints and hides the error group. Because both
     * text watchers call it, typing in either field clears errors on both.
     */
    private fun resetErrors() {
        binding.groupError.visibility = View.GONE
        binding.accountHint.text = getString(R.string.user_verification_account_hint)
        binding.sumHint.text = getString(R.string.user_verification_sum_hint)
        binding.accountHint.setTextColor(getMainTextColor())
        binding.sumHint.setTextColor(getMainTextColor())
        binding.accountLayout.setHintTextColor(getMainTextColor())
        binding.sumLayout.setHintTextColor(getMainTextColor())
    }

    /**
     * Scrolls to the top so the error group is in view. The connection request button appears only
     * when errorText exactly equals the literal below, and its click opens ConnectionDataActivity
     * with the current phone.
     */
    private fun showRegistrationError(errorText: String) {
        binding.groupError.visibility = View.VISIBLE
        binding.errorText.text = errorText
        binding.scrollView.scrollTo(0, 0)
        if (errorText == "Данные не распознаны") {
            binding.buttonRequestConnection.visibility = View.VISIBLE
            binding.buttonRequestConnection.setOnClickListener { ConnectionDataActivity.open(this, phone) }
        }
    }

    /**
     * The period hint uses the additional color when isReceiptPeriodValid is true and the alert
     * color otherwise. The colors are resolved through App.getContext().
     */
    private fun showPeriod(data: RegistrationData) {
        binding.period.text = DatesHelper.getFormattedMonthWithYear(data.receiptPeriod)
        binding.periodHint.setTextColor(
            if (data.isReceiptPeriodValid) ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_forced)
            else ContextCompat.getColor(App.getContext(), R.color.alert_main)
        )
    }

    /**
     * Triggered by the account text watcher on blank input, while showAccountError is triggered by
     * the view model.
     */
    private fun showWrongAccountNumber() {
        setErrorAccount()
        binding.accountHint.text = getString(R.string.wrong_account_number)
    }

    private fun showAccountEmpty() {
        setErrorAccount()
        binding.accountHint.text = emptyFieldText
    }

    private fun showAccountError() {
        setErrorAccount()
        binding.accountHint.text = getString(R.string.wrong_account_number)
    }

    private fun showSumEmpty() {
        setErrorSum()
        binding.sumHint.text = emptyFieldText
    }

    private fun showSumError() {
        setErrorSum()
        binding.sumHint.text = getString(R.string.wrong_summ)
    }

    private fun onConnectionRequestActivity() {
        ConnectionRequestActivity.open(this, phone)
    }

    /**
     * Forwards the found account and phone, with progress advanced by one.
     */
    private fun onAddressActivity(findedAccount: FindedAccount) {
        YouAddressActivity.open(this, findedAccount, phone, progressRegistration + 1)
    }

    /**
     * Uses the first key and the first value of the map. An empty map makes elementAt(0) throw
     * IndexOutOfBoundsException.
     */
    private fun onPersonalDataActivity(data: Map<RegistrationData, FindedAccount>) {
        PersonalDataActivity.open(
            this,
            data.keys.elementAt(0),
            data.values.elementAt(0), progressRegistration + 1
        )
    }

    /**
     * These keys are shared by the open overloads that write the extras and the lazy properties
     * that read them.
     */
    companion object {
        private const val EXTRA_QR_DATA = "EXTRA_QR_DATA"
        private const val PHONE = "PHONE"
        private const val PROGRESS = "PROGRESS"
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"

        /**
         * Holds the fully qualified class name.
         */
        val TAG = RegistrationInfoActivity::class.java.name

        @JvmStatic
        fun open(context: Context, qrData: String, phone: String, progress: Int) {
            val intent = Intent(context, RegistrationInfoActivity::class.java).apply {
                putExtra(EXTRA_QR_DATA, qrData)
                putExtra(PHONE, phone)
                putExtra(PROGRESS, progress)
            }
            context.startActivity(intent)
        }

        /**
         * Puts no QR extra, so qrRawData is empty for this launch.
         */
        @JvmStatic
        fun open(context: Context, phone: String, progress: Int) {
            val intent = Intent(context, RegistrationInfoActivity::class.java).apply {
                putExtra(PHONE, phone)
                putExtra(PROGRESS, progress)
            }
            context.startActivity(intent)
        }

        /**
         * Puts neither a phone nor a QR extra, so qrRawData is empty and initView pre-fills the
         * fields from data.
         */
        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: Int) {
            val intent = Intent(context, RegistrationInfoActivity::class.java).apply {
                putExtra(REGISTRATION_DATA, data)
                putExtra(PROGRESS, progress)
            }
            context.startActivity(intent)
        }
    }
}

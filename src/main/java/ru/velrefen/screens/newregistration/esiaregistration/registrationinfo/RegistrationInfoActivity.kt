/*
 * Runs one registration step where the user enters an account number and a sum, picks a receipt
 * month and ticks a personal-data consent box. The screen passes this input to
 * RegistrationInfoViewModel and redraws itself from that view model's LiveData: errors, the
 * period, the next button's state and the found account. open() packs the starting
 * RegistrationData and a progress counter into the intent. onCreate hands that data to the view
 * model. The overridden setContentView must inflate the binding before initView or
 * subscribeToViewModel touch it. When an account is found, PersonalDataActivity opens with the
 * progress raised by one.
 */
package ru.velrefen.screens.newregistration.esiaregistration.registrationinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.base.BaseActivity
import ru.velrefen.databinding.ActivityRegistrationInfoEsiaBinding
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.InputsHelper
import ru.velrefen.repository.models.FindedAccount
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.screens.bottom_month_picker.MonthPickerBottomFragment
import ru.velrefen.screens.newregistration.fullregistration.personaldata.PersonalDataActivity
import ru.velrefen.widgets.SimpleTextWatcher
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import java.util.Calendar
import java.util.Date

class RegistrationInfoActivity : BaseActivity(), MonthPickerBottomFragment.OnMonthClickListener {

    override val viewModel: RegistrationInfoViewModel by viewModels()

    /**
     * Reads the PROGRESS extra lazily and falls back to 0 when it is absent. The same value fills
     * the progress bar and, plus one, is passed on to the next screen.
     */
    private val progressRegistration by lazy { intent.getIntExtra(PROGRESS, 0) }

    private lateinit var binding: ActivityRegistrationInfoEsiaBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is initialised only when the extra is present. Without it, initView is
        // never called on the view model from here.
        intent.getParcelableExtra<RegistrationData>(REGISTRATION_DATA)?.let { registrationData ->
            viewModel.initView(registrationData)
        }
    }

    override fun setContentView() {
        binding = ActivityRegistrationInfoEsiaBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        binding.progressRegistration.setProgress(progressRegistration)
        binding.btnBack.setOnClickListener { onBackPressed() }
        // The month-picker panel starts hidden and is expanded only by showDatePicker. Any change
        // of its state hides the keyboard.
        binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        binding.slidingLayout.setChangeStateListener { hideKeyboard() }

        binding.period.setOnClickListener { showDatePicker() }
        binding.sum.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> sumChangeFocus(hasFocus) }

        initAccountTextChangeListener()
        initSumTextChangedListener()

        binding.nextButton.setOnClickListener { findAccount() }

        binding.licenceMessage.movementMethod = LinkMovementMethod.getInstance()

        // Each toggle sends the current account, sum and checkbox state to checkData, so the view
        // model re-evaluates the whole form, not just the consent.
        binding.checkPersonalData.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.checkData(
                    binding.account.text.toString(),
                    binding.sum.text.toString(),
                    isChecked
                )
            } else {
                viewModel.checkData(
                    binding.account.text.toString(),
                    binding.sum.text.toString(),
                    isChecked
                )
            }
        }
    }

    override fun subscribeToViewModel() {
        // The message appears in groupError and the scroll view jumps to the top so it is seen.
        // resetErrors hides it again.
        viewModel.showRegistrationError.observe(this) {
            showRegistrationError(it)
        }
        viewModel.showReceiptPeriod.observe(this) {
            showReceiptPeriod(it)
        }
        viewModel.wrongAccountNumber.observe(this) {
            showWrongAccountNumber()
        }
        viewModel.wrongSum.observe(this) {
            showWrongSum()
        }
        // The next button's enabled state comes only from the view model; nothing in this class
        // sets it otherwise.
        viewModel.buttonEnabled.observe(this) {
            binding.nextButton.isEnabled = it
        }
        viewModel.showPersonalData.observe(this) {
            showPersonalData(it)
        }
    }

    /**
     * Paints both the floating hint and the helper text with the alert colour. resetErrors
     * restores them.
     */
    private fun setErrorAccount() {
        binding.accountLayout.setHintTextColor(getAlertColor())
        binding.accountHint.setTextColor(getAlertColor())
    }

    private fun setErrorSum() {
        binding.sumLayout.setHintTextColor(getAlertColor())
        binding.sumHint.setTextColor(getAlertColor())
    }

    // While editing, the sum is shown raw and limited to 6 integer and 2 fraction digits
    private fun sumChangeFocus(focus: Boolean) {
        // The raw sum is set before the filter is attached, because setText also runs through the
        // filters. A formatted value could otherwise be cut by the 6.2 digit limit.
        if (focus) {
            binding.sum.setText(viewModel.getRawSum(binding.sum.text.toString()))
            binding.sum.filters = arrayOf<InputFilter>(InputsHelper.DecimalDigitsInputFilter(6, 2))
        } else {
            // On losing focus the digit limit is dropped, leaving the field without filters.
            binding.sum.filters = arrayOf<InputFilter>()
        }
    }

    private fun initSumTextChangedListener() {
        binding.sum.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires on every change, including the setText in sumChangeFocus, so the view
                // model always holds the visible text and any error state is cleared.
                viewModel.setSum(binding.sum.text.toString())
                resetErrors()
            }
        })
    }

    private fun initAccountTextChangeListener() {
        binding.account.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clearing the last character shows the wrong-account hint rather than clearing
                // errors. Only a non-blank value is stored and rechecked.
                if (binding.account.text.toString().isNotBlank()) {
                    resetErrors()
                    viewModel.setAccount(s.toString())
                    viewModel.checkData(
                        binding.account.text.toString(),
                        binding.sum.text.toString(),
                        binding.checkPersonalData.isChecked
                    )
                } else {
                    showWrongAccountNumber()
                }
            }
        })
    }

    /**
     * Both values are stored in the view model before choosing a path, so either path sees the
     * current input.
     */
    private fun findAccount() {
        val sum = binding.sum.text.toString()
        val account = binding.account.text.toString()
        viewModel.setAccount(account)
        viewModel.setSum(sum)
        when {
            // Example: account "123" with sum "150.00" searches, while sum ".5", an empty sum or
            // an empty account falls back to checkData instead.
            sum.isNotBlank() && sum[0] != '.' && account.isNotBlank() -> viewModel.findAccount()
            else -> viewModel.checkData(account, sum, binding.checkPersonalData.isChecked)
        }
    }

    private fun showRegistrationError(errorText: String) {
        binding.groupError.visibility = View.VISIBLE
        binding.errorText.text = errorText
        binding.scrollView.scrollTo(0, 0)
    }

    private fun showReceiptPeriod(data: RegistrationData) {
        // The hint turns the alert colour when the view model marks the chosen period invalid.
        binding.period.text = DatesHelper.getFormattedMonthWithYear(data.receiptPeriod)
        binding.periodHint.setTextColor(
            if (data.isReceiptPeriodValid) ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_forced)
            else ContextCompat.getColor(App.getContext(), R.color.alert_main)
        )
    }

    private fun showWrongAccountNumber() {
        setErrorAccount()
        binding.accountHint.text = getString(R.string.wrong_account_number)
    }

    private fun showWrongSum() {
        setErrorSum()
        binding.sumHint.text = getString(R.string.wrong_summ)
    }

    fun showDatePicker() {
        val monthPicker = MonthPickerBottomFragment()
        // Earliest selectable month is three months back
        val cal = Calendar.getInstance()
        // Calendar.add rolls the year over, so from January the earliest month becomes October of
        // the previous year.
        cal.add(Calendar.MONTH, -3)
        monthPicker.setMinDate(cal.time)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.sliding_parent, monthPicker)
        // commitNow attaches the fragment synchronously, so its drag_panel and scroll views can be
        // found by findViewById on the next lines.
        transaction.commitNow()
        binding.slidingLayout.isEnabled = true
        binding.slidingLayout.setDragView(findViewById(R.id.drag_panel))
        binding.slidingLayout.setScrollableView(findViewById(R.id.scroll))
        binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    /**
     * Stores the chosen month, closes the panel and clears any error state shown.
     */
    override fun onMonthClicked(selectedDate: Date) {
        viewModel.setReceiptPeriod(selectedDate)
        binding.slidingLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
        resetErrors()
    }

    /**
     * Restores the default hint texts and the main text colour on both inputs, and hides the
     * general error group.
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
     * Only the map's first key and first value are used, passed as the data and the found account.
     * elementAt throws on an empty map.
     */
    private fun showPersonalData(data: Map<RegistrationData, FindedAccount>) {
        PersonalDataActivity.open(
            this,
            data.keys.elementAt(0),
            data.values.elementAt(0),
            progressRegistration + 1
        )
    }

    companion object {
        private const val PROGRESS = "PROGRESS"
        private const val REGISTRATION_DATA = "REGISTRATION_DATA"

        val TAG: String = RegistrationInfoActivity::class.java.name

        /**
         * The extra keys are private, so callers start this screen through this method, passing
         * the data and the current progress.
         */
        @JvmStatic
        fun open(context: Context, data: RegistrationData, progress: Int) {
            val intent = Intent(context, RegistrationInfoActivity::class.java)
            intent.putExtra(REGISTRATION_DATA, data)
            intent.putExtra(PROGRESS, progress)
            context.startActivity(intent)
        }
    }
}

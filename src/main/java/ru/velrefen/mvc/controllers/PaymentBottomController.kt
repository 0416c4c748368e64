/*
 * Runs a payment bottom sheet. It reads the amount the user types, loads properties and terminal
 * commission settings, shows commission, insurance and offer details, and then either opens a pay
 * screen or runs a Google Pay payment through the Paymo model. The setters (setPaymentBaseInfo,
 * setConfigurationItem, setAutoPayment, setTerminalCommission, setFlagCommon) fill cached state
 * first. Then init starts a chain: properties load, then loadTerminalSettings, then
 * terminalSettingsLoaded, then showPaymentInfo, then updateCommission. newValue,
 * cachedTerminalCommission and insuranceChecked are shared by the typing, commission and pay
 * paths.
 */
package ru.velrefen.mvc.controllers

import android.text.SpannableStringBuilder
import android.text.TextUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToLong
import ru.velrefen.App
import ru.velrefen.BuildConfig
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controller_operations.PaymentBottomControllerOperations
import ru.velrefen.mvc.model_operations.PaymoModelOperations
import ru.velrefen.mvc.model_operations.PropertiesModelOperations
import ru.velrefen.mvc.models.PaymoModel
import ru.velrefen.mvc.models.PropertiesModel
import ru.velrefen.mvc.view_operations.PaymentBottomViewOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PaymentGooglePay
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PaymentInfo.Type
import ru.velrefen.repository.models.PaymentTerminalCommission
import ru.velrefen.repository.models.PaymoSettingsData
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.repository.models.Properties
import ru.velrefen.repository.models.ToggleType
import ru.velrefen.repository.models.request.PaymentToken

/**
 * Drives the payment bottom sheet. Amounts (newValue, balances, minCommission) are held as Long
 * hundredths of the currency unit, and commission rates as hundredths of a percent.
 * cachedPaymentInfo must be set through setPaymentBaseInfo before init, pay or Google Pay calls,
 * because those dereference it with !!.
 */
class PaymentBottomController<V : PaymentBottomViewOperations> : MainController<V>(),
    PaymentBottomControllerOperations<V> {

    /**
     * Set only by setPaymentBaseInfo and null until then. onPayClicked, init and
     * getPaymoSettingsData assign its balance, serviceType, rebill and email, so the object the
     * caller passed in is changed in place.
     */
    override var cachedPaymentInfo: PaymentInfo? = null
    /**
     * Read once when the controller is constructed. When it is false, initEmail does nothing.
     */
    override val isMoePayment: Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.PAYMENT_MOE)
    /**
     * For example, setNewSum turns "12,5" into 1250. A value of 0 stands for empty or unparsable
     * input and disables the pay button.
     */
    override var newValue: Long = 0
    /**
     * Assigned only when the properties load succeeds. openAdditionInfo reads it, so calling that
     * before a successful load throws UninitializedPropertyAccessException.
     */
    private lateinit var properties: Properties
    private val paymoModel: PaymoModelOperations = PaymoModel()
    private val propertiesModel: PropertiesModelOperations = PropertiesModel()

    /**
     * Prints the commission rate with at most two fraction digits. For example, 150 hundredths of
     * a percent is formatted from 1.5 as "1.5".
     */
    private val commissionFormat: DecimalFormat

    /**
     * Holds the request built by the last getPaymoSettingsData call and is null before
     * paymentGooglePay runs.
     */
    private var paymoSettingsData: PaymoSettingsData? = null

    private var cachedAutoPayment: AutoPayment? = null
    private var cachedConfigurationItem: ConfigurationItem? = null
    /**
     * Filled either by setTerminalCommission (bulk types) or by terminalSettingsLoaded after a
     * server load. updateCommission treats null, or a commission that is not positive, as no
     * commission.
     */
    private var cachedTerminalCommission: PaymentTerminalCommission? = null

    /**
     * Mirrors the insurance checkbox. It selects the insurance commission request and makes the
     * pay handlers switch the service type to UTILITIES_WITH_INSURANCE.
     */
    private var insuranceChecked = false

    /**
     * When true, getPaymoSettingsData builds COMMON_UTILITIES settings instead of
     * PERSONAL_ACCOUNT.
     */
    private var flagCommon = false

    init {
        val formatSymbols = DecimalFormatSymbols(Locale.getDefault())
        // Fixing '.' keeps the separator the same in locales whose default is a comma.
        formatSymbols.decimalSeparator = '.'
        commissionFormat = DecimalFormat("0.##", formatSymbols)

    }

    override fun setPaymentBaseInfo(cachedPaymentInfo: PaymentInfo?) {
        this.cachedPaymentInfo = cachedPaymentInfo
    }

    /**
     * Shows the loading dialog before the request. Both outcomes end in onGooglePayed or
     * onErrorGooglePay, and each of those hides the dialog again.
     */
    override fun paymentGooglePay(token: PaymentToken, email: String) {
        getView()?.showLoadingDialog()

        paymoModel.paymentGooglePay(getPaymoSettingsData(token, email), object : PaymoModelOperations.GooglePayListener {
                override fun onPaymentGooglePay(pay: PaymentGooglePay) {
                    onGooglePayed(pay)
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(modelError: ModelError) {
                    onErrorGooglePay(modelError)
                }
            })
    }

    /**
     * This is the second request, after the 3-D Secure page returns md. It resends the settings
     * stored by getPaymoSettingsData, so paymentGooglePay must have run first or the !! throws
     * NullPointerException.
     */
    override fun callbackGPayNonTokenized(md: String) {
        paymoSettingsData!!.paymoPaymentMD = md
        getView()?.showLoadingDialog()
        paymoModel.nonTokenizedGooglePayCallback(
            paymoSettingsData,
            object : PaymoModelOperations.GooglePayListener {
                override fun onPaymentGooglePay(pay: PaymentGooglePay) {
                    onGooglePayed(pay)
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(e: ModelError) {
                    onErrorGooglePay(e)
                }
            }
        )
    }

    private fun onErrorGooglePay(modelError: ModelError) {
        getView()?.hideLoadingDialog()
        getView()?.showIconMessage(modelError.message)
    }

    /**
     * The comparison with true sends a null result to errorGooglePay. With result true, code 0
     * means success and code 6 opens the web page only when all four 3-D Secure fields are
     * present. Any other code shows nothing beyond hiding the dialog.
     */
    private fun onGooglePayed(response: PaymentGooglePay) {
        getView()?.hideLoadingDialog()
        if (response.result == true) {
            val code = response.code
            if (code != null && code == 0) {
                getView()?.successGooglePay()
            } else if (response.code == 6) {
                if (has3dSecureData(response)) {
                    showWebView(response.acsUrl, response.termUrl, response.md, response.paReq)
                }
            }
            // Code 6 is excluded so the bonuses page does not open while the 3-D Secure page is
            // pending. A code 0 response with promoRedirect shows success and then opens the
            // redirect.
            if (response.promoRedirect != null && response.code != 6) {
                getView()?.openBonusesUrl(response.promoRedirect)
            }
        } else {
            getView()?.errorGooglePay(response.code)
        }
    }

    /**
     * All four values are needed by showGooglePayWebView. If any one is null, the page is not
     * shown.
     */
    private fun has3dSecureData(response: PaymentGooglePay): Boolean {
        return response.acsUrl != null
                && response.termUrl != null && response.md != null && response.paReq != null
    }

    private fun showWebView(acsUrl: String?, termUrl: String?, md: String?, paReq: String?) {
        getView()?.showGooglePayWebView(acsUrl, termUrl, md, paReq)
    }


    /**
     * As a side effect, this writes newValue into cachedPaymentInfo.balance before building the
     * request. The result is also stored in this.paymoSettingsData. cachedPaymentInfo must be
     * non-null, since the first line dereferences it with !!.
     */
    private fun getPaymoSettingsData(token: PaymentToken, email: String?): PaymoSettingsData {
        cachedPaymentInfo!!.balance = newValue
        val paymoSettingsData: PaymoSettingsData = if (flagCommon) {
            PaymoSettingsData(PaymoSettingsData.PaymentTypes.COMMON_UTILITIES)
        } else PaymoSettingsData(PaymoSettingsData.PaymentTypes.PERSONAL_ACCOUNT)
        // Only three service types are mapped. Bulk types fall through and keep the serviceType
        // the PaymoSettingsData constructor gave them.
        when (cachedPaymentInfo!!.serviceType) {
            Type.REPAIR -> paymoSettingsData.serviceType = PaymoSettingsData.ServiceTypes.REPAIR
            Type.UTILITIES -> paymoSettingsData.serviceType = PaymoSettingsData.ServiceTypes.UTILITIES
            Type.UTILITIES_WITH_INSURANCE -> paymoSettingsData.serviceType = PaymoSettingsData.ServiceTypes.UTILITIES_WITH_INSURANCE
            else -> {}
        }
        if (cachedConfigurationItem != null) {
            paymoSettingsData.configurationItemId = cachedConfigurationItem!!.id
        }
        paymoSettingsData.paymentToken = token
        paymoSettingsData.sum = newValue
        // The phone is left unset when there is no user info. The tenant token below is set only
        // when the stored auth token is non-empty.
        LocalRepository.getInstance().userInfo?.let { user -> paymoSettingsData.phone = user.phone }
        val authToken = LocalRepository.getInstance().authToken
        if (!TextUtils.isEmpty(authToken)) {
            paymoSettingsData.tenantToken = authToken
        }
        paymoSettingsData.appVersion = BuildConfig.VERSION_NAME
        paymoSettingsData.platform = "Android"
        // cachedPaymentInfo was already dereferenced above, so this branch always runs. Its
        // absoluteBalance replaces the sum set from newValue.
        if (cachedPaymentInfo != null) {
            paymoSettingsData.sum = cachedPaymentInfo!!.absoluteBalance
            paymoSettingsData.rebill = cachedPaymentInfo!!.rebill
        }
        if (email != null) {
            paymoSettingsData.email = email
        }
        // Kept for callbackGPayNonTokenized, which sends the same settings again with the md value
        // added.
        this.paymoSettingsData = paymoSettingsData
        return paymoSettingsData
    }

    override fun setConfigurationItem(cachedConfigurationItem: ConfigurationItem?) {
        this.cachedConfigurationItem = cachedConfigurationItem
    }

    override fun setAutoPayment(cachedAutoPayment: AutoPayment?) {
        this.cachedAutoPayment = cachedAutoPayment
    }

    override fun setTerminalCommission(cachedTerminalCommission: PaymentTerminalCommission?) {
        this.cachedTerminalCommission = cachedTerminalCommission
    }

    /**
     * The auto payment info and the insurance decision are shown at once. The commission and
     * payment details come later, through the properties callback chain.
     */
    override fun init() {
        // Для автоплатежа, которого ещё нет на сервере, флаг rebill берётся из положения его свича
        if (cachedAutoPayment != null) {
            cachedAutoPayment!!.let { autoPayment ->
                if (!autoPayment.isExistsOnServer) {
                    // cachedPaymentInfo must be set by now, because this !! runs whenever a cached
                    // auto payment is not yet on the server.
                    cachedPaymentInfo!!.rebill = autoPayment.isOn
                }
            }
        }
        if (isViewAttached) {
            // The dialog is hidden later by showPaymentInfo, showError or a Google Pay handler.
            view?.showLoadingDialog()
        }
        // Success and error both go on to onPropertiesLoaded, so commission settings load even
        // without properties. Only success stores properties and may show the cashback entry.
        propertiesModel.getProperties(object : PropertiesModelOperations.PropertiesListener {
            override fun onPropertiesLoaded(properties: Properties) {
                this@PaymentBottomController.properties = properties
                onPropertiesLoaded()
                if (!this@PaymentBottomController.properties.mirCashbackUrl.isNullOrBlank()) {
                    view?.showCashbackMir()
                }
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(e: ModelError) {
                onPropertiesLoaded()
            }
        })
        val personalAccount: PersonalAccount? = cachedConfigurationItem?.personalAccount
        view?.showAutoPaymentInfo(AutoPaymentInfo(cachedAutoPayment, personalAccount))
        // The insurance block appears only for UTILITIES with a linked personal account whose
        // paymentInsurance is not blank. Every other case hides it.
        if (cachedPaymentInfo != null && cachedPaymentInfo!!.serviceType == Type.UTILITIES && personalAccount != null) {
            if (personalAccount.paymentInsurance != null && !personalAccount.paymentInsurance!!.isBlank()) {
                view?.showPaymentInsurance(personalAccount.paymentInsurance)
            } else {
                view?.hidePaymentInsurance()
            }

        } else {
            view?.hidePaymentInsurance()
        }
    }

    /**
     * The confirmed email wins and hides the not-verified hint. Otherwise a pending
     * newNotConfirmedEmail is shown with the hint. Otherwise only the hint is hidden. When
     * isMoePayment is true, userInfo must be non-null because of the !!.
     */
    override fun initEmail() {
        if (isMoePayment) {
            if (!LocalRepository.getInstance().userInfo!!.email.isNullOrEmpty()) {
                view?.setEmail(LocalRepository.getInstance().userInfo!!.email)
                view?.goneEmailNotVerified()
            } else if (!LocalRepository.getInstance().userInfo!!.newNotConfirmedEmail.isNullOrEmpty() && LocalRepository.getInstance().userInfo!!.newNotConfirmedEmail!!.length > 0) {
                view?.setEmail(LocalRepository.getInstance().userInfo!!.newNotConfirmedEmail!!)
                view?.visibilityEmailNotVerified()
            }else view?.goneEmailNotVerified()
        }
    }

    private fun onPropertiesLoaded() {
        loadTerminalSettings(object : PaymentTerminalSettingsListener {
            override fun onTerminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission?) {
                // For bulk types the listener receives cachedTerminalCommission as it is.
                // setTerminalCommission must therefore have supplied a non-null value, or this !!
                // throws.
                terminalSettingsLoaded(paymentTerminalCommission!!)
            }
        })
    }

    /**
     * Every comma becomes a dot before parsing. "12,5" gives 12.5 * 100, so 1250, while "1,2,3"
     * becomes "1.2.3", fails to parse and gives 0. The pay button and commission text are
     * refreshed after each change.
     */
    override fun setNewSum(newValue: String) {
        if (!TextUtils.isEmpty(newValue)) {
            try {
                val modifiedValue = newValue.replace(",".toRegex(), ".")
                val value = modifiedValue.toDouble() * 100
                this.newValue = value.roundToLong()
            } catch (e: NumberFormatException) {
                this.newValue = 0
            }
        } else {
            this.newValue = 0
        }
        updatePayButton()
        updateCommission()
    }

    /**
     * Refreshes the commission text because the insurance path sends a different request.
     */
    override fun insuranceCheckChanged(isChecked: Boolean) {
        insuranceChecked = isChecked
        updateCommission()
    }

    override fun onPayClicked() {
        // The analytics event fires only when the amount differs from the absolute balance, which
        // is the value showPaymentInfo prefills for negative balances.
        if (newValue != cachedPaymentInfo!!.absoluteBalance) {
            sendSumEditedEventToGa()
        }

        cachedPaymentInfo!!.balance = newValue
        if (insuranceChecked) {
            // The type is switched only while the box is checked. This method does not switch it
            // back.
            cachedPaymentInfo!!.serviceType = Type.UTILITIES_WITH_INSURANCE

        }
        showPayScreen()
    }

    /**
     * Works like onPayClicked() but also stores a non-empty email on cachedPaymentInfo. A null or
     * empty email leaves any earlier value untouched.
     */
    override fun onPayClicked(email: String?) {
        if (newValue != cachedPaymentInfo!!.absoluteBalance) {
            sendSumEditedEventToGa()
        }

        cachedPaymentInfo!!.balance = newValue
        if (insuranceChecked) {
            cachedPaymentInfo!!.serviceType = Type.UTILITIES_WITH_INSURANCE
        }
        if (!email.isNullOrEmpty()){
            cachedPaymentInfo!!.email = email
        }
        showPayScreen()
    }

    private fun updatePayButton() {
        // Enabled only for a positive amount in hundredths.
        view?.updatePayButton(newValue > 0)
    }

    /**
     * UTILITIES and REPAIR fetch settings from the server by configuration item id, each behind a
     * loading dialog. Bulk types pass the injected commission at once. Other types, and UTILITIES
     * or REPAIR without a configuration item, never call the listener, so showPaymentInfo is not
     * reached.
     */
    private fun loadTerminalSettings(paymentTerminalSettingsListener: PaymentTerminalSettingsListener) {
        when (cachedPaymentInfo?.serviceType) {
            Type.UTILITIES -> if (cachedConfigurationItem != null) {
                view?.showLoadingDialog()
                paymoModel.loadTerminalSettings(
                    cachedConfigurationItem!!.id,
                    PaymoModelOperations.PaymoKeysListener { paymentTerminalCommission ->
                        paymentTerminalSettingsListener.onTerminalSettingsLoaded(paymentTerminalCommission)
                    },
                    object : MVC.ModelOperations.OnErrorListener {
                        override fun onError(e: ModelError) {
                            showError(e.message)
                        }
                    })
            }
            Type.REPAIR -> if (cachedConfigurationItem != null) {
                view?.showLoadingDialog()
                paymoModel.loadRepairTerminalSettings(
                    cachedConfigurationItem!!.id,
                        PaymoModelOperations.PaymoKeysListener { paymentTerminalCommission ->
                            paymentTerminalSettingsListener.onTerminalSettingsLoaded(paymentTerminalCommission)
                        },
                        object : MVC.ModelOperations.OnErrorListener {
                            override fun onError(e: ModelError) {
                                showError(e.message)
                            }
                        })
            }
            Type.BULK_REPAIR_PAYMENT, Type.BULK_UTILITIES_PAYMENT, Type.BULK_TOTAL_PAYMENT -> paymentTerminalSettingsListener.onTerminalSettingsLoaded(cachedTerminalCommission)
            else -> {}
        }
    }

    /**
     * UTILITIES_WITH_INSURANCE is listed because onPayClicked may have switched to it. Single-item
     * types also pass the configuration item, bulk types pass only the payment info, and other
     * types open nothing.
     */
    private fun showPayScreen() {
        when (cachedPaymentInfo!!.serviceType) {
            Type.UTILITIES, Type.REPAIR, Type.UTILITIES_WITH_INSURANCE ->
                view?.showPayScreen(cachedPaymentInfo, cachedConfigurationItem)
            Type.BULK_REPAIR_PAYMENT, Type.BULK_UTILITIES_PAYMENT, Type.BULK_TOTAL_PAYMENT ->
                view?.showPayScreen(cachedPaymentInfo)
           else -> {}
        }
    }

    private fun showError(text: String) {
        view?.hideLoadingDialog()
        view?.showMessage(text)
    }

    private fun terminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission) {
        // Stored before showPaymentInfo because that method reads offerUrl from this field, and
        // its final updateCommission call reads the rate from it.
        cachedTerminalCommission = paymentTerminalCommission
        showPaymentInfo()
    }

    /**
     * The server is asked only when the rate is positive and the amount is non-zero. The returned
     * amount only decides whether the rate text appears and is not shown itself. The callbacks
     * read insuranceChecked when they arrive, not when the request was sent.
     */
    private fun updateCommission() {
        if (cachedTerminalCommission != null && cachedTerminalCommission!!.commission != null && cachedTerminalCommission!!.commission!! > 0) {
            if (newValue == 0L) {
                showCommission(false, insuranceChecked)
                return
            }
            val sum = newValue
            if (insuranceChecked) {
                // The insurance request needs cachedConfigurationItem and its personalAccount to
                // be non-null because of the !!. init only shows the checkbox when both exist.
                paymoModel.getCommissionWithInsurance(
                    cachedTerminalCommission!!.id,
                    sum,
                    cachedConfigurationItem!!.personalAccount!!.paymentInsurance,
                    object : PaymoModelOperations.CommissionListener {
                        override fun onCommissionLoaded(l: Long?) {
                            val commission = l ?: 0
                            if (commission > 0) {
                                showCommission(true, insuranceChecked)
                            } else {
                                showCommission(false, insuranceChecked)
                            }
                        }
                    },
                    object : MVC.ModelOperations.OnErrorListener {
                        override fun onError(e: ModelError) {
                            showCommission(false, insuranceChecked)
                            showError(e.message)
                        }
                    })
            } else {
                paymoModel.getCommission(
                    cachedTerminalCommission!!.id,
                    sum,
                    object : PaymoModelOperations.CommissionListener {
                        override fun onCommissionLoaded(l: Long?) {
                            val commission = l ?: 0
                            if (commission > 0) {
                                showCommission(true, insuranceChecked)
                            } else {
                                showCommission(false, insuranceChecked)
                            }
                        }
                    },
                    object : MVC.ModelOperations.OnErrorListener {
                        override fun onError(responseError: ModelError) {
                            showCommission(false, insuranceChecked)
                            showError(responseError.message)
                        }
                    })
            }
        } else {
            showCommission(false, insuranceChecked)
        }
    }

    /**
     * The whole body is skipped when the flavour_moe string equals the literal "monarch", which
     * leaves the view's commission text unchanged.
     */
    private fun showCommission(hasCommission: Boolean, hasInsurance: Boolean) {
        val context = App.getContext()
        val commissionBuilder = SpannableStringBuilder()
        if ("monarch" != App.getContext().getString(R.string.flavour_moe)){
            if (hasCommission) {
                // For example, commission 150 and minCommission 3000 give the rate from 1.5, plus
                // a minimum from 30.0 passed to getFormattedPrice. The minimum line is added only
                // when it is positive.
                val commissionText = context.getString(
                    R.string.commission_info_1,
                    commissionFormat.format((cachedTerminalCommission!!.commission!! / 100.0)))
                commissionBuilder.append(commissionText)
                val minCommission = cachedTerminalCommission!!.minCommission
                if (minCommission != null && minCommission > 0) {
                    commissionBuilder.append(context.getString(
                        R.string.commission_info_2,
                        StringsHelper.getFormattedPrice(minCommission.toDouble() / 100, "0.##", true)
                    ))
                }
            }
            // With insurance and no commission, nothing is appended, so an empty text is shown.
            if (!hasCommission && !hasInsurance) {
                commissionBuilder.append(context.getString(R.string.no_commission_info))
            }
            if (isViewAttached) {
                view!!.showCommission(commissionBuilder)
            }
        }
    }

    /**
     * cachedPaymentInfo must be non-null here. The block below checks it, but the when and
     * paymentBasis dereference it with !!.
     */
    private fun showPaymentInfo() {
        if (isViewAttached) {
            view!!.hideLoadingDialog()
        }
        if (cachedPaymentInfo != null) {
            // The sum field is prefilled only when the balance is negative, with its absolute
            // value in currency units (absoluteBalance is in hundredths).
            if (cachedPaymentInfo!!.isBalanceNegative) {
                // For example, absoluteBalance 12345 is passed as 123.45.
                view?.showSum(StringsHelper.getFormattedPrice(cachedPaymentInfo!!.absoluteBalance / 100.0, "0.##", false))
            }
        }
        when (cachedPaymentInfo!!.serviceType) {
            Type.REPAIR, Type.UTILITIES -> {
                val configurationItem = cachedConfigurationItem
                if (configurationItem != null) {
                    if (isViewAttached) {
                        view?.showConfigurationItemInfo(configurationItem)
                    }
                }
            }
            Type.BULK_REPAIR_PAYMENT, Type.BULK_UTILITIES_PAYMENT, Type.BULK_TOTAL_PAYMENT -> if (isViewAttached) {
                view?.showPaymentInfo(cachedPaymentInfo)
            }
            else -> {}
        }
        // Service types outside the five mapped in paymentBasis produce an empty string.
        view?.showPaymentBasis(paymentBasis)
        // The offer link is hidden when there is no commission object or its offerUrl is null or
        // empty.
        val offerUrl = if (cachedTerminalCommission != null) cachedTerminalCommission!!.offerUrl else ""
        if (!offerUrl.isNullOrEmpty()) {
            view?.showOfferLink(offerUrl)
        } else {
            view?.hideOfferLink()
        }
        // Runs last, so the commission text uses the terminal commission stored just before.
        updateCommission()
    }

    /**
     * The category and action are fixed strings. The label is the localized description of the
     * service type, so serviceType must be non-null.
     */
    private fun sendSumEditedEventToGa() {
        val context = App.getContext()
        val paymentType = cachedPaymentInfo!!.serviceType
        AnalyticsHelper.sendEvent(
            "\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0410\u0434\u0440\u0435\u0441\u0430'",
            "fin_addresses_by_ci: \u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0430 \u0441\u0443\u043c\u043c\u0430 \u043d\u0430 \u044d\u043a\u0440\u0430\u043d\u0435 \u043e\u043f\u043b\u0430\u0442\u044b",
            context.getString(paymentType!!.descriptionResId))
    }

    /**
     * Read only by getPaymoSettingsData when it builds the Google Pay request.
     */
    override fun setFlagCommon(flagCommon: Boolean) {
        this.flagCommon = flagCommon
    }

    /**
     * Recomputed on each read from the current serviceType. REPAIR and UTILITIES share their
     * strings with their bulk counterparts.
     */
    private val paymentBasis: String
        get() { return when (cachedPaymentInfo!!.serviceType) {
            Type.REPAIR -> App.getContext().getString(R.string.payment_screen_repair)
            Type.UTILITIES -> App.getContext().getString(R.string.payment_screen_hcu)
            Type.BULK_TOTAL_PAYMENT -> App.getContext().getString(R.string.payment_screen_bulk)
            Type.BULK_UTILITIES_PAYMENT -> App.getContext().getString(R.string.payment_screen_hcu)
            Type.BULK_REPAIR_PAYMENT -> App.getContext().getString(R.string.payment_screen_repair)
            else -> ""
        }}

    /**
     * Relies on properties having loaded successfully; see the lateinit field.
     */
    override fun openAdditionInfo() {
            view?.openCashbackMir(properties.mirCashbackUrl)
    }

    /**
     * loadTerminalSettings calls this with a server result or, for bulk types, with
     * cachedTerminalCommission, which may be null.
     */
    interface PaymentTerminalSettingsListener {
        fun onTerminalSettingsLoaded(paymentTerminalCommission: PaymentTerminalCommission?)
    }
}

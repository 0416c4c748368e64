/*
 * Drives a payments screen for one configuration item. It turns paged payment history into two
 * lists: a header row and a list of payment rows. It also turns auto payment on and off, loads
 * tariffs and their descriptions, builds the payment details list and finds additional services. A
 * cached AutoPayment and a PaymentInfo holding the service type and balance are built in init from
 * the three abstract hooks. These are refreshed in onPaymentResult and read when the pay, repeat
 * and auto payment flows open payment details. Every model call is asynchronous: success and error
 * callbacks update state and hide whichever loading indicator was shown.
 */
package ru.velrefen.mvc.controllers

import java.util.Date
import ru.velrefen.App
import ru.velrefen.adapters.adapter_items.AddressPaymentInfo
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo
import ru.velrefen.adapters.adapter_items.CalculateTariffService
import ru.velrefen.adapters.adapter_items.DetailsServiceInfo
import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.adapters.adapter_items.NoPayments
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controller_operations.PaymentsControllerOperations
import ru.velrefen.mvc.model_operations.AutoPaymentModelOperations
import ru.velrefen.mvc.model_operations.PaymentModelOperations
import ru.velrefen.mvc.model_operations.PropertiesModelOperations
import ru.velrefen.mvc.model_operations.ServiceModelOperations
import ru.velrefen.mvc.model_operations.TariffModelOperations
import ru.velrefen.mvc.models.AutoPaymentModel
import ru.velrefen.mvc.models.PaymentModel
import ru.velrefen.mvc.models.PropertiesModel
import ru.velrefen.mvc.models.ServiceModel
import ru.velrefen.mvc.models.TariffsModel
import ru.velrefen.mvc.view_operations.PaymentsViewOperations
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.SharedPreferencesHelper
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.AutoPaymentStartStopRequest
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.DetailPayment
import ru.velrefen.repository.models.Payment
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PaymentStatistics
import ru.velrefen.repository.models.PersonalAccount
import ru.velrefen.repository.models.Properties
import ru.velrefen.repository.models.Service
import ru.velrefen.repository.models.Tariff
import ru.velrefen.repository.models.ToggleType

/**
 * Subclasses choose how the auto payment, balance and service type are taken from a
 * PersonalAccount. init calls these hooks while this base class is being constructed, before any
 * subclass property initializer runs, so implementations should depend only on their argument.
 */
abstract class PaymentsController<V : PaymentsViewOperations>
constructor(configurationItem: ConfigurationItem) : PaginationController<Payment, V>(),
        PaymentsControllerOperations<V> {
    /**
     * Null until the PropertiesModel request started in init succeeds; it stays null if that
     * request fails.
     */
    private var properties: Properties? = null
    protected var paymentModel: PaymentModelOperations = PaymentModel()
    private var tariffModel: TariffModelOperations = TariffsModel()
    /**
     * Holds only the rows built by the latest getItems call, because getItems clears it first;
     * getPaymentsItems hands out this same list.
     */
    private val dataPaymentList: MutableList<Any> = ArrayList()
    /**
     * Passed by reference both to tariffModel.loadDetailsPayment and to view.setDetailItems, so
     * the model and the view see the same list.
     */
    val dataDetailsPaymentList: MutableList<Any> = ArrayList()
    /**
     * Read once when the controller is created, so changing the toggle later has no effect on this
     * instance.
     */
    override val isMoePayment: Boolean = SharedPreferencesHelper.getToggleEnabled(ToggleType.PAYMENT_MOE)
    private val serviceModel: ServiceModelOperations = ServiceModel()
    private var autoPaymentModel: AutoPaymentModelOperations = AutoPaymentModel()
    protected var mConfigurationItem: ConfigurationItem

    private val mPaymentInfo: PaymentInfo

    /**
     * The auto payment currently shown. It is replaced only by onPaymentResult and by a successful
     * start or stop, so after an error it still holds the last confirmed value.
     */
    private var cachedAutoPayment: AutoPayment?

    override fun checkDebtorInfo() {
        val debtInfo = LocalRepository.getInstance().userInfo.contact.debtInfo
        val isVerified = LocalRepository.getInstance().userInfo.verified
        // The debtor message appears only when all three hold: the user is verified, debtInfo is
        // non-null and its debtor flag is true.
        if (isVerified && debtInfo != null && debtInfo.debtor)
            view?.showMessageForDebtor()

    }

    override fun refreshData() {
        if (isViewAttached) {
            view?.hideLoading()
            // A page load already in progress is left alone rather than restarted.
            if (!isPageLoading) reloadPages()
        }
    }

    override val visibilityTariff: Boolean
        get() = LocalRepository.getInstance().properties.isTariffsEnabled

    override val visibilityDetails: Boolean
        get() = LocalRepository.getInstance().properties.isAccountSystemIntegrationEnable ?: false

    /**
     * Elvis binds tighter than &&, so this reads as (flag ?: false) && isMoe, and a null flag
     * gives false.
     */
    override val visibilityAllTabs: Boolean
        get() = LocalRepository.getInstance().properties.isAccountSystemIntegrationEnable ?: false &&
                LocalRepository.getInstance().isMoe


    /**
     * Splits one page into two lists. The returned list gets only the address header, and only on
     * the first page. Auto payment info, the NoPayments placeholder and the payments go into
     * dataPaymentList instead. Example: a first page with no payments and a cached auto payment
     * returns [AddressPaymentInfo] and leaves [AutoPaymentInfo, NoPayments] in dataPaymentList. A
     * later page with 3 payments returns [] and leaves those 3 payments.
     */
    override fun getItems(payments: List<Payment>): List<Any?> {
        val data: MutableList<Any> = ArrayList()
        dataPaymentList.clear()

        if (isFirstPage) {
            data.add(AddressPaymentInfo(mConfigurationItem, mPaymentInfo.serviceType, mPaymentInfo.balance))
            if (cachedAutoPayment != null) {
                dataPaymentList.add(AutoPaymentInfo(cachedAutoPayment, mConfigurationItem.personalAccount))
            }
            if (payments.isEmpty())
                dataPaymentList.add(NoPayments(getServiceType()))
        }
        if (payments.isNotEmpty()) dataPaymentList.addAll(payments)

        return data
    }

    override fun getPaymentsItems(): List<Any?> {
        return dataPaymentList
    }

    /**
     * An auto payment already known to the server is started at once, but stopping it first asks
     * for confirmation, which leads to onAutoPaymentCancelConfirmClicked. One not yet on the
     * server is set up through the payment details flow instead.
     */
    override fun onAutoPaymentSwitched(isOn: Boolean) {
        if (cachedAutoPayment == null) return
        if (cachedAutoPayment!!.isExistsOnServer) {

            if (isOn) enableAutoPayment()
            else if (isViewAttached) view?.showAutoPaymentCancelConfirmation()

        } else {
            // A fresh object marked ON is sent, not cachedAutoPayment, so the details screen
            // starts from a new auto payment.
            val autoPayment = AutoPayment()
            autoPayment.status = AutoPayment.AUTO_PAYMENT_STATUS_ON
            view?.showPaymentDetails(mPaymentInfo, mConfigurationItem, autoPayment)
        }
    }

    override fun onAutoPaymentCancelConfirmClicked() {
        disableAutoPayment()
    }

    override fun onPayClicked() {
        AnalyticsHelper.sendEvent("Меню \'Финансы\'-\'Адреса\'", "fin_addresses_by_ci: Нажата кнопка \'Оплатить\'",
                App.getContext().getString(mPaymentInfo.serviceType.descriptionResId))
        view?.showPaymentDetails(mPaymentInfo, mConfigurationItem, cachedAutoPayment)
    }

    override fun repeatPayment(payment: Payment) {
        val paymentInfo = PaymentInfo()
        paymentInfo.serviceType = getServiceType()
        // The sign is flipped. A payment with paymentSum 500.0 opens details with balance -500.0.
        paymentInfo.balance = -payment.paymentSum
        view?.showPaymentDetails(paymentInfo, mConfigurationItem, cachedAutoPayment)
    }

    override fun loadAvailableFastRequestServiceList() {
        // The request is skipped when services are hidden, unless the properties have loaded with
        // autoUtilitiesCheck set. Properties that are still loading therefore count as not set.
        if (LocalRepository.getInstance().isHideAdditionalServices && (properties == null || !properties!!.autoUtilitiesCheck))
            return
        serviceModel.getServicesForUtilities(object : ServiceModelOperations.ServicesListener {
            override fun onServicesLoaded(rootService: Service) {
                onAvailableFastRequestServiceListLoad(rootService)
            }

        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError?) {
                view?.hideLoadingDialog()
            }
        })
    }

    private fun onAvailableFastRequestServiceListLoad(rootService: Service) {
        val serviceList = getLeafServices(rootService)
        if (serviceList.isNotEmpty() && isViewAttached) {
            view?.hideLoadingDialog()
            view?.showAdditionalServices(serviceList)
        }
    }

    /**
     * Depth-first walk that keeps only nodes without children, in order. A root with children A
     * (children A1, A2) and B (no children) gives [A1, A2, B]. A root with no children gives
     * [root], so the result always has at least one element.
     */
    private fun getLeafServices(rootService: Service): List<Service> {
        val serviceList: MutableList<Service> = ArrayList()
        if (rootService.children != null && !rootService.children.isEmpty()) {
            for (service in rootService.children) {
                serviceList.addAll(getLeafServices(service))
            }
        } else {
            serviceList.add(rootService)
        }
        return serviceList
    }

    override fun onPaymentResult() {
        if (isViewAttached) view?.showLoadingDialog()
        paymentModel.loadPaymentStatistics(mConfigurationItem.id,
                object : PaymentModelOperations.PaymentStatisticsListener {
                    override fun onPaymentStatisticsLoaded(paymentStatistics: PaymentStatistics) {
                        if (isViewAttached) {
                            view?.hideLoadingDialog()
                        }
                        // The account, cached auto payment and balance are updated before the
                        // items are cleared and refreshData runs. This way the reloaded first page
                        // builds its header and auto payment rows from the new values.
                        val account = paymentStatistics.personalAccount
                        mConfigurationItem.personalAccount = account
                        cachedAutoPayment = getAutoPayment(account)
                        mPaymentInfo.balance = getBalance(account)
                        view?.clearPaymentItems()
                        refreshData()
                    }
                }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                if (isViewAttached) {
                    view?.hideLoadingDialog()
                    view?.showIconMessage(responseError.message)
                }
            }
        })
    }

    private fun enableAutoPayment() {
        // For the PAYMENT_MOE toggle the server call is replaced by a widget opened with the
        // account's offer URL. personalAccount must be non-null here.
        if (isMoePayment) view?.showAutoPaymentWidget(cachedAutoPayment,
                (mConfigurationItem.personalAccount)!!.getOfferAutoPayUrl())
        else if (isViewAttached) {
            view?.showLoadingDialog()
            // The email is sent as null here, unlike setAutoPayment and disableAutoPayment, which
            // pass the auto payment's own.
            val request = AutoPaymentStartStopRequest(cachedAutoPayment!!.id, null)
            autoPaymentModel.start(request, { onAutoPaymentStartStopSuccess(it) }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    onAutoPaymentStartStopError(responseError, cachedAutoPayment)
                }
            })
        }
    }

    override fun setAutoPayment(autoPayment: AutoPayment?) {
        // Cached only once the server has started it, so on error the view is reset to the
        // stored value. autoPayment must be non-null.
        view?.showLoadingDialog()
        val autoPaymentStartStopRequest = AutoPaymentStartStopRequest(autoPayment!!.id, autoPayment.email)
        autoPaymentModel.start(autoPaymentStartStopRequest, object : AutoPaymentModelOperations.OnAutoPaymentStartSuccess {
            override fun onStartSuccess(autoPayment: AutoPayment) {
                onAutoPaymentStartStopSuccess(autoPayment)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                onAutoPaymentStartStopError(responseError, cachedAutoPayment)
            }
        })
    }

    private fun disableAutoPayment() {
        if (isViewAttached) {
            view?.showLoadingDialog()
            val request = AutoPaymentStartStopRequest(cachedAutoPayment!!.id, cachedAutoPayment!!.email)
            autoPaymentModel.stop(request, object : AutoPaymentModelOperations.OnAutoPaymentStopSuccess {
                override fun onStopSuccess(autoPayment: AutoPayment) {
                    onAutoPaymentStartStopSuccess(autoPayment)
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    onAutoPaymentStartStopError(responseError, cachedAutoPayment)
                }
            })
        }
    }

    private fun onAutoPaymentStartStopSuccess(autoPayment: AutoPayment) {
        cachedAutoPayment = autoPayment
        if (isViewAttached) {
            view?.hideLoadingDialog()
            view?.updateAutoPayment(autoPayment)
        }
    }

    /**
     * The caller passes cachedAutoPayment, which the failed call did not change, so the view's
     * switch goes back to the last confirmed state.
     */
    private fun onAutoPaymentStartStopError(responseError: ModelError, autoPayment: AutoPayment?) {
        if (isViewAttached) {
            view?.hideLoadingDialog()
            view?.showIconMessage(responseError.message)
            view?.updateAutoPayment(autoPayment)
        }
    }

    override fun loadTariffs() {
        view?.showLoadingDialog()
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                view?.hideLoadingDialog()
                view?.setTariffsItems(tariffs)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                showError(responseError.code.toString())
            }
        })
    }

    override fun loadTariffs(info: CalculateTariffService) {
        view?.showLoadingDialog()
        tariffModel.loadTariffs(object : TariffModelOperations.TariffsListener {
            override fun onTariffsLoaded(tariffs: List<Tariff>) {
                view?.hideLoadingDialog()
                view?.setTariffsItems(tariffs, info)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                showError(responseError.code.toString())
            }
        })
    }

    private fun showError(code: String) {
        view?.hideLoadingDialog()
        view?.showIconMessage(code)
    }

    override fun onClickTariff(dataInfo: HeadServiceInfo?, items: List<Any?>) {
        // toMutableList makes a new list, so collapsing removes the row from that copy, and the
        // copy is what reaches the adapter. The caller's list is left unchanged.
        if (dataInfo!!.isExpanded) {
            removeTariffDescription(dataInfo, items.toMutableList())
        } else {
            loadTariffDescription(dataInfo, items)
        }
    }

    private fun loadTariffDescription(dataInfo: HeadServiceInfo, items: List<Any?>) {
        view?.showLoading()
        tariffModel.loadTariffDescription(dataInfo, items.filterNotNull().toMutableList(), object :
                TariffModelOperations.TariffDescriptionListener {

            override fun onTariffDescriptionLoaded(tariffList: List<Any?>) {
                view?.notifyTariffAdapter(tariffList)
                view?.hideLoading()
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                view?.hideLoading()
                showError(responseError.code.toString())
            }
        })
    }

    private fun removeTariffDescription(dataInfo: HeadServiceInfo, items: MutableList<Any?>) {
        // Expects the description row to sit right after its header. Collapsing removes exactly
        // one row, the one at the header's index plus one.
        val position = items.indexOf(dataInfo) + 1
        items.removeAt(position)
        dataInfo.isExpanded = false
        view?.notifyTariffAdapter(items)
    }

    override fun loadDetailsPayment() {
        val personalAccount = mConfigurationItem.personalAccount
        val date = DatesHelper.getDateForRequestDetail(Date())
        // With no personal account nothing is requested and the view is left as it is.
        personalAccount?.let {
            val accountId = it.id
            tariffModel.loadDetailsPayment(accountId, date, dataDetailsPaymentList, object : TariffModelOperations.DetailsPaymentListener {
                override fun onDetailsPaymentLoaded(detailPayment: DetailPayment) {
                    view?.setDetailItems(detailPayment, dataDetailsPaymentList)
                    view?.hideLoadingDialog()
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    showError(responseError.code.toString())
                }
            })
        }
    }

    /**
     * Toggles instead of setting, so a second click with the same header restores the previous
     * state. Detail and calculate rows are matched to the header through their parent and the
     * header's headService.
     */
    override fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any>) {
        for (o in items) {
            if (o is HeadServiceInfo && o == dataInfo) {
                o.isExpanded = !o.isExpanded
            }
            if (o is DetailsServiceInfo && o.parent == dataInfo.headService) {
                o.visibility = !o.visibility
            }
            if (o is CalculateTariffService && o.parent == dataInfo.headService) {
                o.visibility = !o.visibility
            }
        }
        view?.notifyDetailsAdapter()
    }

    /**
     * Used by init and onPaymentResult; getServiceType is also read by getItems and repeatPayment.
     */
    abstract fun getAutoPayment(personalAccount: PersonalAccount): AutoPayment?
    abstract fun getBalance(personalAccount: PersonalAccount): Double
    abstract fun getServiceType(): PaymentInfo.Type

    /**
     * Runs after every property initializer above, because it comes last in the class. The three
     * fields assigned here have no initializer, so they must be set before any method reads them.
     */
    init {
        mConfigurationItem = configurationItem
        cachedAutoPayment = getAutoPayment(configurationItem.personalAccount)
        mPaymentInfo = PaymentInfo()
        mPaymentInfo.serviceType = getServiceType()
        mPaymentInfo.balance = getBalance(mConfigurationItem.personalAccount)

        // The response arrives later, so properties may still be null when
        // loadAvailableFastRequestServiceList runs. On failure the error message is shown rather
        // than its code.
        PropertiesModel().getProperties(object : PropertiesModelOperations.PropertiesListener {
            override fun onPropertiesLoaded(properties: Properties) {
                this@PaymentsController.properties = properties
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                showError(responseError.message)
            }
        })
    }
}

/*
 * Declares what the payment sheet's view may call on its controller, with the view fixed to
 * PaymentBottomViewOperations; since it extends MVC.ControllerOperations, onTakeView and
 * onLossView come with it. The cached payment, configuration item, auto payment and terminal
 * commission go in through nullable setters.
 */
package ru.velrefen.mvc.controller_operations

import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.view_operations.PaymentBottomViewOperations
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.PaymentInfo
import ru.velrefen.repository.models.PaymentTerminalCommission
import ru.velrefen.repository.models.request.PaymentToken

/**
 * What the payment sheet asks of its controller: the payment's base data first, then init, then
 * the typed sum and the pay buttons.
 */
interface PaymentBottomControllerOperations<V : PaymentBottomViewOperations> : MVC.ControllerOperations<V> {
    /**
     * Nullable, like the argument of setPaymentBaseInfo, so readers must handle a missing payment.
     */
    var cachedPaymentInfo: PaymentInfo?
    val isMoePayment: Boolean
    /**
     * Held as a Long, while setNewSum takes the typed text as a String.
     */
    var newValue: Long

    fun setPaymentBaseInfo(cachedPaymentInfo: PaymentInfo?)
    fun paymentGooglePay(token: PaymentToken, email: String)
    fun callbackGPayNonTokenized(md: String)
    fun setConfigurationItem(cachedConfigurationItem: ConfigurationItem?)
    fun setAutoPayment(cachedAutoPayment: AutoPayment?)
    fun setTerminalCommission(cachedTerminalCommission: PaymentTerminalCommission?)
    fun init()
    fun initEmail()
    fun setNewSum(newValue: String)
    fun insuranceCheckChanged(isChecked: Boolean)
    fun onPayClicked()
    /**
     * Overload of onPayClicked that also carries an email, which may be null.
     */
    fun onPayClicked(email: String?)
    fun setFlagCommon(flagCommon: Boolean)
    fun openAdditionInfo()
}

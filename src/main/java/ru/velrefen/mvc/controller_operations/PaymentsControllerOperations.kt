/*
 * Extends the pagination contract, so a payment history controller also answers init, reloadPages,
 * loadNextPage and the loading flags, with the view fixed to PaymentsViewOperations. The
 * visibility flags are read-only for the view.
 */
package ru.velrefen.mvc.controller_operations

import ru.velrefen.adapters.adapter_items.CalculateTariffService
import ru.velrefen.adapters.adapter_items.HeadServiceInfo
import ru.velrefen.mvc.view_operations.PaymentsViewOperations
import ru.velrefen.repository.models.AutoPayment
import ru.velrefen.repository.models.Payment

/**
 * What a payment history screen asks of its controller: the paged payments, the auto-payment
 * switch, repeating a payment, tariffs and charge details.
 */
interface PaymentsControllerOperations<V : PaymentsViewOperations> : PaginationControllerOperations<V> {
    val isMoePayment: Boolean
    val visibilityTariff: Boolean
    val visibilityDetails: Boolean
    val visibilityAllTabs: Boolean

    fun checkDebtorInfo()
    /**
     * Rows are typed Any?, so the list may hold rows of different kinds and nulls.
     */
    fun getPaymentsItems(): List<Any?>
    fun onAutoPaymentSwitched(isOn: Boolean)
    fun onAutoPaymentCancelConfirmClicked()
    fun onPayClicked()
    fun repeatPayment(payment: Payment)
    fun loadAvailableFastRequestServiceList()
    fun onPaymentResult()
    fun setAutoPayment(autoPayment: AutoPayment?)
    fun loadTariffs()
    fun loadTariffs(info: CalculateTariffService)
    /**
     * Unlike clickArrowDetails, this takes a nullable header and a list whose elements may be
     * null.
     */
    fun onClickTariff(dataInfo: HeadServiceInfo?, items: List<Any?>)
    fun loadDetailsPayment()
    fun clickArrowDetails(dataInfo: HeadServiceInfo, items: List<Any>)
}

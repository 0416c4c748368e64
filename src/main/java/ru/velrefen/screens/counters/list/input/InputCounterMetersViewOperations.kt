/*
 * Calls the input controller makes on its view: counter header and per-tariff value, consumption
 * text, send button state, value hints, and the success and warning dialogs.
 */
package ru.velrefen.screens.counters.list.input

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.Counter

interface InputCounterMetersViewOperations : MVC.ViewOperations {

    fun showData(counter: Counter)
    fun updateCounterValueView(counter: Counter, tariffIndex: Int, isMultiTariff: Boolean)
    fun updateConsumptionView(unitRes: Int, value: String)
    fun setEnabledSendButton(enabled: Boolean)
    fun showValueBelowPreviousHint()
    fun showValueForMoeAboveInTimesHint()
    fun showValueAboveInTimesHint()
    fun hideHint()
    fun showSuccessDialog()
    fun showDialogForMoeAboveInTimesHint()
}

/*
 * Controller for entering one counter's meter readings, one string per tariff, and sending them.
 * The view passes each typed value to setValue, which stores it, checks it against a baseline
 * taken from the counter's data and shows the consumption since that baseline. tryToSend then does
 * one of three things: it asks the view for a warning on a rise of 20% or more, moves the view to
 * the first unfilled tariff, or builds a CounterValue and hands it to the model with success and
 * error callbacks. validateValues writes previousValue and newValueAsDouble and checkInputValues
 * reads them, so the check only applies after setValue has run.
 */
package ru.velrefen.screens.counters.list.input

import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.CounterModelOperations
import ru.velrefen.mvc.models.CounterModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.Counter
import ru.velrefen.repository.models.CounterData
import ru.velrefen.repository.models.CounterValue
import ru.velrefen.repository.models.NewCounterValuesList

class InputCounterMetersController<V : InputCounterMetersViewOperations>(
        private val counter: Counter
) : MainController<V>() {

    /**
     * newValue takes precedence over lastValue; if both are null, every baseline lookup yields
     * null.
     */
    private val counterData: CounterData? = counter.newValue ?: counter.lastValue
    /**
     * Holds one entered string per tariff at index tariffId - 1; a null slot marks a tariff that
     * is still unfilled.
     */
    private val newMetersValues = arrayOfNulls<String>(counter.tariffCount)
    private var newValueAsDouble: Double? = null
    private var previousValue: Double? = null

    private var counterModel: CounterModelOperations =
            CounterModel()


    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
        this.view?.showData(counter)
        // Sending stays disabled until setValue receives a non-empty value.
        this.view?.setEnabledSendButton(false)
    }

    fun tryToSend() {
        if (checkInputValues()) { // Проверка на превышение предыдущего значения на 20% и более
            view?.showDialogForMoeAboveInTimesHint()
        } else if (counter.tariffCount != 1 && isNewValuesNotFull()) { // Если тариф не один и не все значения по тарифам заполнены, переход к следующему тарифу
            moveToNextTariff()
        } else { // Во всех остальных случаях отправляем значения
            sendValues()
        }
    }

    fun setValue(tariffId: Int, newValue: String) {
        if (newValue.isNotEmpty()) {
            view?.setEnabledSendButton(true)
            // tariffId is 1-based, so 0 or a value above tariffCount throws
            // ArrayIndexOutOfBoundsException.
            newMetersValues[tariffId - 1] = newValue
            validateValues(tariffId, newValue)
            updateConsumption(tariffId, newValue)
        }
    }

    fun isCounterMultiTariff(): Boolean = counter.tariffCount > 1

    /**
     * True once the second tariff's slot holds a value.
     */
    fun isInputNotFirstValue() = newMetersValues.size > 1 && newMetersValues[1] != null

    /**
     * Routes the same way as tryToSend but skips the 20% rise check.
     */
    fun sendAnyWay() {
        if (counter.tariffCount != 1 && isNewValuesNotFull()) // Если введены не все значения по тарифам
            moveToNextTariff()
        else
            sendValues()
    }

    private fun moveToNextTariff() {
        // indexOfFirst returns a 0-based slot and adding 1 turns it into a tariffId, so slots [v,
        // null, null] lead to tariff 2.
        val indexOfNextTariff = newMetersValues.indexOfFirst { it == null } + 1
        view?.updateCounterValueView(counter, indexOfNextTariff, true)
    }

    private fun sendValues() {
        view?.showLoadingDialog()
        // Only the first three slots are sent, and a missing second or third slot is sent as null.
        val list = NewCounterValuesList(
                listOf(
                        CounterValue(
                                counter.id,
                                newMetersValues[0],
                                if (newMetersValues.size > 1) newMetersValues[1] else null,
                                if (newMetersValues.size > 2) newMetersValues[2] else null))
        )
        counterModel.addCounterData(list,
                { onCounterDataSet() },
                { onLoadingError(it) }
        )
    }

    private fun onCounterDataSet() {
        AnalyticsHelper.sendEvent("Меню 'Счетчики'", "meters: Успешно отправлены показания", counter.number)
        view?.hideLoadingDialog()
        view?.showSuccessDialog()
    }

    private fun updateConsumption(tariffId: Int, newValue: String) {
        // With a baseline of 100.5 and an entry of "103", consumption is 2.5; an unparsable entry
        // counts as 0.0, and a negative result is shown as 0.
        val previousValue = getMinValueForValidation(tariffId) ?: 0.0
        val enteredValue = newValue.toDoubleOrNull() ?: 0.0
        var consumption = enteredValue - previousValue
        val capacityString = counter.capacity
        // The digits after the separator in capacity set the decimal places, so "99999.999" gives
        // three and 2.5 is shown as "2.500".
        val capacityParts = capacityString.split(",", ".")
        val capacityFraction = if (capacityParts.size == 2)
            capacityParts[1].length
        else 0
        view?.updateConsumptionView(counter.unit.nameRes, "%.${capacityFraction}f".format(if (consumption < 0) 0.0 else consumption))
    }

    private fun validateValues(tariffId: Int, newValue: String) {
        previousValue = getMinValueForValidation(tariffId)
        newValueAsDouble = newValue.toDoubleOrNull()

        if (newValue.isEmpty()) {
            view?.setEnabledSendButton(false)
            view?.hideHint()
        } else if (previousValue != null && newValueAsDouble != null && previousValue!! > newValueAsDouble!!) {
            view?.setEnabledSendButton(false)
            view?.showValueBelowPreviousHint()
        } else {
            view?.setEnabledSendButton(true)
            view?.hideHint()
        }
    }

    /**
     * When both exist, value wins only if it is nonzero and above minValue: value 120 with min 50
     * gives 120, value 0.0 with min 50 gives 50, and value alone gives value.
     */
    private fun getMinValueForValidation(tariffId: Int): Double? {
        val value = counterData?.getValue(tariffId)?.toDoubleOrNull()
        val minValue = counterData?.getMinValue(tariffId)?.toDoubleOrNull()
        return when {
            value == null && minValue != null -> {
                minValue
            }
            value != null && minValue != null && value != 0.0 && value > minValue -> {
                value
            }
            value != null && minValue != null -> {
                minValue
            }
            value != null && minValue == null -> {
                value
            }
            else -> null
        }
    }

    private fun isNewValuesNotFull(): Boolean = newMetersValues.any { it == null }

    /**
     * Works as a percentage: a previous value of 100 and a new one of 120 give 120 and return
     * true, while 119.9 returns false; a baseline of 0.0 makes any positive entry return true.
     */
    private fun checkInputValues(): Boolean {
        if (previousValue != null && newValueAsDouble != null) {
            val multiplyValue = newValueAsDouble!! * 100
            val percent = multiplyValue / previousValue!!
            if (percent >= 120)
                return true
        }
        return false
    }

    /**
     * Reads the flag from the LocalRepository singleton on each call.
     */
    fun isMoe(): Boolean = LocalRepository.getInstance().isMoe
}

/*
 * Displays one meter reading card. setCounterData stores the counter and its reading, then fills
 * the inflated layout. A single-tariff counter shows only the first tariff block, labelled with
 * the settlement month and year. Counters with more tariffs also show a summary row with the
 * summed consumption and unit, plus one block per tariff numbered from 1. The label and
 * consumption properties read the lateinit fields, so nothing may display before setCounterData is
 * called.
 */
package ru.velrefen.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Calendar

import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.repository.models.Counter
import ru.velrefen.repository.models.CounterData

class CounterCardMetersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private lateinit var counter: Counter
    private lateinit var counterValue: CounterData

    init {
        // Inflates into this FrameLayout itself, so every findViewById below searches the card's
        // own children.
        inflate(context, R.layout.item_counter_card_values, this)
    }

    fun setCounterData(counter: Counter, counterValue: CounterData) {
        this.counter = counter
        this.counterValue = counterValue
        showValues()
    }

    private fun showValues() {
        val tariffLabel = context.getString(R.string.counter_screen_tariff_label)
        // tariff_1 is never hidden here; tariff_2 needs at least two tariffs and tariff_3 at least
        // three.
        findViewById<LinearLayout>(R.id.multi_tariff_container).visibility = if (1 < counter.tariffCount) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tariff_2).visibility = if (1 < counter.tariffCount) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tariff_3).visibility = if (2 < counter.tariffCount) View.VISIBLE else View.GONE
        if (1 == counter.tariffCount) {
            setValue(findViewById<ViewGroup>(R.id.tariff_1), 0, label)
        } else {

            // A tariff count of zero also takes this branch, and the loop then does nothing. Any
            // index from 2 upward writes into tariff_3, so with more than three tariffs the last
            // one is the one shown there.
            for (i in 0 until counter.tariffCount) {
                findViewById<TextView>(R.id.multi_tariff_month).text = label
                findViewById<TextView>(R.id.multi_tariff_consumption).text = consumptionForAllTariffs
                findViewById<TextView>(R.id.multi_tariff_unit).text = context.getString(counter.unit.nameRes)

                when (i) {
                    0 -> {
                        setValue(findViewById<ViewGroup>(R.id.tariff_1), i, "$tariffLabel ${i + 1}")
                    }
                    1 -> {
                        setValue(findViewById<ViewGroup>(R.id.tariff_2), i, "$tariffLabel ${i + 1}")
                    }
                    else -> {
                        setValue(findViewById<ViewGroup>(R.id.tariff_3), i, "$tariffLabel ${i + 1}")
                    }
                }
            }
        }
    }

    private val label: String
        get() {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = counterValue.settlementPeriod
            // Calendar.MONTH is zero-based, so it indexes DatesHelper.months directly; for
            // example, March gives 2.
            val monthLabel: String = DatesHelper.months[calendar.get(Calendar.MONTH)]
            val year: Int = calendar.get(Calendar.YEAR)
            return context.getString(R.string.counter_consumption_value_date, monthLabel, year)
        }

    private val consumptionForAllTariffs: String
        get() {
            // Consumption lookups are 1-based per tariff, and a missing or non-numeric value
            // counts as 0.0. For example, "12.5", "3" and null sum to 15.5, shown as "15.5".
            val firstTariff = counterValue.getDisplayConsumption(1)?.toDoubleOrNull()?: 0.0
            val secondTariff = counterValue.getDisplayConsumption(2)?.toDoubleOrNull()?: 0.0
            val thirdTariff = counterValue.getDisplayConsumption(3)?.toDoubleOrNull()?: 0.0

            var total = firstTariff + secondTariff + thirdTariff
            // Without any consumption the previous value is shown instead
            var result = counterValue.getMinValue(counter.tariffCount)
            // Only an exact total of 0.0 keeps the getMinValue fallback.
            if (0.0 != total) {
                result = total.toString()
            }
            return result
    }

    private fun setValue(parentView: ViewGroup, tariffIndex: Int, label: String) {
        parentView.findViewById<TextView>(R.id.date).text = label
        // tariffIndex is 0-based while getDisplayConsumption is 1-based, hence the +1. A null
        // result is shown as "0".
        parentView.findViewById<TextView>(R.id.counter_data_value).text = counterValue.getDisplayConsumption(tariffIndex + 1) ?: "0"
        parentView.findViewById<TextView>(R.id.counter_unit).text = context.getString(counter.unit.nameRes)
    }
}

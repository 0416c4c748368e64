/*
 * Receives the actions a counter card triggers; the card delegate picks which one fires and passes
 * the counter or its complex info.
 */
package ru.velrefen.screens.counters.list.adapter

import ru.velrefen.adapters.adapter_items.CounterComplexInfo
import ru.velrefen.repository.models.Counter

interface OnCounterCardActionListener {
    fun onOpenNewRequestScreen()
    fun onInputMetersClicked(counter: Counter)
    fun onInputMetersClosed(item: CounterComplexInfo)
    fun onMoreValuesClicked(counter: Counter)
}

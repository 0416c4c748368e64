package ru.velrefen.screens.counters.list.data

import ru.velrefen.adapters.adapter_items.CounterComplexInfo

/**
 * One page of the meters pager with its rows: CounterCardItem or CounterNotAvailableItem.
 */
sealed class CounterTabItem(val items: List<Any>)

/** The "all" page. */
class AllCountersTabItem(items: List<Any>) : CounterTabItem(items)

/** The "allowed to input" page. */
class InputCountersTabItem(items: List<Any>) : CounterTabItem(items)

/** A meter's card. */
class CounterCardItem(val info: CounterComplexInfo)

/** The row of a page without meters. */
object CounterNotAvailableItem

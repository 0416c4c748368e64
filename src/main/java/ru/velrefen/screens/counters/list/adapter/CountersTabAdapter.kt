/*
 * RecyclerView adapter whose every page is a nested vertical RecyclerView built from one
 * CounterTabItem's rows. Cards are bound by CounterCardAdapterDelegate with the shared action
 * listener. The no-meters row's text depends on the homeless flag, which is read when each page is
 * bound.
 */
package ru.velrefen.screens.counters.list.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import ru.velrefen.R
import ru.velrefen.screens.counters.list.data.CounterCardItem
import ru.velrefen.screens.counters.list.data.CounterNotAvailableItem
import ru.velrefen.screens.counters.list.data.CounterTabItem

/**
 * The meters pager: each page is a list of meter cards (CounterCardAdapterDelegate), or the
 * no-meters row, whose text tells a homeless tenant that meters can be added.
 */
class CountersTabAdapter(private val listener: OnCounterCardActionListener) :
    RecyclerView.Adapter<CountersTabAdapter.PageViewHolder>() {

    /**
     * Pages shown, one per CounterTabItem. setItems replaces the list without notifying, so
     * callers must refresh the adapter themselves.
     */
    private var items: List<CounterTabItem> = emptyList()
    private var homeless = false

    fun setItems(items: List<CounterTabItem>) {
        this.items = items
    }

    /**
     * Notifies a full data change so bound pages rebind and their no-meters text switches between
     * the two strings.
     */
    fun setHomeless(homeless: Boolean) {
        this.homeless = homeless
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each page is a plain RecyclerView created in code that fills its parent, so no page layout
     * file is involved.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val page = RecyclerView(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.layoutManager = LinearLayoutManager(parent.context)
        return PageViewHolder(page)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // A fresh delegation adapter is built on every bind, so the no-meters delegate picks up
        // the homeless value current at that bind.
        val adapter = ListDelegationAdapter<List<Any>>(
            adapterDelegateLayoutContainer<CounterCardItem, Any>(R.layout.item_counter_card, block = CounterCardAdapterDelegate(listener)),
            adapterDelegateLayoutContainer<CounterNotAvailableItem, Any>(R.layout.item_counter_not_available) {
                bind {
                    (containerView as TextView).setText(
                        if (homeless) R.string.counter_screen_no_meters_homeless else R.string.counter_screen_no_meters
                    )
                }
            }
        )
        // The page's rows, which mix CounterCardItem and CounterNotAvailableItem, are handed to
        // the delegates as they stand.
        adapter.items = items[position].items
        holder.page.adapter = adapter
    }

    class PageViewHolder(val page: RecyclerView) : RecyclerView.ViewHolder(page)
}

/*
 * Binds one tariff calculation row by copying ten preformatted strings from a
 * CalculateTariffService into matching text views. It shows or hides a grouped block according to
 * the item's visibility flag, and forwards taps on the description label to an optional listener
 * along with the bound item.
 */
package ru.velrefen.view_holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.CalculateTariffService

class CalculateTariffViewHolder(inflater: LayoutInflater, parent: ViewGroup) : SelfInflatingViewHolder(R.layout.item_detail_calculate_tariff, inflater, parent) {

    /**
     * Views are looked up once at construction, so bind, which runs on every reuse, only assigns
     * values.
     */
    private val volume: TextView = itemView.findViewById(R.id.volume)
    private val tariff: TextView = itemView.findViewById(R.id.tariff)
    private val accured: TextView = itemView.findViewById(R.id.accured)
    private val accured2: TextView = itemView.findViewById(R.id.accure2)
    private val debt: TextView = itemView.findViewById(R.id.debt)
    private val peny: TextView = itemView.findViewById(R.id.peny)
    private val recalculate: TextView = itemView.findViewById(R.id.recalculate)
    private val privilege: TextView = itemView.findViewById(R.id.privilege)
    private val paid: TextView = itemView.findViewById(R.id.paid)
    private val total: TextView = itemView.findViewById(R.id.total)
    private val labelDescription: TextView = itemView.findViewById(R.id.labelDescriptionTariff)
    private val group: Group = itemView.findViewById(R.id.group)

    /**
     * Every field is overwritten on each call, so a recycled holder keeps nothing from its
     * previous item. A null listener leaves a click handler installed that does nothing.
     */
    fun bind(data: CalculateTariffService, listener: OnDescriptionClickListener?) {
        volume.text = data.volumeValue
        tariff.text = data.tariffValue
        accured.text = data.accuredValue
        accured2.text = data.accured2Value
        debt.text = data.debtValue
        peny.text = data.penyValue
        recalculate.text = data.recalculateValue
        privilege.text = data.privilegeValue
        paid.text = data.paidValue
        total.text = data.totalValue
        // GONE rather than INVISIBLE, so the hidden group also gives up its space in the layout.
        if (data.visibility)
            group.visibility = View.VISIBLE
        else
            group.visibility = View.GONE
        labelDescription.setOnClickListener { listener?.onDescriptionClicked(data) }
    }

    /**
     * Lets the owner of the list react to a description tap for a particular row.
     */
    interface OnDescriptionClickListener {
        fun onDescriptionClicked(item: CalculateTariffService)
    }
}

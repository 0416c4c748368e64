/*
 * Binds a counter card in a RecyclerView adapter built with the AdapterDelegates DSL. The invoke
 * body runs once per created view holder, wiring listeners that read holder.item only when
 * clicked, and registers a bind block that runs for every item shown. That block fills the icon,
 * number, name, meters view and status area. An attorney counter's status depends on whether an
 * actual value exists and on the input period; a non-attorney counter gets an alert and a request
 * button. Every user action goes out through OnCounterCardActionListener.
 */
package ru.velrefen.screens.counters.list.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import java.util.Calendar
import ru.velrefen.R
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.repository.models.MeterIndicationDate
import ru.velrefen.screens.counters.list.data.CounterCardItem
import ru.velrefen.widgets.CounterCardMetersView

/**
 * counterCardListener receives every click the card produces; the delegate keeps no other state.
 */
internal class CounterCardAdapterDelegate(
    private val counterCardListener: OnCounterCardActionListener
) :
    (AdapterDelegateLayoutContainerViewHolder<CounterCardItem>) -> Unit {

    override fun invoke(holder: AdapterDelegateLayoutContainerViewHolder<CounterCardItem>) {
        // Set once per holder; holder.item is read at click time, so a reused holder reports its
        // current counter. The card body and the more-values button trigger the same callback.
        holder.containerView.findViewById<View>(R.id.clickable).setOnClickListener {
            counterCardListener.onMoreValuesClicked(holder.item.info.counter)
        }
        holder.containerView.findViewById<MaterialButton>(R.id.more_values_button).setOnClickListener {
            counterCardListener.onMoreValuesClicked(holder.item.info.counter)
        }
        holder.bind {
            val counter = holder.item.info.counter
            // Set again on each bind because the listener captures this item's counter; when that
            // counter can't take a new value, the full info goes to onInputMetersClosed instead.
            holder.containerView.findViewById<MaterialButton>(R.id.input_meters).setOnClickListener {
                if (counter.isAvailableToChangeValue()) {
                    counterCardListener.onInputMetersClicked(holder.item.info.counter)
                } else {
                    counterCardListener.onInputMetersClosed(holder.item.info)
                }
            }
            holder.containerView.findViewById<ImageView>(R.id.counter_icon).setImageResource(counter.type.iconRes)
            holder.containerView.findViewById<TextView>(R.id.counter_number).text = counter.numberText
            val hasActualValue = counter.hasActualValue()
            val meterIndicationDate: MeterIndicationDate? = holder.item.info.meterIndicationDate
            // Views are reused, so the group's visibility and the status view's tag are reset here
            // before either branch may hide the group or set the tag.
            holder.containerView.findViewById<Group>(R.id.status_group).visibility = View.VISIBLE
            holder.containerView.findViewById<View>(R.id.status_view).setTag(R.id.tag_id, null)
            if (counter.isAttorney()) {
                holder.containerView.findViewById<ImageView>(R.id.status_icon).setImageResource(
                    if (hasActualValue) R.drawable.ic_check else R.drawable.ic_waiting_counter
                )
                holder.containerView.findViewById<ImageView>(R.id.status_icon).setColorFilter(
                    ContextCompat.getColor(
                        holder.context,
                        if (hasActualValue) R.color.statuses_success else R.color.statuses_waiting
                    )
                )
                holder.containerView.findViewById<View>(R.id.status_view).setBackgroundColor(
                    ContextCompat.getColor(
                        holder.context,
                        if (hasActualValue) R.color.bkg_main_basic else R.color.bkg_emphasis_basic
                    )
                )
                // Undoes what the non-attorney branch may have left on a reused view: the request
                // button is hidden and input is always enabled.
                holder.containerView.findViewById<FrameLayout>(R.id.button_send_verify).visibility = View.GONE
                holder.containerView.findViewById<MaterialButton>(R.id.input_meters).isEnabled = true
                // The first matching case wins: an actual value shows the processing text with its
                // received date, a restricted input window shows a waiting or from-to text, and
                // anything else hides the status area.
                when {
                    hasActualValue -> {
                        holder.containerView.findViewById<TextView>(R.id.status).text =
                            holder.context.getString(
                                R.string.counter_screen_status_processing,
                                DatesHelper.getFormattedDateWithTextMonth(
                                    DatesHelper.convertToDateWithTimezone(
                                        counter.lastValue?.receivedDate
                                    )
                                )
                            )
                    }
                    // Applies only when a period exists, doesn't cover the whole month and the
                    // info marks it as strict.
                    meterIndicationDate != null &&
                            !meterIndicationDate.allMonthPeriod() &&
                            holder.item.info.hasStrictPeriod -> {
                        // When the counter accepts a value now, the text uses the period's last
                        // day and the current month name.
                        if (counter.isCorrectSettingsForAddValue()) {
                            holder.containerView.findViewById<TextView>(R.id.status).text =
                                holder.context.getString(
                                    R.string.counter_screen_status_waiting,
                                    meterIndicationDate.to,
                                    DatesHelper.getFormattedFullMonth(Calendar.getInstance().time)
                                )
                        } else {
                            // Once this month's input period is over, the next month is shown
                            val calendar = Calendar.getInstance()
                            val date = if (meterIndicationDate.allMonthPeriod()) {
                                calendar
                            } else {
                                // Example: with a window from 20 to 25, on the 22nd the current
                                // month is named; on the 27th the calendar moves one month ahead,
                                // and Calendar.add carries December into January of the next year.
                                if (calendar.get(Calendar.DAY_OF_MONTH) <= meterIndicationDate.to) {
                                    calendar
                                } else {
                                    calendar.add(Calendar.MONTH, 1)
                                    calendar
                                }
                            }
                            holder.containerView.findViewById<TextView>(R.id.status).text =
                                holder.context.getString(
                                    R.string.counter_screen_add_value_from_to,
                                    meterIndicationDate.from,
                                    meterIndicationDate.to,
                                    DatesHelper.getFormattedFullMonth(date.time)
                                )
                        }
                    }
                    else -> {
                        holder.containerView.findViewById<Group>(R.id.status_group).visibility = View.GONE
                    }
                }
            } else {
                // A non-attorney counter always gets the alert icon, colors and text; its input
                // stays enabled only if the counter allows changing its value.
                holder.containerView.findViewById<ImageView>(R.id.status_icon).setImageResource(R.drawable.ic_waiting_counter)
                holder.containerView.findViewById<ImageView>(R.id.status_icon).setColorFilter(
                    ContextCompat.getColor(
                        holder.context,
                        R.color.alert_main
                    )
                )
                holder.containerView.findViewById<View>(R.id.status_view).setBackgroundColor(
                    ContextCompat.getColor(
                        holder.context,
                        R.color.alert_disabled
                    )
                )
                holder.containerView.findViewById<TextView>(R.id.status).text =
                    holder.context.getString(R.string.counter_screen_status_not_attorney)
                // The counter becomes the status view's tag here; the attorney branch clears the
                // tag to null.
                holder.containerView.findViewById<View>(R.id.status_view).setTag(R.id.tag_id, counter)
                holder.containerView.findViewById<MaterialButton>(R.id.input_meters).isEnabled =
                    counter.isAvailableToChangeValue()
                holder.containerView.findViewById<FrameLayout>(R.id.button_send_verify).visibility = View.VISIBLE
                holder.containerView.findViewById<FrameLayout>(R.id.button_send_verify).setOnClickListener {
                    counterCardListener.onOpenNewRequestScreen()
                }
            }
            // Uses the type's full name resource when the counter has no name.
            holder.containerView.findViewById<TextView>(R.id.counter_name).text = counter.name ?: holder.getString(
                counter.type.fullNameRes
            )
            // Hidden in edit mode, when a new value is required or for a non-attorney counter, but
            // the check below shows it again whenever any value exists.
            holder.containerView.findViewById<CounterCardMetersView>(R.id.counter_editable_value).visibility = if (
                (!counter.isInEditMode() && !counter.isNewValueRequired() && counter.isAttorney())
            ) View.VISIBLE else View.GONE
            // A pending new value is preferred over the last stored one; with neither, the
            // visibility set above stands.
            val data = counter.newValue ?: counter.lastValue
            if (data != null) {
                holder.containerView.findViewById<CounterCardMetersView>(R.id.counter_editable_value).setCounterData(counter, data)
                holder.containerView.findViewById<CounterCardMetersView>(R.id.counter_editable_value).visibility = View.VISIBLE
            }
        }
    }
}

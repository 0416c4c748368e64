/*
 * Shows one reading-submission period in a list row: the holder inflates its own item layout and
 * fills its single text view with a string built from the period's start and end values.
 */
package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.MeterIndicationDate;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class CounterAddValuePeriodViewHolder extends SelfInflatingViewHolder {
    private TextView text = itemView.findViewById(R.id.add_value_period);

    CounterAddValuePeriodViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_add_value_period, inflater, parent);
    }

    public void bind(final MeterIndicationDate meterIndicationDate) {
        // The from and to values fill the string resource's format arguments in that order, and
        // the string is resolved through the application context, not the row's own context.
        text.setText(App.getContext().getString(R.string.counter_screen_add_values_period,
                meterIndicationDate.getFrom(), meterIndicationDate.getTo()));
    }
}

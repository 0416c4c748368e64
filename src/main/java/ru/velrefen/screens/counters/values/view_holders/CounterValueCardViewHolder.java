/*
 * Shows a card of counter readings in a list row. The constructor inflates the card layout and
 * looks up the custom readings view once. Each bind passes that view the counter and its data,
 * both taken from the same info object.
 */
package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.monarch.android.R;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.widgets.CounterValuesView;

public class CounterValueCardViewHolder extends SelfInflatingViewHolder {
    private final CounterValuesView mCounterValuesView;

    CounterValueCardViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        // The layout comes from ru.velrefen.R, while the view id below is looked up through the
        // imported ru.velrefen.monarch.android.R.
        super(ru.velrefen.R.layout.item_counter_value_card, inflater, parent);

        // Stored in a final field so every later bind reuses this view instead of searching the
        // view tree again.
        mCounterValuesView = itemView.findViewById(R.id.counter_editable_value);
    }

    public void bind(final CounterComplexInfo counterComplexInfo) {
        Counter counter = counterComplexInfo.getCounter();
        // The counter and its data come from one object, so the view always gets a matching pair.
        mCounterValuesView.setCounterData(counter, counterComplexInfo.getCounterData());
    }
}

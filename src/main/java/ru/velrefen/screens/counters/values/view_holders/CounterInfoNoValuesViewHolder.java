package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The "no readings yet" row; its layout shows all it has.
 */
public class CounterInfoNoValuesViewHolder extends SelfInflatingViewHolder {

    CounterInfoNoValuesViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_counter_no_values, inflater, parent);
    }
}

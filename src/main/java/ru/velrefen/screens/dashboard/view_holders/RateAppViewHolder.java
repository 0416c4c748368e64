/*
 * Row with a rate button that calls the listener given at bind.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The "rate the app" row.
 */
public class RateAppViewHolder extends SelfInflatingViewHolder {

    RateAppViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_rate_app, inflater, parent);
    }

    public void bind(final OnRateClickListener listener) {
        // The view is looked up on each bind, and a null listener makes the tap do nothing.
        itemView.findViewById(R.id.rate_button).setOnClickListener(v -> {
            if (listener != null) listener.onRateClicked();
        });
    }

    public interface OnRateClickListener {
        void onRateClicked();
    }
}

/*
 * Inflates item_smart_payment. On each bind it sends taps on the smart_payment_button to the given
 * listener, and a null listener leaves the tap doing nothing.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The smart payment button row.
 */
public class SmartPaymentViewHolder extends SelfInflatingViewHolder {

    public SmartPaymentViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_smart_payment, inflater, parent);
    }

    public void bind(final OnSmartPaymentClickListener listener) {
        // The button is found again on every bind, and its click listener is replaced each time,
        // so a recycled row calls only the latest listener.
        itemView.findViewById(R.id.smart_payment_button).setOnClickListener(v -> {
            if (listener != null) listener.onSmartPaymentClicked();
        });
    }

    public interface OnSmartPaymentClickListener {
        void onSmartPaymentClicked();
    }
}

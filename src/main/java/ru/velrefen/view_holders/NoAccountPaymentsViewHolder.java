/*
 * Inflates item_no_payments and, on bind, shows the payments_empty text with the given service
 * type's description put into it, so the message names the service that has no payments.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * The row of a payment history with no payments for its service yet.
 */
public class NoAccountPaymentsViewHolder extends SelfInflatingViewHolder {

    private final TextView message;

    public NoAccountPaymentsViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_no_payments, inflater, parent);
        message = itemView.findViewById(R.id.message);
    }

    public void bind(PaymentInfo.Type serviceType) {
        // The description is resolved with getString before the outer format, so
        // getDescriptionResId has to give a string resource id.
        message.setText(itemView.getContext().getString(R.string.payments_empty,
                itemView.getContext().getString(serviceType.getDescriptionResId())));
    }
}

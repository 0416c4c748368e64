/*
 * Binds an AutoPaymentInfo's AutoPayment into one row: a text with the next payment date written
 * with the month as a word, the receipt e-mail when one is set, and a button that switches the
 * auto-payment off. A tap on the e-mail hands the AutoPayment to its listener, and a tap on the
 * button calls the switch-off listener; either listener may be null.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.AutoPayment;

/**
 * Row for an account with auto-payment on: the next payment's date, the receipt e-mail and the
 * switch-off button.
 */
public class AutoPaymentOnViewHolder extends SelfInflatingViewHolder {

    private final TextView info;
    private final TextView email;
    private final View button;

    public AutoPaymentOnViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_auto_payment_content_on, inflater, parent);
        info = itemView.findViewById(R.id.description);
        email = itemView.findViewById(R.id.email);
        button = itemView.findViewById(R.id.button);
    }

    public void bind(final AutoPaymentInfo item, final OnStateChangeListener listener, final OnSetEmailAutoPayment emailListener) {
        AutoPayment autoPayment = item.getAutoPayment();
        // The next pay date is formatted first and then put into the auto_payment_will string as
        // its format argument.
        info.setText(itemView.getContext().getString(R.string.auto_payment_will,
                DatesHelper.getFormattedDateWithTextMonth(autoPayment.getNextPayDate())));
        // Only a null e-mail hides the field; an empty string still shows it.
        email.setVisibility(autoPayment.getEmail() != null ? View.VISIBLE : View.GONE);
        email.setText(autoPayment.getEmail());
        // The listener is set even while the field is hidden, and it passes the AutoPayment
        // captured at this bind.
        email.setOnClickListener(v -> {
            if (emailListener != null) {
                emailListener.onSetEmailClicked(autoPayment);
            }
        });
        button.setOnClickListener(v -> {
            if (listener != null) {
                // No account or payment is passed here, so the call does not say which row was
                // tapped.
                listener.onAutoPaymentSwitchOff();
            }
        });
    }

    public interface OnStateChangeListener {
        void onAutoPaymentSwitchOff();
    }

    public interface OnSetEmailAutoPayment {
        void onSetEmailClicked(AutoPayment autoPayment);
    }
}

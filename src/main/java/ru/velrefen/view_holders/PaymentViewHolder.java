/*
 * Fills one row of a payment list: the payment's date and sum go into two text views, and the
 * repeat button hands the same Payment back to the listener. Views are looked up once in the
 * constructor, so bind can be called again each time the row is reused.
 */
package ru.velrefen.view_holders;

import android.view.View;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Payment;

/**
 * One payment of a history: its date and sum, and a button that pays the same sum again.
 */
public class PaymentViewHolder extends SelfInflatingViewHolder {

    private final TextView date;
    private final TextView sum;
    private final View repeatButton;

    public PaymentViewHolder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.date);
        sum = itemView.findViewById(R.id.sum);
        repeatButton = itemView.findViewById(R.id.repeat_button);
    }

    public void bind(final Payment payment, final OnRepeatPaymentClickListener listener) {
        date.setText(DatesHelper.getFormattedDate(DatesHelper.initDates(payment.getPaymentDate())));
        sum.setText(StringsHelper.getFormattedPrice(payment.getPaymentSum(), "0.00", true));
        // A null listener hides the button, so a list that offers no repeat shows rows with only
        // the date and sum.
        repeatButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        repeatButton.setOnClickListener(v -> listener.onRepeatPaymentClick(payment));
    }

    public interface OnRepeatPaymentClickListener {
        void onRepeatPaymentClick(Payment payment);
    }
}

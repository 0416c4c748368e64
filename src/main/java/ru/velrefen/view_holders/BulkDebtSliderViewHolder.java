/*
 * An abstract header row for a bulk debt payment. Subclasses supply the label resource and the
 * payment type. bind shows the formatted sum and wires the pay button to report that type and
 * status. It tints the button when the stored contact is marked as a debtor.
 */
package ru.velrefen.view_holders;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.monarch.android.R;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.PaymentInfo;

public abstract class BulkDebtSliderViewHolder extends SelfInflatingViewHolder {

    private TextView header;
    private TextView balance;
    private Button payButton;

    public BulkDebtSliderViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(ru.velrefen.R.layout.item_summary_hcu_repair_header, inflater, container);
        this.balance = itemView.findViewById(ru.velrefen.R.id.balance);
        this.header = itemView.findViewById(R.id.header);
        this.payButton = itemView.findViewById(ru.velrefen.R.id.month_receipt);
    }

    public void bind(final AccountPaymentStatus paymentStatus, OnPayClickListener listener) {
        header.setText(getLabel());

        // With a null status, both the balance text and the button listener are left as an earlier
        // bind set them.
        if (paymentStatus != null) {
            // The sum is formatted with the pattern "0.00" by StringsHelper.
            balance.setText(StringsHelper.getFormattedPrice(paymentStatus.getSum(), "0.00", true));
            payButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPayClicked(getPaymentType(), paymentStatus);
                }
            });
        }

        // The debt flag is read from LocalRepository on every bind, through user info and then
        // contact.
        DebtInfo debtInfo = LocalRepository.getInstance().getUserInfo().getContact().getDebtInfo();

        if (debtInfo != null && debtInfo.getDebtor()) {
            // The tint is applied only in this branch, and this method does not clear it on a
            // later bind.
            payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(ru.velrefen.R.color.message_for_debtor)));
        }

    }

    /**
     * Returns a string resource id, which is passed to setText(int).
     */
    public abstract int getLabel();

    public abstract PaymentInfo.Type getPaymentType();

    public interface OnPayClickListener {

        void onPayClicked(PaymentInfo.Type payment, AccountPaymentStatus status);

    }

}

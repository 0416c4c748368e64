/*
 * Binds one bulk-payment header row of the finance summary list. It shows the formatted total from
 * an AccountPaymentStatus, and it picks the header and pay-button labels by the bulk payment type.
 * A pay click hands the type and status back to the caller. The constructor inflates the row and
 * looks up its three views once, so bind can run again each time the row is reused. Each bind also
 * reads the signed-in user's debt info from LocalRepository to decide the pay button's tint.
 */
package ru.velrefen.screens.finance_summary.adapter;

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
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class BulkPaymentHeaderViewHolder extends SelfInflatingViewHolder {

	private TextView header;
	private TextView balance;
	private Button payButton;
	
	BulkPaymentHeaderViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
		super(ru.velrefen.R.layout.item_summary_bulk_header, inflater, parent);
		
		// This id comes from ru.velrefen.monarch.android.R and the others from ru.velrefen.R; the
		// inflated layout needs all three.
		header = itemView.findViewById(R.id.header);
		balance = itemView.findViewById(ru.velrefen.R.id.balance);
		payButton = itemView.findViewById(ru.velrefen.R.id.month_receipt);
	}
	
	public void bind(final PaymentInfo.Type type,
					 final AccountPaymentStatus accountPaymentStatus,
					 final OnPayClickListener onPayClickListener) {
		
		balance.setText(StringsHelper.getFormattedPrice(accountPaymentStatus.getSum(), "0.00", true));
		
		// Only the three bulk types set text here; for any other type the header and button keep
		// whatever text the views already had.
		switch (type) {
			case BULK_TOTAL_PAYMENT: {
				header.setText(ru.velrefen.R.string.summary_screen_total_header);
				payButton.setText(ru.velrefen.R.string.summary_screen_pay_all);
				break;
			}
			case BULK_UTILITIES_PAYMENT: {
				header.setText(ru.velrefen.R.string.summary_screen_hcu_header);
				payButton.setText(ru.velrefen.R.string.pay);
				break;
			}
			case BULK_REPAIR_PAYMENT: {
				header.setText(ru.velrefen.R.string.summary_screen_repair_header);
				payButton.setText(ru.velrefen.R.string.pay);
				break;
			}
		}
		
		// The listener is checked for null at click time, so binding with a null listener leaves a
		// button that does nothing when tapped.
		payButton.setOnClickListener((v) -> {
			if (onPayClickListener != null) {
				onPayClickListener.onPayClickListener(type, accountPaymentStatus);
			}
		});

		// Expects the repository's user info and contact to be present; a null DebtInfo or a false
		// debtor flag leaves the button's current tint unchanged.
		DebtInfo debtInfo = LocalRepository.getInstance().getUserInfo().getContact().getDebtInfo();
		if (debtInfo != null && debtInfo.getDebtor()) {
			payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(ru.velrefen.R.color.message_for_debtor)));
		}
	}
	
	/**
	 * Implemented by the list's owner; receives the bulk type and the status that were passed to
	 * the same bind call.
	 */
	public interface OnPayClickListener {
		void onPayClickListener(final PaymentInfo.Type type, final AccountPaymentStatus accountPaymentStatus);
	}
}

/*
 * Binds one debt row of the finance summary for a single personal account and payment type,
 * utilities or repair. It shows the signed balance with a colour and pay label picked by its sign,
 * an optional auto-payment note, a receipts button and several click targets that report back
 * through OnActionListener. The constructor looks up the views once and keeps the pay button's
 * original background tint. Each bind can then either apply the debtor tint or restore that
 * original tint. Some choices depend on whether the build's flavour string equals "monarch" and on
 * a receipts flag given at construction.
 */
package ru.velrefen.screens.finance_summary.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class SummaryDebtViewHolder extends SelfInflatingViewHolder {
	
	private View topContainer;
	private TextView debtType;
	private TextView debtValue;
	private View receiptsButton;
	private View autoPaymentContainer;
	private TextView autoPaymentInfo;
	private Button payButton;
	private View payIcon;
	private TextView btnMindPayment;
	/**
	 * Captured before any bind changes the tint, so rows reused by the list can be put back to the
	 * layout's own tint.
	 */
	private final ColorStateList payButtonTint;

	/**
	 * When true, the receipts button is shown even if the account reports no month receipts for
	 * the bound type.
	 */
	private final boolean isNonDefaultConfigurationForReceipts;
	
	SummaryDebtViewHolder(final LayoutInflater inflater, final ViewGroup parent, boolean isNonDefaultConfigurationForReceipts) {
		super(R.layout.item_summary_debt, inflater, parent);
		
		topContainer = itemView.findViewById(R.id.top_container);
		debtType = itemView.findViewById(R.id.debt_type);
		debtValue = itemView.findViewById(R.id.debt_value);
		receiptsButton = itemView.findViewById(R.id.receipts_button);
		autoPaymentContainer = itemView.findViewById(R.id.auto_bill_container);
		autoPaymentInfo = itemView.findViewById(R.id.auto_bill_info);
		payButton = itemView.findViewById(R.id.month_receipt);
		payIcon = itemView.findViewById(R.id.pay_icon);
		btnMindPayment = itemView.findViewById(R.id.btnMindPayment);
		payButtonTint = payButton.getBackgroundTintList();

		this.isNonDefaultConfigurationForReceipts = isNonDefaultConfigurationForReceipts;
		
	}
	
	public void bind(final ConfigurationItem configurationItem, final PaymentInfo.Type type, final OnActionListener onActionListener) {
		// Defaults used when there is no personal account or the type is neither UTILITIES nor
		// REPAIR: a zero balance, which takes the non-negative colour and label, and no receipts.
		double value = 0;
		boolean hasMonthReceipt = false;

		PersonalAccount personalAccount = configurationItem.getPersonalAccount();
		if (personalAccount != null) {
			switch (type) {
				case UTILITIES: {

					// Visibility is set in both branches because rows are reused; the REPAIR case
					// always shows the label, while utilities hides it under the "monarch"
					// flavour.
					if ("monarch".equals(itemView.getContext().getString(R.string.flavour_moe))) {
						debtType.setVisibility(View.GONE);
					} else {
						debtType.setVisibility(View.VISIBLE);
					}

					debtType.setText(R.string.summary_screen_hcu_item);
					value = personalAccount.getUtilitiesBalance();
					hasMonthReceipt = personalAccount.isHasUtilitiesReceipts();
					break;
				}
				case REPAIR: {
					debtType.setVisibility(View.VISIBLE);
					debtType.setText(R.string.summary_screen_repair_item);
					value = personalAccount.getRepairsBalance();
					hasMonthReceipt = personalAccount.isHasRepairsReceipts();
					break;
				}
			}
		}

		// The reminder button shows only under the "monarch" flavour, whatever the row type.
		btnMindPayment.setVisibility(
				"monarch".equals(btnMindPayment.getContext().getString(R.string.flavour_moe))
						? View.VISIBLE
						: View.GONE);

		AutoPayment autoPayment = null;
		if (personalAccount != null) {
			autoPayment = personalAccount.getAutoPayment(type);
		}

		// An auto-payment that exists but is switched off is treated the same as none, hiding the
		// whole container.
		boolean autoPaymentAvailable = autoPayment != null && autoPayment.isOn();
		
		autoPaymentContainer.setVisibility(autoPaymentAvailable ? View.VISIBLE : View.GONE);
		
		if (autoPaymentAvailable) {
			// Fills the auto_payment_will format string with the next pay date written with a text
			// month; the text is only set when the container is visible.
			String autoPaymentText = String.format(itemView.getContext().getString(R.string.auto_payment_will), DatesHelper.getFormattedDateWithTextMonth(autoPayment.getNextPayDate()));
			autoPaymentInfo.setText(autoPaymentText);
		}
		
		debtValue.setText(StringsHelper.getFormattedPrice(value, "0.00", true));
		// The sign picks both colour and label: for example -120.50 gives the alert colour and the
		// pay label, while 0 or 35.00 gives the success colour and the fill-up label.
		debtValue.setTextColor(ContextCompat.getColor(App.getContext(), value < 0 ? R.color.statuses_alert : R.color.statuses_success));
		
		payButton.setText(value < 0 ? R.string.pay : R.string.fillup);
		
		// Receipts open when the account has month receipts for this type or the holder was built
		// with the non-default receipts flag; otherwise the listener is cleared as well as the
		// button hidden, so a reused row keeps no old click target.
		boolean receiptsButtonEnabled = hasMonthReceipt || isNonDefaultConfigurationForReceipts;
		receiptsButton.setVisibility(receiptsButtonEnabled ? View.VISIBLE : View.GONE);
		if (receiptsButtonEnabled) {
			receiptsButton.setOnClickListener((v) -> {
				if (onActionListener != null) {
					onActionListener.onReceiptClickListener(configurationItem, type);
				}
			});
		} else {
			receiptsButton.setOnClickListener(null);
		}

		DebtInfo debtInfo = LocalRepository.getInstance().getUserInfo().getContact().getDebtInfo();
		// The debtor tint needs both the debtor flag and a negative balance on this row; otherwise
		// a recycled row gets its own tint back.
		if (debtInfo != null && value < 0 && debtInfo.getDebtor()) {
			payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(R.color.message_for_debtor)));
		} else {
			payButton.setBackgroundTintList(payButtonTint);
		}

		// Listeners are set again on every bind so each captures this row's item and type; the
		// null check runs at click time.
		payButton.setOnClickListener((v) -> {
			if (onActionListener != null) {
				onActionListener.onPayClickListener(configurationItem, type);
			}
		});

		// The pay icon, the reminder button and the top container all report the same auto-payment
		// info click.
		payIcon.setOnClickListener(v -> {
			notifyAutoPaymentInfoClicked(onActionListener, configurationItem, type);
		});

		btnMindPayment.setOnClickListener(v -> {
			notifyAutoPaymentInfoClicked(onActionListener, configurationItem, type);
		});

		topContainer.setOnClickListener((v) -> {
			if (onActionListener != null) {
				onActionListener.onAutoPaymentInfoClickListener(configurationItem, type);
			}
		});
	}

	/**
	 * Shared by the pay icon and reminder button; does nothing when no listener was given.
	 */
	private void notifyAutoPaymentInfoClicked(OnActionListener onActionListener, ConfigurationItem configurationItem, PaymentInfo.Type type) {
		if (onActionListener != null) {
			onActionListener.onAutoPaymentInfoClickListener(configurationItem, type);
		}
	}
	
	/**
	 * Each callback gets the bound configuration item and payment type rather than the tapped
	 * view.
	 */
	public interface OnActionListener {
		void onReceiptClickListener(final ConfigurationItem configurationItem, final PaymentInfo.Type type);
		void onAutoPaymentInfoClickListener(final ConfigurationItem configurationItem, final PaymentInfo.Type type);
		void onPayClickListener(final ConfigurationItem configurationItem, final PaymentInfo.Type type);
	}
}

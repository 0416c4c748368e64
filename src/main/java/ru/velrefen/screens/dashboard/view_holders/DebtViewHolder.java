/*
 * Shows one debt card: a header built from a paid or unpaid prefix and a card type, an address
 * line, a colored balance, a pay button and an optional details button. bind reads the balance and
 * texts from the debt according to its type. It then derives the prefix, the color and the button
 * label from the sign of the balance alone. Clicks go to the listeners passed into bind, which the
 * click handlers set during that bind capture.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class DebtViewHolder extends SelfInflatingViewHolder {

    private TextView headerTextView;
    private TextView addressTextView;
    private TextView balanceTextView;
    private Button payButton;
    private TextView detailsButton;

    /**
     * The header and address ids come from the ru.velrefen.monarch.android R class, and the rest
     * come from the app's own R. detailsButton is null when the inflated layout has no
     * details_button view, which is why bind checks it.
     */
    DebtViewHolder(int layoutResourceId, LayoutInflater inflater, ViewGroup parent) {
        super(layoutResourceId, inflater, parent);

        headerTextView = itemView.findViewById(ru.velrefen.monarch.android.R.id.header);
        addressTextView = itemView.findViewById(ru.velrefen.monarch.android.R.id.address);
        balanceTextView = itemView.findViewById(R.id.balance);
        payButton = itemView.findViewById(R.id.pay_button);

        detailsButton = itemView.findViewById(R.id.details_button);
    }

    public void bind(AccountPaymentStatus debt, OnPayClickListener onPayClickListener, OnDetailsClickListener onDetailsClickListener) {
        // The button is visible only when the flavour_moe string resource equals "monarch";
        // otherwise it is set to GONE and takes no space.
        if (detailsButton != null) {
            if ("monarch".equals(itemView.getContext().getString(R.string.flavour_moe))) {
                detailsButton.setVisibility(View.VISIBLE);
            } else {
                detailsButton.setVisibility(View.GONE);
            }
        }
        // These defaults stay when debt is null, when its item list is empty or when its type has
        // no case below: an empty suffix, an empty address and a zero balance, which counts as
        // paid.
        String cardTypeName = "";
        String addr = "";
        double balance = 0;
        // Strings and colors here come from the application context, not from the item view.
        Context context = App.getContext();
        if (debt != null) {
            switch (debt.getType()) {
                case UTILITIES:
                    // Only the first configuration item is read. The balance and suffix are set
                    // only when it has a personal account, while the address is set either way.
                    if (debt.getItems() != null && !debt.getItems().isEmpty()) {
                        ConfigurationItem utilitiesConfigurationItem = debt.getItems().get(0);
                        PersonalAccount personalAccount = utilitiesConfigurationItem.getPersonalAccount();
                        if (personalAccount != null) {
                            balance = personalAccount.getUtilitiesBalance();
                            cardTypeName = context.getString(R.string.summary_screen_header_suffix_hcu);
                        }
                        // The flavour strings are tested in order, and the first one equal to
                        // "monarch" picks the StringsHelper address formatter; if none matches,
                        // the item name is shown as it is.
                        if ("monarch".equals(context.getString(R.string.flavour_las))) {
                            addr = StringsHelper.getLasAddress(debt.getItems()
                                    .get(0).getName());
                        } else if ("monarch".equals(context.getString(R.string.flavour_meta))) {
                            addr = StringsHelper.getMetaAddress(debt.getItems()
                                    .get(0).getName());
                        } else if ("monarch".equals(context.getString(R.string.flavour_sajva))) {
                            addr = StringsHelper.getSajvaAddress(debt.getItems()
                                    .get(0).getName());
                        } else {
                            addr = debt.getItems().get(0).getName();
                        }
                    }
                    break;
                case REPAIR:
                    if (debt.getItems() != null && !debt.getItems().isEmpty()) {
                        ConfigurationItem repairConfigurationItem = debt.getItems().get(0);
                        PersonalAccount personalAccount = repairConfigurationItem.getPersonalAccount();
                        if (personalAccount != null) {
                            balance = personalAccount.getRepairsBalance();
                            cardTypeName = context.getString(R.string.summary_screen_header_suffix_repair);
                        }
                        addr = debt.getItems().get(0).getName();
                    }
                    break;
                // Bulk types take the total from the debt itself and show the total suffix as the
                // address. This type leaves the card type empty, so the header is just the prefix
                // followed by a space.
                case BULK_TOTAL_PAYMENT:
                    balance = debt.getSum();
                    addr = context.getString(R.string.summary_screen_header_suffix_total);
                    break;
                case BULK_UTILITIES_PAYMENT:
                    balance = debt.getSum();
                    cardTypeName = context.getString(R.string.summary_screen_header_suffix_hcu_total);
                    addr = context.getString(R.string.summary_screen_header_suffix_total);
                    break;
                case BULK_REPAIR_PAYMENT:
                    balance = debt.getSum();
                    cardTypeName = context.getString(R.string.summary_screen_header_suffix_repair_total);
                    addr = context.getString(R.string.summary_screen_header_suffix_total);
                    break;
            }
        }
        // Zero and positive balances count as paid. For example, -1500.5 gives the unpaid prefix,
        // the alert color and the pay label, while 0 gives the paid prefix, the success color and
        // the fill-up label.
        String headerPrefix = context.getString(balance >= 0 ? R.string.summary_screen_header_paid_prefix : R.string.summary_screen_header_unpaid_prefix);
        headerTextView.setText(String.format("%s %s", headerPrefix, cardTypeName));
        addressTextView.setText(addr);
        balanceTextView.setTextColor(ContextCompat.getColor(context, balance >= 0 ? R.color.statuses_success : R.color.statuses_alert));
        balanceTextView.setText(StringsHelper.getFormattedPrice(balance, "0.00", true));

        payButton.setText(balance >= 0 ? R.string.fillup : R.string.pay);
        // The lambda captures debt and the listener from this bind and checks the listener for
        // null only at click time; the debt passed on may itself be null.
        payButton.setOnClickListener(view -> {
            if (onPayClickListener != null) {
                onPayClickListener.onPayClickListener(debt);
            }
        });
        if (detailsButton != null) {
            detailsButton.setOnClickListener(view -> {
                if (onDetailsClickListener != null) {
                    onDetailsClickListener.onDetailsClickListener();
                }
            });
        }
    }

    /**
     * Receives the debt given to the bind that set the button's handler.
     */
    public interface OnPayClickListener {
        void onPayClickListener(AccountPaymentStatus debt);
    }

    public interface OnDetailsClickListener {
        void onDetailsClickListener();
    }

}

/*
 * Fills one address row of the finance summary from a ConfigurationItem. The account line, the
 * delivery settings button and the pending e-mail notice all come from the item's personal
 * account, which may be null. Both clicks hand that account to OnSummaryAddressClickListener.
 */
package ru.velrefen.screens.finance_summary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * An address of the summary with its account number; where receipts are delivered can be set
 * from here, and an e-mail that awaits confirmation can be sent again.
 */
public class SummaryAddressViewHolder extends SelfInflatingViewHolder {

    private final TextView address;
    private final TextView account;
    private final View settingsButton;
    private final TextView notConfirmedEmail;
    private final View resendButton;

    SummaryAddressViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_summary_address, inflater, parent);
        address = itemView.findViewById(R.id.address);
        account = itemView.findViewById(R.id.address_account);
        settingsButton = itemView.findViewById(R.id.settings_button);
        notConfirmedEmail = itemView.findViewById(R.id.not_confirmed_email);
        resendButton = itemView.findViewById(R.id.resend_button);
    }

    public void bind(ConfigurationItem item, boolean deliverySettingsAvailable, OnSummaryAddressClickListener listener) {
        address.setText(StringsHelper.getAddressWithoutCity(item.getAddress().getLocation()));
        PersonalAccount personalAccount = item.getPersonalAccount();
        // Without an account, only the label shows. With one, "%s%s" joins the label and the
        // number with nothing between them, so any space has to be in the string resource.
        if (personalAccount == null) {
            account.setText(R.string.summary_screen_account);
        } else {
            account.setText(String.format("%s%s", itemView.getContext().getString(R.string.summary_screen_account_number),
                    personalAccount.getNumber()));
        }
        // Hidden unless both an account and the setting are present. The click listener is set
        // either way, and a recycled row gets both its visibility and its listener replaced here.
        settingsButton.setVisibility(personalAccount != null && deliverySettingsAvailable ? View.VISIBLE : View.GONE);
        settingsButton.setOnClickListener(v -> listener.onSettingsClicked(personalAccount));
        boolean waitsForConfirmation = personalAccount != null && personalAccount.getNewNotConfirmedReceiptsEmail() != null;
        // The notice and the resend button show and hide together. The text is only set when
        // shown, so a hidden notice may keep an earlier row's text.
        notConfirmedEmail.setVisibility(waitsForConfirmation ? View.VISIBLE : View.GONE);
        resendButton.setVisibility(waitsForConfirmation ? View.VISIBLE : View.GONE);
        if (waitsForConfirmation) {
            notConfirmedEmail.setText(itemView.getContext().getString(R.string.summary_receipts_email_not_confirmed,
                    personalAccount.getNewNotConfirmedReceiptsEmail()));
        }
        // Set even while the button is hidden, capturing this row's account, which may be null.
        resendButton.setOnClickListener(v -> listener.onResendEmailClicked(personalAccount));
    }

    public interface OnSummaryAddressClickListener {
        void onSettingsClicked(PersonalAccount personalAccount);

        void onResendEmailClicked(PersonalAccount personalAccount);
    }
}

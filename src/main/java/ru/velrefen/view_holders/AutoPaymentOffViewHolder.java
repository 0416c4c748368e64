/*
 * bind sets the description from an HTML string that has the link color inserted into it. It wires
 * the switch-on button and the license tap to the listener, then collapses the row. The row and
 * the info icon both toggle through showDetails, which reads the description's visibility as the
 * current state. The license URL is taken from the bound account when the description is tapped.
 */
package ru.velrefen.view_holders;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.repository.models.PersonalAccount;

/**
 * Collapsed row for an account with auto-payment off. Tapping it shows or hides the description
 * and, outside the flavour that hides it, the switch-on button together.
 */
public class AutoPaymentOffViewHolder extends SelfInflatingViewHolder {

    /**
     * These views are looked up once in initViews and reused on every bind.
     */
    private Button button;
    private TextView autoPaymentDescription;
    private View infoButton;

    public AutoPaymentOffViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_auto_payment_content_off, inflater, container);

        initViews(itemView.getContext());
    }

    private void initViews(Context context) {
        autoPaymentDescription = itemView.findViewById(R.id.description);
        button = itemView.findViewById(R.id.button);

        // In this flavour the button is hidden at creation, and showDetails keeps it hidden.
        if ("monarch".equals(context.getString(R.string.flavour_moe))) {
            button.setVisibility(View.GONE);
        }

        infoButton = itemView.findViewById(R.id.info_icon);
    }

    public void bind(final AutoPaymentInfo info, final OnStateChangeListener listener) {
        updateDescription(info.getPersonalAccount(), listener);

        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAutoPaymentSwitchOn();
            }
        });

        // Every bind starts collapsed, so a recycled row that was expanded for an earlier account
        // opens closed.
        showDetails(false);

        // The description's visibility serves as the expanded state: GONE means collapsed, so the
        // tap expands.
        itemView.setOnClickListener(v -> showDetails(autoPaymentDescription.getVisibility() == View.GONE));

        // The info icon uses the same toggle as the row itself, so either one flips the state.
        infoButton.setOnClickListener(v -> showDetails(autoPaymentDescription.getVisibility() == View.GONE));
    }

    private void showDetails(boolean show) {
        // The button becomes visible only when expanding and when the flavour string is not
        // "monarch".
        button.setVisibility(show && !"monarch".equals(itemView.getContext().getString(R.string.flavour_moe)) ? View.VISIBLE : View.GONE);
        autoPaymentDescription.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateDescription(PersonalAccount account, OnStateChangeListener listener) {
        // getColor returns an ARGB int, and String.valueOf writes it in signed decimal; for
        // example, opaque 0xFF0000FF becomes "-16776961". That text fills the format argument of
        // the description string.
        int color = ContextCompat.getColor(itemView.getContext(), R.color.on_bkg_link);
        String description = String.format(itemView.getContext().getString(R.string.auto_payment_description_unchecked),
                String.valueOf(color));
        // Html.fromHtml turns the formatted string into styled text, and LinkMovementMethod makes
        // any links in it respond to taps.
        autoPaymentDescription.setText(Html.fromHtml(description));
        autoPaymentDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // The account passed to this method is captured here, so the offer URL is read from it
        // each time the description is tapped.
        autoPaymentDescription.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLicenseClicked(account.getOfferAutoPayUrl());
            }
        });
    }

    public interface OnStateChangeListener {

        void onAutoPaymentSwitchOn();

        void onLicenseClicked(String url);

    }

}

/*
 * Row that shows the debtor's overall debt formatted as a price in the message string. Its pay and
 * close taps go to listeners given at each bind, so a recycled holder always calls the listeners
 * of its latest bind.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The message to a debtor: the overall debt with a pay button, and a close button while the
 * message may be closed.
 */
public class MainDebtInfoViewHolder extends SelfInflatingViewHolder {

    private final Fragment fragment;
    private final TextView message;
    private final View payButton;
    private final View closeButton;

    MainDebtInfoViewHolder(final LayoutInflater inflater, final ViewGroup parent, final Fragment fragment) {
        super(R.layout.item_dashboard_debt_message, inflater, parent);
        this.fragment = fragment;
        message = itemView.findViewById(R.id.debt_message);
        payButton = itemView.findViewById(R.id.pay_button);
        closeButton = itemView.findViewById(R.id.close_button);
    }

    public void bind(final DebtInfo debtInfo, final Boolean flagShowMesDebt,
                     final OnPayClickListener onPayClickListener, final OnCloseClickListener onCloseClickListener) {
        // A missing debt is shown as 0, with two decimals, yet the pay listener still receives the
        // null value.
        Double debt = debtInfo.getServiceOverallDebt();
        message.setText(fragment.getString(R.string.dashboard_debt_message,
                StringsHelper.getFormattedPrice(debt != null ? debt : 0, "0.00", true)));
        // Taps are ignored when no listener was given.
        payButton.setOnClickListener(v -> {
            if (onPayClickListener != null) onPayClickListener.onPayClicked(debt);
        });
        // Only an explicit TRUE shows the close button, so a null flag hides it like false.
        closeButton.setVisibility(Boolean.TRUE.equals(flagShowMesDebt) ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(v -> {
            if (onCloseClickListener != null) onCloseClickListener.onCloseClicked();
        });
    }

    public interface OnPayClickListener {
        void onPayClicked(Double debt);
    }

    public interface OnCloseClickListener {
        void onCloseClicked();
    }
}

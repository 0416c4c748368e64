/*
 * Row that lays out one debt card per entry of the debts list in a vertical container, each card
 * bound with the shared pay listener.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.velrefen.R;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Several debts: one debt card each, one under another.
 */
public class ManyDebtsDashboardPaymentViewHolder extends SelfInflatingViewHolder {

    private final LayoutInflater inflater;
    private final LinearLayout cards;

    ManyDebtsDashboardPaymentViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_dashboard_payments, inflater, parent);
        this.inflater = inflater;
        cards = itemView.findViewById(R.id.debt_cards);
    }

    public void bind(final DebtsList debts, final DebtViewHolder.OnPayClickListener onPayClickListener) {
        // The holder is recycled, so cards left from the previous bind are removed before new ones
        // are added, or they would pile up.
        cards.removeAllViews();
        for (AccountPaymentStatus debt : debts.getDebtsList()) {
            // Each card is inflated against the container, so it gets the container's layout
            // parameters, and is then added by hand.
            DebtViewHolder card = new DebtViewHolder(R.layout.item_dashboard_payment_one_debt, inflater, cards);
            // No listener is set for the card's third callback.
            card.bind(debt, onPayClickListener, null);
            cards.addView(card.itemView);
        }
    }
}

/*
 * Fills a debts slider from MainAdapter's rows, each of which must be an AccountPaymentStatus. The
 * view type is the position itself, so page 0 gets the utilities holder and every later page gets
 * the repair holder. Both holders share BulkDebtSliderViewHolder's binding and differ only in
 * their label and payment type. The pay listener is handed to each holder at bind time, so a
 * listener set later reaches only the holders bound after that.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.view_holders.BulkDebtSliderViewHolder;

/**
 * The cards of the summary's debts slider: the utilities total first, then the repair total.
 */
public class DebtsViewPagerAdapter extends MainAdapter {

    private BulkDebtSliderViewHolder.OnPayClickListener onPayClickListener;

    public DebtsViewPagerAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public void setOnPayClickListener(BulkDebtSliderViewHolder.OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the type gives each page its own view type. With two rows this
        // yields 0 for the first row and 1 for the second.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 creates a repair holder, so a row at position 2 would also be
        // shown as a repair card.
        return viewType == 0 ? new UtilitiesDebtViewHolder(inflater, parent) : new RepairDebtViewHolder(inflater, parent);
    }

    /**
     * The cast assumes every row is an AccountPaymentStatus, so any other row type throws
     * ClassCastException when it is bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BulkDebtSliderViewHolder) holder).bind((AccountPaymentStatus) getItems().get(position), onPayClickListener);
    }

    static class UtilitiesDebtViewHolder extends BulkDebtSliderViewHolder {
        UtilitiesDebtViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater, container);
        }

        @Override
        public int getLabel() {
            return R.string.summary_screen_hcu_header;
        }

        @Override
        public PaymentInfo.Type getPaymentType() {
            return PaymentInfo.Type.BULK_UTILITIES_PAYMENT;
        }
    }

    static class RepairDebtViewHolder extends BulkDebtSliderViewHolder {
        RepairDebtViewHolder(LayoutInflater inflater, ViewGroup container) {
            super(inflater, container);
        }

        @Override
        public int getLabel() {
            return R.string.summary_screen_repair_header;
        }

        @Override
        public PaymentInfo.Type getPaymentType() {
            return PaymentInfo.Type.BULK_REPAIR_PAYMENT;
        }
    }
}

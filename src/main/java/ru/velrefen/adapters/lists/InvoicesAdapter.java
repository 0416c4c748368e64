/*
 * Shows a mixed list of invoices and month headers in a RecyclerView, taking its items from the
 * base adapter. getItemViewType sorts each item into INVOICE or MONTH by its class,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item and fills the
 * holder. Invoice rows also get the configuration item given at construction and the click
 * listener set through setOnInvoiceClickListener.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.Month;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.view_holders.InvoiceViewHolder;
import ru.velrefen.view_holders.MonthViewHolder;

public class InvoicesAdapter extends MainAdapter {

    private static final int INVOICE = 0;
    public static final int MONTH = 1;
    private InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener;
    private ConfigurationItem configurationItem;

    public InvoicesAdapter(LayoutInflater inflater, ConfigurationItem configurationItem) {
        super(inflater);
        this.configurationItem = configurationItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType yields only INVOICE or MONTH, so one of the two branches always replaces
        // the null start value.
        switch (viewType) {
            case INVOICE:
                viewHolder = new InvoiceViewHolder(getInflater(), parent);
                break;
            case MONTH:
                viewHolder = new MonthViewHolder(getInflater(), parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        switch (getItemViewType(position)) {
            // The listener is read at bind time, so a listener set after rows are bound reaches
            // them only when they are bound again; until the setter runs, null is passed.
            case INVOICE:
                ((InvoiceViewHolder) holder).bind(
                        (Invoice) item,
                        configurationItem,
                        position,
                        onInvoiceClickListener
                );
                break;
            case MONTH:
                ((MonthViewHolder) holder).bind(((Month) item).getDate());
                break;
        }
    }

    /**
     * Any item that is not an Invoice counts as MONTH, so every other item in the list must be a
     * Month or the cast in onBindViewHolder fails.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItems().get(position) instanceof Invoice) {
            return INVOICE;
        }
        return MONTH;
    }

    public void setOnInvoiceClickListener(InvoiceViewHolder.OnInvoiceClickListener onInvoiceClickListener) {
        this.onInvoiceClickListener = onInvoiceClickListener;
    }
}

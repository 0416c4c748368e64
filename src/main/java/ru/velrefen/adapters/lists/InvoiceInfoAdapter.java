/*
 * Turns a flat list of mixed rows into four view types by checking each row's class: an Invoice,
 * the header marker, each Service, and anything else as the totals row. The invoice row is bound
 * by InvoiceFullInfoViewHolder with the configuration item and the attachment listener. The other
 * three rows use SelfInflatingViewHolder layouts whose views are filled in directly in
 * onBindViewHolder. The pay listener is read only when the button is clicked, so it may be set
 * after binding. The attachment listener, by contrast, is passed in at bind time and reaches only
 * holders bound after it is set.
 */
package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.InvoiceButtons;
import ru.velrefen.adapters.adapter_items.InvoiceDetailsHeader;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.InvoiceFullInfoViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * Rows of the invoice screen: the invoice itself, a header over its services, the services, and
 * the total with the pay button.
 */
public class InvoiceInfoAdapter extends MainAdapter {

    /**
     * These ids are returned by getItemViewType and switched on again in onBindViewHolder, so each
     * row has to map to exactly one of the four.
     */
    private static final int INVOICE = 0;
    private static final int HEADER = 1;
    private static final int SERVICE = 2;
    private static final int BUTTONS = 3;

    /**
     * Passed unchanged into the bind of every invoice row and fixed for the adapter's lifetime.
     */
    private final ConfigurationItem configurationItem;
    private OnPayClickListener onPayClickListener;
    private InvoiceFullInfoViewHolder.OnAttachmentClickListener onAttachmentClickListener;

    public InvoiceInfoAdapter(LayoutInflater inflater, ConfigurationItem configurationItem) {
        super(inflater);
        this.configurationItem = configurationItem;
    }

    public void setOnPayClickListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public void setOnAttachmentClickListener(InvoiceFullInfoViewHolder.OnAttachmentClickListener onAttachmentClickListener) {
        this.onAttachmentClickListener = onAttachmentClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof Invoice) {
            return INVOICE;
        } else if (item instanceof InvoiceDetailsHeader) {
            return HEADER;
        } else if (item instanceof Service) {
            return SERVICE;
        }
        // Every row that matches no check falls through to here, including InvoiceButtons. Binding
        // then casts the row to InvoiceButtons, so any other unmatched row type throws
        // ClassCastException.
        return BUTTONS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case INVOICE:
                return new InvoiceFullInfoViewHolder(getInflater(), parent);
            case HEADER:
                return new SelfInflatingViewHolder(R.layout.item_invoice_details_header, getInflater(), parent);
            case SERVICE:
                return new SelfInflatingViewHolder(R.layout.item_invoice_service, getInflater(), parent);
            default:
                return new SelfInflatingViewHolder(R.layout.item_invoice_buttons, getInflater(), parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItems().get(position);
        View view = holder.itemView;
        // There is no HEADER case because the header layout needs no data from the row.
        switch (getItemViewType(position)) {
            case INVOICE:
                ((InvoiceFullInfoViewHolder) holder).bind((Invoice) item, configurationItem, onAttachmentClickListener);
                break;
            case SERVICE:
                Service service = (Service) item;
                ((TextView) view.findViewById(R.id.service_name)).setText(service.getName());
                ((TextView) view.findViewById(R.id.price)).setText(StringsHelper.getFormattedPrice(service.getPrice(), "0.00", true));
                break;
            case BUTTONS:
                // The total shown is the sum held by the invoice inside InvoiceButtons, not a sum
                // of the Service rows above it.
                Invoice invoice = ((InvoiceButtons) item).getInvoice();
                ((TextView) view.findViewById(R.id.price)).setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.00", true));
                View payButton = view.findViewById(R.id.invoice_payment);
                // As in the list, only an invoice waiting for payment can be paid.
                payButton.setVisibility(invoice.canPay() ? View.VISIBLE : View.GONE);
                // The listener field is read at click time, so a tap made before
                // setOnPayClickListener is called does nothing.
                payButton.setOnClickListener(v -> {
                    if (onPayClickListener != null) {
                        onPayClickListener.onPayClicked(invoice);
                    }
                });
                break;
        }
    }

    /**
     * Receives the invoice from the InvoiceButtons row when its pay button is tapped.
     */
    public interface OnPayClickListener {

        void onPayClicked(Invoice invoice);
    }
}

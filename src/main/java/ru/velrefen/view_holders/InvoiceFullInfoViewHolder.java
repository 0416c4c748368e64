/*
 * Fills a detail row for one invoice: its period, a service name taken from its basis, and an
 * address. The address comes from the invoice itself or from the configuration item, and the
 * flavour helpers can rewrite it. The receipt icon and the attachment link both hand the invoice's
 * attachment to an optional listener.
 */
package ru.velrefen.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Attachment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

public class InvoiceFullInfoViewHolder extends SelfInflatingViewHolder {

    private TextView invoiceDate;
    private TextView serviceName;
    private TextView address;
    private View attachmentIcon;
    private TextView attachmentLink;

    public InvoiceFullInfoViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_invoice_full_info, inflater, container);
        invoiceDate = itemView.findViewById(R.id.invoice_date);
        attachmentIcon = itemView.findViewById(R.id.receipt_icon);
        attachmentLink = itemView.findViewById(R.id.attachment);
        serviceName = itemView.findViewById(R.id.service_name);
        address = itemView.findViewById(ru.velrefen.monarch.android.R.id.address);
    }

    public void bind(Invoice invoice, ConfigurationItem configurationItem, final OnAttachmentClickListener listener) {
        invoiceDate.setText(invoice.getPeriodStr());

        // A ticket basis takes precedence over a service basis. When both are null, the service
        // name keeps whatever text it had.
        if (invoice.getPaymentTicketBasis() != null) {
            serviceName.setText(invoice.getPaymentTicketBasis().getSubject());
        } else if (invoice.getPaymentServiceBasis() != null) {
            serviceName.setText(invoice.getPaymentServiceBasis().getName());
        }


        // The address is taken from the invoice's item location first. If that is empty, it comes
        // from the configuration item's address without the city. If there is no configuration
        // item, it stays the empty string.
        String addressStr = "";
        if (!TextUtils.isEmpty(invoice.getItemLocation())) {
            addressStr = invoice.getItemLocation();
        } else if (configurationItem != null) {
            addressStr = StringsHelper.getAddressWithoutCity(configurationItem.getAddress().getLocation());
        }
        // The flavour rewrites run after the source is chosen, so they apply to whichever address
        // was picked, the empty string included.
        if ("monarch".equals(itemView.getContext().getString(R.string.flavour_las))) {
            addressStr = StringsHelper.getLasAddress(addressStr);
        }
        if ("monarch".equals(itemView.getContext().getString(R.string.flavour_meta))) {
            addressStr = StringsHelper.getMetaAddress(addressStr);
        }
        if ("monarch".equals(itemView.getContext().getString(R.string.flavour_sajva))) {
            addressStr = StringsHelper.getSajvaAddress(addressStr);
        }
        address.setText(addressStr);

        // getAttachment is called when the tap happens, not when bind runs.
        attachmentIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAttachmentClicked(invoice.getAttachment());
            }
        });

        // The text link reports the same attachment as the icon, so either one opens it.
        attachmentLink.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAttachmentClicked(invoice.getAttachment());
            }
        });
    }

    /**
     * Implemented by the owner to open the tapped attachment.
     */
    public interface OnAttachmentClickListener {

        void onAttachmentClicked(Attachment attachment);

    }

}

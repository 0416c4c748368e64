/*
 * Binds one invoice row: its number, sum, period, status in the invoice's own color, and an
 * address. The address comes from the invoice or the configuration item, and the flavour helpers
 * can rewrite it. A row tap and the pay button report the invoice through separate callbacks. The
 * pay button appears only when the invoice can be paid, and it is tinted when the stored contact
 * is a debtor.
 */
package ru.velrefen.view_holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.Invoice;

public class InvoiceViewHolder extends SelfInflatingViewHolder {

    private TextView number;
    private TextView status;
    private TextView date;
    private TextView price;
    private TextView address;
    private Button payButton;

    public InvoiceViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_invoice, inflater, container);
        number = itemView.findViewById(R.id.invoice_number);
        status = itemView.findViewById(R.id.invoice_status);
        date = itemView.findViewById(R.id.invoice_period);
        price = itemView.findViewById(R.id.price);
        address = itemView.findViewById(ru.velrefen.monarch.android.R.id.address);
        payButton = itemView.findViewById(R.id.invoice_payment);
    }

    public void bind(final Invoice invoice, ConfigurationItem configurationItem, int position, final OnInvoiceClickListener listener) {
        Context context = itemView.getContext();

        // The sign resource and the bill number are joined with nothing between them, so bill 42
        // shows as the sign followed directly by 42.
        number.setText(String.format("%s%s", context.getString(R.string.number_sign), String.valueOf(invoice.getBillNumber())));
        // The sum is formatted with the pattern "0.00" by StringsHelper.
        price.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.00", true));
        date.setText(invoice.getPeriodStr());
        status.setText(invoice.getStatusStr());
        // getStatusColor is used directly as a color int, not as a resource id.
        status.setTextColor(invoice.getStatusColor());

        // The address is taken from the invoice's item location first, then from the configuration
        // item's address without the city, and otherwise stays empty.
        String addressStr = "";
        if (!TextUtils.isEmpty(invoice.getItemLocation())) {
            addressStr = invoice.getItemLocation();
        } else if (configurationItem != null) {
            addressStr = StringsHelper.getAddressWithoutCity(configurationItem.getAddress().getLocation());
        }
        // The flavour rewrites run after the source is chosen, one after another, on the same
        // string.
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
        // The period text is shown only when the invoice has a created date object, even though
        // that text comes from getPeriodStr.
        date.setVisibility(invoice.getCreatedDateObject() != null ? View.VISIBLE : View.GONE);
        // canPay decides whether the pay button appears. A hidden button keeps its listener, but
        // it cannot be tapped.
        payButton.setVisibility(invoice.canPay() ? View.VISIBLE : View.GONE);

        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInvoiceClicked(invoice);
            }
        });

        payButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayButtonClicked(invoice);
            }
        });

        // The debt flag is read from LocalRepository on every bind.
        DebtInfo debtInfo = LocalRepository.getInstance().getUserInfo().getContact().getDebtInfo();

        if (debtInfo != null && debtInfo.getDebtor()) {
            payButton.setBackgroundTintList(ColorStateList.valueOf(payButton.getContext().getResources().getColor(R.color.message_for_debtor)));
        }
    }

    /**
     * Row taps and pay taps arrive as separate callbacks with the same invoice.
     */
    public interface OnInvoiceClickListener {

        void onInvoiceClicked(Invoice invoice);

        void onPayButtonClicked(Invoice invoice);

    }

}

/*
 * Shows how much is still owed on a request, with a button that opens its payments. bind adds up
 * the unpaid invoices of the wrapped request, picks the label, value and colour from that total,
 * and forwards button clicks with the request to the listener from the adapter.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.RequestPayments;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Request;

public class RequestPaymentsButtonViewHolder extends RecyclerView.ViewHolder
{
    private Button mPayButton;
    private TextView mPaymentsLabel;
    private TextView mPaymentsValue;
    
    RequestPaymentsButtonViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        // createView is static, so it can run inside the super() call before the instance exists.
        super(createView(inflater, parent));
        
        mPayButton = itemView.findViewById(R.id.request_payment);
        mPaymentsLabel = itemView.findViewById(R.id.payments_label);
        mPaymentsValue = itemView.findViewById(R.id.payments_total);
    }
    
    public void bind(@NonNull RequestPayments requestPayments, @Nullable OnRequestPayClickListener onRequestPayClickListener)
    {
        // Sum of all unpaid invoices of the request
        float total = 0;
        // Example: invoices of 100 (paid), 40.5 and 20 (unpaid) give 60.5, shown with the "0.00"
        // pattern. With no invoices or all paid, the total is 0 and the else branch runs.
        for (Invoice invoice : requestPayments.getRequest().getInvoices())
            if (!invoice.isPaid())
                total += invoice.getSum();
        
        mPayButton.setText(R.string.request_payments_button_label);
        // The label, value and alert color show what is unpaid; with nothing unpaid they are the
        // layout's own.
        if (total > 0)
        {
            mPaymentsLabel.setText(mPaymentsLabel.getContext().getString(R.string.payments_waiting_paid));
            mPaymentsValue.setText(StringsHelper.getFormattedPrice(total, "0.00", true));
            mPaymentsValue.setTextColor(ContextCompat.getColor(App.getContext(), R.color.statuses_alert));
        }
        else
        {
            mPaymentsLabel.setText(R.string.payments_label);
            mPaymentsValue.setText(null);
            mPaymentsValue.setTextColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_basic));
        }
    
        // The click listener is replaced on each bind and reads the request from the wrapper when
        // clicked.
        mPayButton.setOnClickListener(view ->
        {
            if (onRequestPayClickListener != null)
                onRequestPayClickListener.onRequestShowPaymentsClicked(requestPayments.getRequest());
        });
    }
    
    @NonNull
    public static View createView(LayoutInflater inflater, ViewGroup parent)
    {
        return inflater.inflate(R.layout.item_request_payments_button, parent, false);
    }
    
    public interface OnRequestPayClickListener
    {
        void onRequestShowPaymentsClicked(@NonNull Request request);
    }
}

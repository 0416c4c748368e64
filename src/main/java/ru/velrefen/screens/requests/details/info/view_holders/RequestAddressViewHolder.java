/*
 * Shows a request's address in a list row. When the app's flavour resources select a formatter
 * from StringsHelper, the text goes through it; otherwise it is shown unchanged.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

class RequestAddressViewHolder extends SelfInflatingViewHolder
{
    /**
     * Field initializers run after the superclass constructor returns, so itemView is already
     * inflated when this lookup runs.
     */
    private TextView addressTextView = itemView.findViewById(R.id.address_value);
    
    RequestAddressViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(R.layout.item_request_address, inflater, parent);
    }
    
    public void bind(@NonNull String requestAddress)
    {
        // The flavour strings are checked in the order las, meta, sajva, and the first one equal
        // to "monarch" picks the formatter. Later checks are skipped, and if none matches, the raw
        // address is shown.
        if (itemView.getContext().getString(R.string.flavour_las).equals("monarch"))
        {
            addressTextView.setText(StringsHelper.getLasAddress(requestAddress));
        }
        else if (itemView.getContext().getString(R.string.flavour_meta).equals("monarch"))
        {
            addressTextView.setText(StringsHelper.getMetaAddress(requestAddress));
        }
        else if (itemView.getContext().getString(R.string.flavour_sajva).equals("monarch"))
        {
            addressTextView.setText(StringsHelper.getSajvaAddress(requestAddress));
        }
        else
        {
            addressTextView.setText(requestAddress);
        }
    }
}

/*
 * Shows one car in the shared guest row layout: the car's number is placed into the
 * kpp_transport_label format string, so cars look like guest rows but carry a label.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * A car of a pass request, by its number.
 */
public class RequestKppTransportViewHolder extends SelfInflatingViewHolder {

    private final TextView numberView;

    public RequestKppTransportViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_kpp_guest, inflater, parent);
        // Found once in the constructor and reused on every bind.
        numberView = itemView.findViewById(R.id.kpp_guest_name);
    }

    public void bind(Transport transport) {
        numberView.setText(itemView.getContext().getString(R.string.kpp_transport_label, transport.getNumber()));
    }
}

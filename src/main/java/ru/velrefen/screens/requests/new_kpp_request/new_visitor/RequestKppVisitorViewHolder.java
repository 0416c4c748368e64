/*
 * Shows one guest in the same row layout as the car rows, but puts the visitor's full name into
 * the name text as it is, with no format string.
 */
package ru.velrefen.screens.requests.new_kpp_request.new_visitor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Visitor;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * A guest of a pass request, by name.
 */
public class RequestKppVisitorViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView;

    public RequestKppVisitorViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_kpp_guest, inflater, parent);
        // Found once when the holder is built and reused on every bind.
        nameView = itemView.findViewById(R.id.kpp_guest_name);
    }

    public void bind(Visitor visitor) {
        nameView.setText(visitor.getFullName());
    }
}

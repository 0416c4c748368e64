/*
 * Fills the top row of a request's details with its date (formatted by DatesHelper), its status
 * text and colour, and its service name, all read from the Request on each bind.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

class RequestMinInfoViewHolder extends SelfInflatingViewHolder
{
    /**
     * These lookups run after the superclass constructor has inflated the layout, so itemView is
     * set.
     */
    private final TextView actualDate = itemView.findViewById(R.id.actual_date);
    /**
     * The status id is taken from a separate R class, so the layout must contain a view with that
     * id.
     */
    private final TextView status = itemView.findViewById(ru.velrefen.monarch.android.R.id.status);
    private final TextView serviceName = itemView.findViewById(R.id.service_name);
    
    RequestMinInfoViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(R.layout.item_request_min_info, inflater, parent);
    }
    
    public void bind(@NonNull Request request)
    {
        actualDate.setText(DatesHelper.getFormattedDate(request.getDate()));
        status.setText(request.getStatusStr());
        status.setTextColor(request.getStatusColor());
        serviceName.setText(request.getFormattedServiceName());
    }
}

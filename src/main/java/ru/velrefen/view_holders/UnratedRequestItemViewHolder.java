/*
 * Keeps the views of one unrated-request row, found once from the view passed in. bind writes the
 * request's id label and its service name. When the request has a service, bind also tints the
 * plate background with that service's color. In every case it tints the service icon and hands it
 * to the image helper.
 */
package ru.velrefen.view_holders;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;

public class UnratedRequestItemViewHolder {
    private View servicePlate;
    private ImageView serviceIcon;
    private TextView requestId;
    private TextView serviceName;

    public UnratedRequestItemViewHolder(final View view) {
        servicePlate = view.findViewById(R.id.service_plate_parent);
        serviceIcon = view.findViewById(R.id.service_icon);
        requestId = view.findViewById(R.id.request_id);
        serviceName = view.findViewById(R.id.service_name);
    }

    public void bind(final Request request) {
        requestId.setText(request.getIdLabel());

        // Stays empty when the request has no service, so the icon helper is still called for
        // every row.
        String iconURL = "";
        final Service service = request.getService();
        if (service != null) {
            serviceName.setText(service.getName());
            iconURL = service.getIconUrl();
            // The filter goes on the plate's background drawable itself, so it stays until a later
            // bind replaces it.
            servicePlate.getBackground().setColorFilter(service.getColor(), PorterDuff.Mode.SRC_ATOP);
        } else {
            // Clearing the text keeps a reused row from showing an earlier request's service name.
            serviceName.setText("");
        }
        serviceIcon.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.on_bkg_emphasis_category), PorterDuff.Mode.SRC_ATOP);
        ImagesHelper.showAndTintServiceIcon(serviceIcon, iconURL);
    }
}

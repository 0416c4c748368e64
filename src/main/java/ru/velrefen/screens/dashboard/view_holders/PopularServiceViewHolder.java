/*
 * Shows one popular service as a tile: its name, a tinted icon, a plate colored with the service
 * color and, for services that are not categories, a price shown only when it is above zero;
 * tapping the tile passes the service to the listener given to bind.
 */
package ru.velrefen.screens.dashboard.view_holders;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.Service;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class PopularServiceViewHolder extends SelfInflatingViewHolder {

    private TextView name;
    private TextView servicePrice;
    private ImageView icon;
    private View servicesPlate;

    PopularServiceViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_popular_service, inflater, parent);
        name = itemView.findViewById(R.id.service_name);
        servicePrice = itemView.findViewById(R.id.service_price);
        icon = itemView.findViewById(R.id.field_icon);
        servicesPlate = itemView.findViewById(R.id.service_plate_parent);
    }

    public void bind(Service service, OnServiceClickListener onServiceClickListener) {
        name.setText(service.getName());
        ImagesHelper.showAndTintServiceIcon(icon, service.getIconUrl());
        int color = service.getColor();
        // SRC_ATOP paints the service color only over the background's opaque pixels, so the plate
        // keeps its shape.
        servicesPlate.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // Categories never show a price. For other services, a price of 0 or less hides the view
        // and clears its text, while a positive price is formatted with the pattern "0.##".
        if (service.isCategory()) {
            servicePrice.setVisibility(View.GONE);
        } else {
            servicePrice.setVisibility(service.getPrice() > 0 ? View.VISIBLE : View.GONE);
            servicePrice.setText(service.getPrice() > 0 ? StringsHelper.getFormattedPrice(service.getPrice(), "0.##", true) : "");
        }
        // The whole tile is clickable; the listener is captured for each bind and checked for null
        // at click time.
        itemView.setOnClickListener(v -> {
            if (onServiceClickListener != null) {
                onServiceClickListener.onServiceClicked(service);
            }
        });
    }

    public interface OnServiceClickListener {
        void onServiceClicked(Service service);
    }

}

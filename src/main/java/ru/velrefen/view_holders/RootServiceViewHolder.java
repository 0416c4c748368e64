/*
 * Shows one service as a selectable tile. The constructor looks up the name, icon and plate views
 * once. bind fills them from a Service and switches the icon tint, plate background and name color
 * between a selected and an unselected look. A click anywhere on the item is passed to an optional
 * listener together with the bound service.
 */
package ru.velrefen.view_holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.ImagesHelper;
import ru.velrefen.repository.models.Service;

public class RootServiceViewHolder extends SelfInflatingViewHolder {
    private TextView name;
    private ImageView icon;
    private View servicesPlate;

    public RootServiceViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_root_service, inflater, parent);
        name = itemView.findViewById(R.id.service_name);
        icon = itemView.findViewById(R.id.field_icon);
        servicesPlate = itemView.findViewById(R.id.service_plate_parent);
    }

    /**
     * The selected look is applied only here, so bind must run again whenever the selection
     * changes. Each call replaces the item's click listener, so a reused holder always reports the
     * service from its most recent bind.
     */
    public void bind(final Service service, final boolean isSelected, final OnServiceClickListener onServiceClickListener) {
        name.setText(service.getName());
        // Colors are resolved through the application context, not through itemView.
        final Context context = App.getContext();

        ImagesHelper.showServiceIcon(icon, service.getIconUrl());
        ImagesHelper.tintImageView(icon, isSelected ? R.color.on_bkg_main_on_photo : R.color.on_bkg_additional_basic);

        servicesPlate.setBackgroundResource(isSelected ?  R.drawable.root_service_selected_background : R.drawable.root_service_background);
        name.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.on_bkg_main_basic : R.color.on_bkg_additional_basic));

        itemView.setOnClickListener((view) -> {
            // A null listener is allowed; the click is then ignored.
            if (onServiceClickListener != null) {
                onServiceClickListener.onServiceClicked(service);
            }
        });
    }

    public interface OnServiceClickListener {
        void onServiceClicked(final Service service);
    }
}

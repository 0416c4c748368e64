/*
 * A footer row that shows a "powered by" text and logo. The constructor chooses the text, the logo
 * and the capitalisation once per holder, based on a flavour string. bind only wires the tap on
 * the inner layout to an optional listener.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.velrefen.R;

public class PoweredViewHolder extends SelfInflatingViewHolder {

    private View poweredLayout;
    private TextView textPowered;
    private ImageView imagePowered;

    public PoweredViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_powered, inflater, container);

        poweredLayout = itemView.findViewById(R.id.powered_layout);
        textPowered = itemView.findViewById(R.id.textPowered);
        imagePowered = itemView.findViewById(R.id.image_powered);
        // When the flavour string is not "monarch", the row uses the base text and logo in all
        // caps. Otherwise it uses the English text and logo with normal case.
        if (!"monarch".equals(itemView.getContext().getString(R.string.flavor_dbt))) {
            textPowered.setText(itemView.getContext().getString(R.string.powered));
            imagePowered.setImageResource(R.drawable.ic_velrefen_base_logo);
            textPowered.setAllCaps(true);
        } else {
            textPowered.setText(itemView.getContext().getString(R.string.powered_by_on_eng));
            imagePowered.setImageResource(R.drawable.ic_velrefen_eng_logo);
            textPowered.setAllCaps(false);
        }
    }

    public void bind(final OnPoweredClickListener onPoweredClickListener) {
        // The listener is set on the inner powered layout, not on itemView, so only taps inside
        // that layout are reported.
        poweredLayout.setOnClickListener(v -> {
            if (onPoweredClickListener != null) {
                onPoweredClickListener.onPoweredClicked();
            }
        });
    }

    public interface OnPoweredClickListener {

        void onPoweredClicked();

    }

}

/*
 * Inflates item_extra_button once. On each bind it sets the button's title from the ExtraButton's
 * string resource and sends the button's clicks to the listener given to that bind.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.ExtraButton;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * A "show all" row; the listener is given on every bind.
 */
public class ExtraButtonViewHolder extends SelfInflatingViewHolder {

    private final TextView title;

    public ExtraButtonViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(R.layout.item_extra_button, inflater, parent);
        title = itemView.findViewById(R.id.extra_button);
    }

    public void bind(final ExtraButton button, final OnExtraClickListener listener) {
        title.setText(button.getTitleResId());
        // The listener is captured per bind, so a recycled holder calls the one from its latest
        // bind; a null listener makes the click do nothing.
        title.setOnClickListener(v -> {
            if (listener != null) listener.onExtraClicked();
        });
    }

    public interface OnExtraClickListener {
        void onExtraClicked();
    }
}

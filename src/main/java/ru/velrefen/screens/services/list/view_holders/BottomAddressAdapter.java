/*
 * Shows each item of the list as an item_bottom_address row with the item's name, and hands the
 * tapped ConfigurationItem to the listener set with setOnItemClickListener. The listener field is
 * read when the tap happens, not when the row is bound, so it can be set or replaced after the
 * list is shown and still reach every row.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The addresses of the bottom address picker; a tap hands the address to the listener.
 */
public class BottomAddressAdapter extends MainAdapter {

    /**
     * Null until setOnItemClickListener is called, and a tap then does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public BottomAddressAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new SelfInflatingViewHolder(R.layout.item_bottom_address, getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes each item is a ConfigurationItem; any other type throws
        // ClassCastException here.
        final ConfigurationItem item = (ConfigurationItem) getItems().get(position);
        ((TextView) holder.itemView.findViewById(R.id.address)).setText(item.getName());
        // The click listener is replaced on each bind, so a recycled row reports the item it shows
        // now, not one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ConfigurationItem item);
    }
}

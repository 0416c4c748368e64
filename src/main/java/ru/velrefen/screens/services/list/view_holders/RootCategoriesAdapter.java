/*
 * Creates a RootServiceViewHolder for every position and binds each ServicesRootSelected item's
 * service and selected flag to it, together with one shared click listener. The listener is handed
 * to the holder at bind time, so a change made with setOnServiceClickListener reaches a row only
 * when that row is bound again.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.adapters.adapter_items.ServicesRootSelected;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.view_holders.RootServiceViewHolder;

/**
 * The horizontal row of root categories; items are ServicesRootSelected.
 */
class RootCategoriesAdapter extends MainAdapter {

    private RootServiceViewHolder.OnServiceClickListener onServiceClickListener;

    RootCategoriesAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    void setOnServiceClickListener(RootServiceViewHolder.OnServiceClickListener onServiceClickListener) {
        this.onServiceClickListener = onServiceClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RootServiceViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every item is ServicesRootSelected; the adapter has a single view type,
        // so nothing checks the item's class first.
        ServicesRootSelected item = (ServicesRootSelected) items.get(position);
        ((RootServiceViewHolder) holder).bind(item.getService(), item.isSelected(), onServiceClickListener);
    }
}

package ru.velrefen.adapters.lists;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: a list of rows of any type and the inflater for their view
 * holders. Callers notify the adapter themselves after changing the rows.
 */
public abstract class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final LayoutInflater inflater;
    protected final List<Object> items = new ArrayList<>();

    public MainAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Replaces the rows.
     */
    public void setItems(List<?> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public void addItems(List<?> newItems) {
        items.addAll(newItems);
    }

    public void addItems(int position, List<?> newItems) {
        items.addAll(position, newItems);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

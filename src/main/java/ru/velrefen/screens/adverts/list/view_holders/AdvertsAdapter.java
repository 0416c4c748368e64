/*
 * Binds a list of adverts to AdvertViewHolder rows. Each bind hands the holder the advert, its
 * position and the current click listener. The list lives here and is exposed through getItems, so
 * the owner edits it in place and then notifies the adapter itself.
 */
package ru.velrefen.screens.adverts.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.repository.models.Advert;

/**
 * The news cards; a tap reports the card's advert.
 */
public class AdvertsAdapter extends RecyclerView.Adapter<AdvertViewHolder> {

    public interface OnAdvertClickListener {
        void onAdvertClicked(Advert advert);
    }

    private final LayoutInflater inflater;
    private final List<Advert> items = new ArrayList<>();
    private OnAdvertClickListener onAdvertClickListener;

    public AdvertsAdapter(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setOnAdvertClickListener(final OnAdvertClickListener listener) {
        onAdvertClickListener = listener;
    }

    /**
     * Returns the live list, not a copy. Any edit must be followed by a notify call, or the
     * RecyclerView goes out of sync with it.
     */
    public List<Advert> getItems() {
        return items;
    }

    @NonNull
    @Override
    public AdvertViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new AdvertViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdvertViewHolder holder, final int position) {
        // The listener is passed at bind time, so setting it later affects only rows bound after
        // that.
        holder.bind(items.get(position), position, onAdvertClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Lists news categories as text rows in a RecyclerView and reports the tapped row's category to
 * one listener. The owner sets the items, the verification flag and the listener. None of these
 * setters calls a notify method, so a change made after the list is bound shows only once the
 * owner notifies the adapter.
 */
package ru.velrefen.screens.adverts.categories;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.AdvertCategory;

/**
 * The news categories of the category sheet: the selected one in the accent colour, the private
 * ones greyed while the user is not verified.
 */
class AdvertsCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnItemClickListener {
        void onItemClicked(AdvertCategory category);
    }

    private final LayoutInflater inflater;
    private List<AdvertCategory> items = new ArrayList<>();
    private boolean userVerified;
    private OnItemClickListener onItemClickListener;

    AdvertsCategoriesAdapter(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    void setOnItemClickListener(final OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    void setUserVerified(final boolean userVerified) {
        this.userVerified = userVerified;
    }

    void setItems(final List<AdvertCategory> categories) {
        // A null list becomes an empty one, so getItemCount never fails. A non-null list is kept
        // as given, not copied, so later edits to it show on the next bind.
        items = categories != null ? categories : new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Each row is the inflated view itself, so the holder needs no fields of its own.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_advert_category, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        AdvertCategory category = items.get(position);
        // This cast works only while the root of item_advert_category is a TextView.
        TextView name = (TextView) holder.itemView;
        name.setText(category.getName());
        // The selected colour wins even for a private category. Grey applies only to a private,
        // unselected category while the user is unverified. For example, with userVerified false,
        // a private unselected row is grey and a public one uses the main colour.
        int color = category.isSelected() ? R.color.on_bkg_accent
                : !userVerified && category.isPrivate() ? R.color.on_bkg_additional_basic : R.color.on_bkg_main_basic;
        name.setTextColor(ContextCompat.getColor(name.getContext(), color));
        name.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still works; with none
            // set, the tap does nothing.
            if (onItemClickListener != null) onItemClickListener.onItemClicked(category);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

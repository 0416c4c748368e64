/*
 * Base for row holders: one constructor inflates the row layout, and the other wraps a view built
 * elsewhere.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder that inflates its own row layout.
 */
public class SelfInflatingViewHolder extends RecyclerView.ViewHolder {

    public SelfInflatingViewHolder(@LayoutRes int layoutId, LayoutInflater inflater, ViewGroup parent) {
        // Passing false keeps the row detached: the parent only supplies layout params, and
        // RecyclerView attaches the row itself.
        this(inflater.inflate(layoutId, parent, false));
    }

    public SelfInflatingViewHolder(View itemView) {
        super(itemView);
    }
}

package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.R;

/**
 * A row with a spinner, shown while more rows load.
 */
public class LoadingViewHolder extends SelfInflatingViewHolder {

    public LoadingViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_loading, inflater, parent);
    }
}

package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ru.velrefen.R;

/**
 * A year heading in a list; the layout is the caller's, with a TextView "year".
 */
public class YearSeparatorViewHolder extends SelfInflatingViewHolder {

    public YearSeparatorViewHolder(final LayoutInflater inflater, final ViewGroup parent, @LayoutRes final int layoutId) {
        super(layoutId, inflater, parent);
    }

    public void bind(final String year) {
        ((TextView) itemView.findViewById(R.id.year)).setText(year);
    }
}

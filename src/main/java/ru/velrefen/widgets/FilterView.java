/*
 * Shows a horizontally scrollable row of text chips, one per filter, whose selected state follows
 * the filter last passed to setSelected. The chips sit in an inner horizontal LinearLayout,
 * because a scroll view takes a single child. Chip i belongs to filter i of the copied list. A tap
 * calls setSelected with its filter, so taps and calls from code both update the chips and reach
 * the listener.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.NamedType;

/**
 * A row of filters, one of which is selected. Selecting a filter, by tap or by setSelected,
 * reports it to the listener.
 */
public class FilterView<T extends NamedType> extends HorizontalScrollView {

    private final LinearLayout container;
    /**
     * Copy of the list last given to setFilters, in the same order as the container's chips.
     */
    private final List<T> filters = new ArrayList<>();
    private OnFilterSelectListener<T> filterSelectListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setFilters(List<T> filters) {
        this.filters.clear();
        this.filters.addAll(filters);
        container.removeAllViews();
        final int padding = getResources().getDimensionPixelSize(R.dimen.widgets_margin_small);
        final int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.widgets_margin);
        for (T filter : filters) {
            TextView view = new TextView(getContext());
            view.setText(filter.getNameRes());
            view.setGravity(Gravity.CENTER);
            view.setPadding(horizontalPadding, padding, horizontalPadding, padding);
            view.setBackgroundResource(R.drawable.bg_widgets_filter);
            // The text colour is a state list, so it changes with the selected state that
            // setSelected sets on the chip.
            view.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.widgets_filter_text));
            view.setOnClickListener(v -> setSelected(filter));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(padding);
            container.addView(view, params);
        }
    }

    public void setFilterSelectListener(OnFilterSelectListener<T> filterSelectListener) {
        this.filterSelectListener = filterSelectListener;
    }

    /**
     * Marks the filter as selected and reports it to the listener, if one is set.
     */
    public void setSelected(T filter) {
        for (int i = 0; i < filters.size(); i++) {
            // Filters are compared by reference, so a filter not from the list, or an equal but
            // different object, leaves no chip selected and is still reported.
            container.getChildAt(i).setSelected(filters.get(i) == filter);
        }
        if (filterSelectListener != null) {
            filterSelectListener.onFilterSelected(filter);
        }
    }

    public interface OnFilterSelectListener<T> {
        void onFilterSelected(T filter);
    }
}

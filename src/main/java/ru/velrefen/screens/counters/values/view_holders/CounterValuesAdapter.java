/*
 * Drives the counter readings list, which holds mixed rows: counter headers, year separators,
 * reading cards, empty-value placeholders and submission periods. getItemViewType maps each item's
 * runtime class to an ordinal of the nested enum. onCreateViewHolder turns that ordinal back into
 * the matching holder. onBindViewHolder reads the ordinal again and casts both the holder and the
 * item before binding. The edit listener stored by the setter reaches only header rows, and only
 * when they are bound.
 */
package ru.velrefen.screens.counters.values.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.adapters.adapter_items.CounterHeader;
import ru.velrefen.adapters.adapter_items.CounterInfoEmptyValues;
import ru.velrefen.adapters.adapter_items.YearSeparator;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.repository.models.MeterIndicationDate;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.view_holders.YearSeparatorViewHolder;

public class CounterValuesAdapter extends MainAdapter {
    private CountersInfoViewHolder.OnEditCounterClickedListener mOnEditCounterClickedListener;

    public CounterValuesAdapter(final LayoutInflater inflater) {
        super(inflater);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // A placeholder holder is created first, so an unknown item type (-1) still gets a real
        // row instead of null.
        SelfInflatingViewHolder holder = new CounterInfoNoValuesViewHolder(getInflater(), parent);

        if (viewType != -1) {
            // Ordinals come from getItemViewType below, so both sides stay in step as long as they
            // use the same enum. For example, COUNTER_DATA has ordinal 2, and values()[2] returns
            // COUNTER_DATA again.
            FieldTypes type = FieldTypes.values()[viewType];
            switch (type) {
            case YEAR_SEPARATOR:
                holder = new YearSeparatorViewHolder(getInflater(), parent, R.layout.item_year_separator_padded);
                break;
            case COUNTER:
                holder = CountersInfoViewHolder.getInstance(getInflater(), parent);
                break;
            case COUNTER_DATA:
                holder = new CounterValueCardViewHolder(getInflater(), parent);
                break;
            case NO_VALUES:
                holder = new CounterInfoNoValuesViewHolder(getInflater(), parent);
                break;
            case ADD_VALUES_PERIOD:
                holder = new CounterAddValuePeriodViewHolder(getInflater(), parent);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Object o = getItems().get(position);
        // NO_VALUES rows, and the rows of unknown items (-1), get no bind call here and keep what
        // their layout shows.
        if (getItemViewType(position) == -1) return;
        // The casts below rely on getItemViewType having picked the type from this same item's
        // class, so holder and item always match the case.
        FieldTypes type = FieldTypes.values()[getItemViewType(position)];
        switch (type) {
            case YEAR_SEPARATOR:
                ((YearSeparatorViewHolder)holder).bind(((YearSeparator)o).getYear());
                break;
            // The listener is passed in at bind time, so a listener set later reaches a header
            // only when that header is bound again.
            case COUNTER:
                ((CountersInfoViewHolder)holder).bind(((CounterHeader)o).getCounterComplexInfo(), mOnEditCounterClickedListener);
                break;
            case COUNTER_DATA:
                ((CounterValueCardViewHolder)holder).bind((CounterComplexInfo) o);
                break;
            case ADD_VALUES_PERIOD:
                ((CounterAddValuePeriodViewHolder)holder).bind((MeterIndicationDate) o);
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        Object o = getItems().get(position);
        // The checks run in this order, and an object that matches more than one class takes the
        // first match. Moving a branch can therefore change which row an item gets.
        if(o instanceof CounterHeader) {
            return FieldTypes.COUNTER.ordinal();
        } else if (o instanceof CounterInfoEmptyValues) {
            return FieldTypes.NO_VALUES.ordinal();
        } else if(o instanceof CounterComplexInfo) {
            return FieldTypes.COUNTER_DATA.ordinal();
        } else if(o instanceof YearSeparator) {
            return FieldTypes.YEAR_SEPARATOR.ordinal();
        } else if(o instanceof MeterIndicationDate) {
            return FieldTypes.ADD_VALUES_PERIOD.ordinal();
        }

        // -1 marks an item of none of these classes. Both the create and bind methods test for it
        // before indexing the enum.
        return -1;
    }

    /**
     * Stored and passed to every header row bound after this call. Null is allowed, because the
     * click handler checks it.
     */
    public void setOnEditCounterClickedListener(final CountersInfoViewHolder.OnEditCounterClickedListener onEditCounterClickedListener) {
        mOnEditCounterClickedListener = onEditCounterClickedListener;
    }

    /**
     * Only the constant ordinals are used as view types, so reordering the constants changes the
     * numbers. Both methods above still agree, because each of them derives the numbers from this
     * enum.
     */
    enum FieldTypes {
        COUNTER, YEAR_SEPARATOR, COUNTER_DATA, NO_VALUES, ADD_VALUES_PERIOD
    }
}

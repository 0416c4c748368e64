/*
 * Adapter for the month picker's list, with one row per date, which shows the month and year
 * formatted by DatesHelper. The controller's list of dates reaches it through setItems, and the
 * picker fragment's listener through setOnMonthClickListener. Tapping a row sends that row's own
 * Date to the listener unchanged.
 */
package ru.velrefen.screens.bottom_month_picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

/**
 * One row per month ("Май 2024"); a tap hands the row's date to the listener.
 */
public class MonthListAdapter extends RecyclerView.Adapter<MonthListAdapter.MonthViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty so getItemCount is 0 before any dates arrive. setItems swaps in the caller's
     * list itself rather than a copy.
     */
    private List<Date> items = new ArrayList<>();
    private MonthPickerBottomFragment.OnMonthClickListener onMonthClickListener;

    public MonthListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Does not notify the adapter, so dates set after the list has been laid out only show once
     * the caller notifies or re-attaches the adapter.
     */
    public void setItems(List<Date> items) {
        this.items = items;
    }

    public void setOnMonthClickListener(MonthPickerBottomFragment.OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthViewHolder(inflater.inflate(R.layout.item_bottom_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        final Date date = items.get(position);
        holder.month.setText(DatesHelper.getFormattedMonthWithYear(date));
        // Each bind captures its own row's date, so a recycled holder's click always reports the
        // month it currently shows.
        holder.itemView.setOnClickListener(v -> {
            // A tap before any listener is set does nothing.
            if (onMonthClickListener != null) {
                onMonthClickListener.onMonthClicked(date);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        private final TextView month;

        MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);
        }
    }
}

/*
 * Inflates item_month and, on each bind, sets its text to the month and year of the given date, as
 * DatesHelper.getFormattedMonthWithYear formats them.
 */
package ru.velrefen.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

/**
 * Month header of a list: "Март 2024".
 */
public class MonthViewHolder extends SelfInflatingViewHolder {

    private final TextView month;

    public MonthViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_month, inflater, container);
        month = itemView.findViewById(R.id.month);
    }

    public void bind(Date date) {
        // Only the month and the year are shown, so two dates in the same month give the same
        // header.
        month.setText(DatesHelper.getFormattedMonthWithYear(date));
    }
}

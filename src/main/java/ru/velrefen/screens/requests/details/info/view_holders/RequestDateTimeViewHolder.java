/*
 * Shows the booked slot as one row under request_slot_label. The item's date is parsed by
 * DatesHelper.initDates and formatted as a date, then followed by the from and to times joined
 * with an en dash.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

/**
 * The booked calendar slot, for example "20.12.2026 10:00–12:00".
 */
class RequestDateTimeViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    RequestDateTimeViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    void bind(@NonNull SlotRegistrationDateTimeItem item)
    {
        show(R.string.request_slot_label, DatesHelper.getFormattedDate(DatesHelper.initDates(item.date)) + " " + item.from + "–" + item.to);
    }
}

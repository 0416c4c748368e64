/*
 * Shows a request's planned completion date as a label-and-value row, formatted by
 * DatesHelper.getFormattedDate under the request_deadline_label string.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Date;

import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

/**
 * The date the request is planned to be done by.
 */
class DeadlineViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    DeadlineViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    void bind(Date deadlineDate)
    {
        show(R.string.request_deadline_label, DatesHelper.getFormattedDate(deadlineDate));
    }
}

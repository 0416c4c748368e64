/*
 * Fills the one dates line of a pass-request form from a Request. A multi-use pass shows its from
 * and to days in the range string. A one-time pass shows its when day in the single-day string.
 * Any empty or null date is replaced by the not-set text.
 */
package ru.velrefen.screens.requests.new_kpp_request.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The days of a pass request: one day for a one-time pass, a range for a multi-use one.
 */
public class RequestKppDateFieldViewHolder extends SelfInflatingViewHolder {

    private final TextView datesView;

    public RequestKppDateFieldViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_kpp_dates, inflater, parent);
        datesView = itemView.findViewById(R.id.kpp_dates_text);
    }

    public void bind(Request request) {
        String notSet = itemView.getContext().getString(R.string.kpp_date_not_set);
        // Example: a multi-use request with a from date set and an empty to date shows the from
        // date and the not-set text.
        if (request.isMultiUsed()) {
            datesView.setText(itemView.getContext().getString(R.string.kpp_dates_range,
                    TextUtils.isEmpty(request.getFromDate()) ? notSet : request.getFromDate(),
                    TextUtils.isEmpty(request.getToDate()) ? notSet : request.getToDate()));
        } else {
            datesView.setText(itemView.getContext().getString(R.string.kpp_date_one,
                    TextUtils.isEmpty(request.getWhenDate()) ? notSet : request.getWhenDate()));
        }
    }
}

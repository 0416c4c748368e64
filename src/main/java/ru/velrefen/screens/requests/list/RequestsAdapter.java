/*
 * Turns the adapter's item list, kept in the MainAdapter base, into rows of a single type. Each
 * row shows a request's service info, its status text in the status color, its formatted date and
 * an unrated mark. A tap hands the bound request to the listener given at construction, so the
 * opening of the request stays with the caller.
 */
package ru.velrefen.screens.requests.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.adapters.lists.MainAdapter;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.repository.models.Request;
import ru.velrefen.view_holders.SelfInflatingViewHolder;
import ru.velrefen.view_holders.UnratedRequestItemViewHolder;

/**
 * The requests list: a row a request, a tap opens it.
 */
class RequestsAdapter extends MainAdapter {

    interface OnRequestClickListener {
        void onRequestClicked(Request request);
    }

    private final OnRequestClickListener onRequestClickListener;

    RequestsAdapter(LayoutInflater inflater, OnRequestClickListener onRequestClickListener) {
        super(inflater);
        this.onRequestClickListener = onRequestClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored and every row is a RequestViewHolder, which the cast in
        // onBindViewHolder depends on.
        return new RequestViewHolder(getInflater(), parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every item in getItems() must be a Request, since it is cast without a check.
        Request request = (Request) getItems().get(position);
        ((RequestViewHolder) holder).bind(request);
        // The listener is set again on each bind, so a recycled row opens the request it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(view -> onRequestClickListener.onRequestClicked(request));
    }

    /**
     * A done request that has no rating yet waits for the tenant's rating.
     */
    static boolean isUnrated(Request request) {
        // For example, a request with isActual false and no RateInfo gives true, while an open
        // request gives false even without a rating.
        return !request.isActual() && request.getRateInfo() == null;
    }

    /**
     * The number and service (as the unrated-requests rows show them), then the status, the date
     * and the mark of an unrated request.
     */
    static class RequestViewHolder extends SelfInflatingViewHolder {

        /**
         * These initialisers run after the super constructor has inflated item_request, so
         * itemView is already set when they look up their views.
         */
        private final UnratedRequestItemViewHolder serviceInfo = new UnratedRequestItemViewHolder(itemView);
        private final TextView status = itemView.findViewById(R.id.request_status);
        private final TextView date = itemView.findViewById(R.id.request_date);
        private final View unrated = itemView.findViewById(R.id.request_unrated);

        RequestViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(R.layout.item_request, inflater, parent);
        }

        void bind(Request request) {
            serviceInfo.bind(request);
            status.setText(request.getStatusStr());
            status.setTextColor(request.getStatusColor());
            date.setText(DatesHelper.getFormattedDate(request.getDate()));
            // GONE rather than INVISIBLE, so rated and open requests leave no empty gap where the
            // mark would be.
            unrated.setVisibility(isUnrated(request) ? View.VISIBLE : View.GONE);
        }
    }
}

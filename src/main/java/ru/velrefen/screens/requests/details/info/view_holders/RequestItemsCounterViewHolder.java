/*
 * Shows one label-and-value row for a request: the label is the product name of the request's
 * service, and the value is the ordered product count, turned into text by String.valueOf, so a
 * count of 0 shows as "0".
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.velrefen.repository.models.Request;

/**
 * How many of the service's items were ordered, under the items' name.
 */
class RequestItemsCounterViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    RequestItemsCounterViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    void bind(@NonNull Request request)
    {
        show(request.getService().getProductName(), String.valueOf(request.getServiceProductCount()));
    }
}

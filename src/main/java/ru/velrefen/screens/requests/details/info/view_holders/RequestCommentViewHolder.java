/*
 * Shows the tenant's description of the request as a row labelled request_comment_label.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.velrefen.R;

/**
 * The tenant's description of the request.
 */
class RequestCommentViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    RequestCommentViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    void bind(String comment)
    {
        show(R.string.request_comment_label, comment);
    }
}

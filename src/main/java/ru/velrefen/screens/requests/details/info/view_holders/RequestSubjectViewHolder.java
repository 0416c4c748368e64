/*
 * Shows the request's subject as one label-and-value row: a fixed string resource is the label and
 * the subject text from the given Request is the value.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.velrefen.R;
import ru.velrefen.repository.models.Request;

/**
 * The request's subject.
 */
class RequestSubjectViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    RequestSubjectViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    void bind(@NonNull Request request)
    {
        show(R.string.request_subject_label, request.getSubject());
    }
}

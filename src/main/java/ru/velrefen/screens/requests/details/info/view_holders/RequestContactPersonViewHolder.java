/*
 * Shows the contact person as one row under request_contact_person_label: the name and the phone
 * joined by ", ". A null part is written as the text "null" by string concatenation.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ru.velrefen.R;
import ru.velrefen.repository.models.Request;

/**
 * The contact person's name and phone.
 */
class RequestContactPersonViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    RequestContactPersonViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    void bind(@NonNull Request request)
    {
        show(R.string.request_contact_person_label, request.getContactPersonName() + ", " + request.getContactPersonPhone());
    }
}

package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import ru.velrefen.view_holders.AttachedPhotoViewHolder;

/**
 * A photo picked for a new request, with its remove button.
 */
public class RequestPhotoViewHolder extends AttachedPhotoViewHolder {

    public RequestPhotoViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    public interface OnPhotoRemoveClickListener extends AttachedPhotoViewHolder.OnRemoveClickListener {
    }
}

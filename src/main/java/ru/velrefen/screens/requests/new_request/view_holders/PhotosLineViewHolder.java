/*
 * Reuses the attachments-row layout and logic, but swaps the title and the add-tap target. Each
 * attached file is drawn with a photo holder instead of a file holder.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;

/**
 * The photos row of a new request: the documents row with photos in place of file names.
 */
public class PhotosLineViewHolder extends FileLineViewHolder {

    public PhotosLineViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    public void bind(AttachedFilesList filesList, OnPhotoClickListener onPhotoClickListener,
                     RequestPhotoViewHolder.OnPhotoRemoveClickListener onRemoveClickListener) {
        // The cap rule is the same as for the files row: the add button hides once the list
        // reaches its maximum count.
        bindLine(filesList, R.string.request_photos_title, v -> onPhotoClickListener.onPhotoClicked(), onRemoveClickListener);
    }

    @Override
    protected View createRow(LayoutInflater inflater, ViewGroup container, AttachedFile file,
                             AttachedPhotoViewHolder.OnRemoveClickListener onRemoveClickListener) {
        // This override is what makes the inherited bindLine draw photos; the remove listener is
        // passed through unchanged.
        RequestPhotoViewHolder holder = new RequestPhotoViewHolder(inflater, container);
        holder.bind(file, null, onRemoveClickListener);
        return holder.itemView;
    }

    public interface OnPhotoClickListener {
        void onPhotoClicked();
    }
}

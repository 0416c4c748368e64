/*
 * Fills one container with a view for each attached file of the request, choosing a photo view or
 * a document view by the file's name. Images get the image click listener, and get the remove
 * listener only when they have a local URI; documents get the file click listener only.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * A line of the request's files: images as photos, the others as documents.
 */
class PhotosLineRequestInfoViewHolder extends SelfInflatingViewHolder
{
    /**
     * Field initializers run after the super constructor, so itemView is already inflated when
     * this lookup runs.
     */
    private final ViewGroup line = itemView.findViewById(R.id.request_files_line);
    
    PhotosLineRequestInfoViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(R.layout.item_request_files_line, inflater, parent);
    }
    
    void bind(@NonNull List<AttachedFile> files, @Nullable AttachedFileViewHolder.OnClickListener onFileClickListener,
              @Nullable AttachedPhotoViewHolder.OnClickListener onImageClickListener,
              @Nullable AttachedPhotoViewHolder.OnRemoveClickListener onImageRemoveClickListener)
    {
        // Clearing first lets a recycled holder be bound again without its old files staying in
        // the line.
        line.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (AttachedFile file : files)
        {
            // The server's name is preferred and the local file name is used otherwise. For
            // example, a file with no name but a file name of "photo.jpg" is judged by
            // "photo.jpg".
            String name = file.getName() != null ? file.getName() : file.getFileName();
            if (ObjectDynamicField.DynamicFile.isImageName(name))
            {
                AttachedPhotoViewHolder holder = new AttachedPhotoViewHolder(inflater, line);
                // Only a photo picked on the device and not yet sent can be removed.
                holder.bind(file, onImageClickListener, file.getUri() != null ? onImageRemoveClickListener : null);
                line.addView(holder.itemView);
            }
            else
            {
                AttachedFileViewHolder holder = new AttachedFileViewHolder(inflater, line);
                // Documents are never given a remove listener.
                holder.bind(file, onFileClickListener, null);
                line.addView(holder.itemView);
            }
        }
    }
}

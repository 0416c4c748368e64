/*
 * Shows one AttachedFile as an image loaded with Glide, trying the local uri first, then the
 * preview url, then the full url. Taps on the row go to the click listener. The remove button is
 * hidden when no remove listener is given and otherwise passes the file to it.
 * OnRemoveClickListener is also the remove listener type of AttachedFileViewHolder.
 */
package ru.velrefen.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;

/**
 * A photo of a request: one picked on the device (its uri) or one the server holds (its preview).
 * The remove button shows only when a remove listener is given.
 */
public class AttachedPhotoViewHolder extends SelfInflatingViewHolder {

    private final ImageView photoView;
    private final View removeButton;

    public AttachedPhotoViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_attached_photo, inflater, parent);
        photoView = itemView.findViewById(R.id.attached_photo);
        removeButton = itemView.findViewById(R.id.attached_remove);
    }

    public void bind(final AttachedFile file, final OnClickListener onClickListener,
                     final OnRemoveClickListener onRemoveClickListener) {
        // Example: a file with no uri and an empty preview url loads its url, while a non-empty
        // preview url wins over the url.
        Object source = file.getUri() != null ? file.getUri()
                : TextUtils.isEmpty(file.getPreviewUrl()) ? file.getUrl() : file.getPreviewUrl();
        // Loading into the recycled ImageView replaces any earlier Glide request on it, so a
        // previous file's image does not land in this row.
        Glide.with(itemView.getContext()).load(source).into(photoView);
        itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onPhotoClicked(file);
            }
        });
        // Visibility is set on every bind, so a recycled row does not keep a button shown by an
        // earlier bind that had a listener.
        removeButton.setVisibility(onRemoveClickListener == null ? View.GONE : View.VISIBLE);
        // The lambda is set even when the listener is null, but the button is then hidden, so a
        // tap cannot reach it.
        removeButton.setOnClickListener(v -> onRemoveClickListener.onRemoveClicked(file));
    }

    public interface OnClickListener {
        void onPhotoClicked(AttachedFile file);
    }

    public interface OnRemoveClickListener {
        void onRemoveClicked(AttachedFile file);
    }
}

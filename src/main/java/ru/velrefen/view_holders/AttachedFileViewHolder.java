package ru.velrefen.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;

/**
 * A document of a request, shown by its name: the server's name, or the generated name of a file
 * picked on the device. The remove button shows only when a remove listener is given.
 */
public class AttachedFileViewHolder extends SelfInflatingViewHolder {

    private final TextView nameView;
    private final View removeButton;

    public AttachedFileViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_attached_file, inflater, parent);
        nameView = itemView.findViewById(R.id.attached_file_name);
        removeButton = itemView.findViewById(R.id.attached_remove);
    }

    public void bind(final AttachedFile file, final OnClickListener onClickListener,
                     final AttachedPhotoViewHolder.OnRemoveClickListener onRemoveClickListener) {
        nameView.setText(TextUtils.isEmpty(file.getName()) ? file.getFileName() : file.getName());
        itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onFileClicked(file);
            }
        });
        removeButton.setVisibility(onRemoveClickListener == null ? View.GONE : View.VISIBLE);
        removeButton.setOnClickListener(v -> onRemoveClickListener.onRemoveClicked(file));
    }

    public interface OnClickListener {
        void onFileClicked(AttachedFile file);
    }
}

/*
 * Draws an attachments row: a title, one child view per attached file, and an add button that
 * hides once the count reaches the list's maximum. bind sets the files title and sends add taps to
 * the file listener. bindLine does the work shared with the photos row. createRow builds each
 * child, and the photos subclass overrides it so that photos are drawn instead.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AttachedFilesList;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

/**
 * The documents row of a new request: the files picked so far and the add button, shown while
 * there is room for more.
 */
public class FileLineViewHolder extends SelfInflatingViewHolder {

    private final TextView titleView;
    private final LinearLayout filesContainer;
    private final View addButton;

    public FileLineViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_attached_files_line, inflater, parent);
        titleView = itemView.findViewById(R.id.attached_files_title);
        filesContainer = itemView.findViewById(R.id.attached_files_container);
        addButton = itemView.findViewById(R.id.attached_files_add);
    }

    public void bind(AttachedFilesList filesList, OnFileClickListener onFileClickListener,
                     AttachedPhotoViewHolder.OnRemoveClickListener onRemoveClickListener) {
        bindLine(filesList, R.string.request_files_title, v -> onFileClickListener.onFileClicked(), onRemoveClickListener);
    }

    protected void bindLine(AttachedFilesList filesList, int titleResId, View.OnClickListener onAddClickListener,
                            AttachedPhotoViewHolder.OnRemoveClickListener onRemoveClickListener) {
        titleView.setText(titleResId);
        // A recycled row still holds the children of the list it showed before, so they are
        // cleared first or the files would pile up.
        filesContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (AttachedFile file : filesList.getAttachedFiles()) {
            filesContainer.addView(createRow(inflater, filesContainer, file, onRemoveClickListener));
        }
        // The add button shows only below the cap. With a maximum of 3, two files show it and
        // three hide it.
        addButton.setVisibility(filesList.getAttachedFiles().size() < filesList.getPhotoMaxCount() ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(onAddClickListener);
    }

    protected View createRow(LayoutInflater inflater, ViewGroup container, AttachedFile file,
                             AttachedPhotoViewHolder.OnRemoveClickListener onRemoveClickListener) {
        // Each file gets a freshly inflated holder that is never recycled; only its root view is
        // kept in the container.
        AttachedFileViewHolder holder = new AttachedFileViewHolder(inflater, container);
        holder.bind(file, null, onRemoveClickListener);
        return holder.itemView;
    }

    public interface OnFileClickListener {
        void onFileClicked();
    }
}

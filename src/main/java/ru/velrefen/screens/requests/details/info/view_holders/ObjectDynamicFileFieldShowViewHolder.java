package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.R;
import ru.velrefen.repository.models.Attachment;

/**
 * A "FILE" dynamic field that holds a document; a tap downloads it.
 */
public class ObjectDynamicFileFieldShowViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    public interface OnAttachmentClickListener
    {
        void onAttachmentClicked(@NonNull Attachment attachment);
    }
    
    ObjectDynamicFileFieldShowViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    void bind(@NonNull Attachment attachment, @Nullable OnAttachmentClickListener listener)
    {
        showAttachment(itemView.getContext().getString(R.string.request_file_label), attachment.getName(), view ->
        {
            if (listener != null)
                listener.onAttachmentClicked(attachment);
        });
    }
}

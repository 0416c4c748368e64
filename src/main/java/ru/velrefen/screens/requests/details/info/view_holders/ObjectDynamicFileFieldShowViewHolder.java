/*
 * Shows a dynamic "FILE" field that holds a document as an attachment row. The field's name is the
 * label, and the attachment's name is the value, shown with the icon. A tap passes the attachment
 * to an optional listener.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.repository.models.Attachment;
import ru.velrefen.repository.models.ObjectDynamicField;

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
    
    void bind(@NonNull ObjectDynamicField field, @Nullable OnAttachmentClickListener listener)
    {
        // There is no null check here, so the field must carry a file with an attachment; a null
        // listener makes the tap do nothing.
        Attachment attachment = field.getFile().getAttachment();
        showAttachment(field.getName(), attachment.getName(), view ->
        {
            if (listener != null)
                listener.onAttachmentClicked(attachment);
        });
    }
}

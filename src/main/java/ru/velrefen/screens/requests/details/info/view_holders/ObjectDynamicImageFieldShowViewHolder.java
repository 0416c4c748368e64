package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.velrefen.repository.models.Attachment;
import ru.velrefen.repository.models.ObjectDynamicField;

/**
 * A "FILE" dynamic field that holds an image; a tap opens it.
 */
public class ObjectDynamicImageFieldShowViewHolder extends ObjectDynamicTextFieldShowViewHolder
{
    public interface OnAttachmentClickListener
    {
        void onAttachmentClicked(@NonNull Attachment attachment);
    }
    
    ObjectDynamicImageFieldShowViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        super(inflater, parent);
    }
    
    /**
     * A photo picked on the device but not yet sent has no attachment to open.
     */
    void bind(@NonNull ObjectDynamicField field, @Nullable OnAttachmentClickListener listener)
    {
        Attachment attachment = field.getFile() == null ? null : field.getFile().getAttachment();
        if (attachment == null)
        {
            show(field.getName(), field.getAttachedPhotoFile().getFileName());
            return;
        }
        showAttachment(field.getName(), attachment.getName(), view ->
        {
            if (listener != null)
                listener.onAttachmentClicked(attachment);
        });
    }
}

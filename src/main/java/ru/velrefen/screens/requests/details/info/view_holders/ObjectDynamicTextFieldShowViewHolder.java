package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.repository.models.ObjectDynamicField;

/**
 * A row of a label and a value, with an icon for attachments: a dynamic field of the request. The
 * other label-and-value rows of the details are its subclasses.
 */
public class ObjectDynamicTextFieldShowViewHolder extends RecyclerView.ViewHolder
{
    private final View icon;
    private final TextView label;
    private final TextView value;
    
    public ObjectDynamicTextFieldShowViewHolder(@NonNull View view, int iconId, int labelId, int valueId)
    {
        super(view);
        icon = view.findViewById(iconId);
        label = view.findViewById(labelId);
        value = view.findViewById(valueId);
    }
    
    /**
     * Inflates the row's own layout, item_dynamic_field_show.
     */
    public ObjectDynamicTextFieldShowViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent)
    {
        this(inflater.inflate(R.layout.item_dynamic_field_show, parent, false), R.id.dynamic_field_icon, R.id.dynamic_field_label, R.id.dynamic_field_value);
    }
    
    public void bind(@NonNull ObjectDynamicField field)
    {
        show(field.getName(), field.getValue());
    }
    
    protected void show(@StringRes int labelRes, String valueText)
    {
        show(itemView.getContext().getString(labelRes), valueText);
    }
    
    protected void show(String labelText, String valueText)
    {
        label.setText(labelText);
        value.setText(valueText);
        icon.setVisibility(View.GONE);
    }
    
    /**
     * Shows an attachment's name with the attachment icon; a tap hands it on.
     */
    protected void showAttachment(String labelText, String fileName, View.OnClickListener onClickListener)
    {
        show(labelText, fileName);
        icon.setVisibility(View.VISIBLE);
        itemView.setOnClickListener(onClickListener);
    }
}

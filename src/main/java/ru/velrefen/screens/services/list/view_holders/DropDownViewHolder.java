/*
 * Shows a drop-down entry's label and an optional sub-label, and reports taps with the raw item.
 * The sub-label can be rewritten by a flavour-specific address helper before it is shown. An item
 * that is not a NamedDropDownType leaves both text views as they were, but it still gets the click
 * listener.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.repository.models.NamedDropDownType;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class DropDownViewHolder extends SelfInflatingViewHolder {

    private final TextView labelView;
    private final TextView subLabelView;

    DropDownViewHolder(LayoutInflater inflater, ViewGroup container) {
        super(R.layout.item_drop_down, inflater, container);

        labelView = itemView.findViewById(R.id.label);
        subLabelView = itemView.findViewById(R.id.sub_label);
    }

    public void bind(final Object item, final OnItemClickListener onItemClickListener) {

        if (item instanceof NamedDropDownType) {
            NamedDropDownType namedItem = (NamedDropDownType) item;
            labelView.setText(namedItem.getLabel());
            // An empty or null sub-label hides the second line, so a recycled row does not show
            // stale text.
            if (!TextUtils.isEmpty(namedItem.getSubLabel())) {
                subLabelView.setVisibility(View.VISIBLE);
                String subLabelText = namedItem.getSubLabel();
                // Each check compares a flavour string resource with "monarch". The checks are
                // independent, so if more than one matched, their helpers would be applied one
                // after another to the same text.
                if ("monarch".equals(labelView.getContext().getString(R.string.flavour_las))) {
                    subLabelText = StringsHelper.getLasAddress(subLabelText);
                }
                if ("monarch".equals(labelView.getContext().getString(R.string.flavour_meta))) {
                    subLabelText = StringsHelper.getMetaAddress(subLabelText);
                }
                if ("monarch".equals(labelView.getContext().getString(R.string.flavour_sajva))) {
                    subLabelText = StringsHelper.getSajvaAddress(subLabelText);
                }
                subLabelView.setText(subLabelText);
            } else {
                subLabelView.setVisibility(View.GONE);
            }
        }

        // The item is reported as the same Object that was passed to bind, with no cast.
        itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClicked(item);
            }
        });
    }

    public interface OnItemClickListener {

        void onItemClicked(Object item);

    }

}

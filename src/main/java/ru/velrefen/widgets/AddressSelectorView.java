/*
 * A self-inflating row that shows an apartment name and a marker. Both constructors inflate the
 * layout into this view. bind sets the name and the click callback, and shows the marker only when
 * some meters still have no values.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.ConfigurationItem;

public class AddressSelectorView extends RelativeLayout{
    private final TextView apartment;
    private final View marker;

    /**
     * Creation from code passes null attributes, so both creation paths inflate the same layout.
     */
    public AddressSelectorView(final Context context) {
        this(context, null);
    }

    public AddressSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.widget_address_selector, this);
        apartment = findViewById(R.id.apartment);
        marker = findViewById(R.id.marker);
    }

    public void bind(final ConfigurationItem configurationItem, final OnAddressClickListener onAddressClickListener) {
        apartment.setText(configurationItem.getName());
        setOnClickListener((view) -> {
            if (onAddressClickListener != null) {
                onAddressClickListener.onAddressClicked();
            }
        });
        // For example, a count of 2 makes the marker VISIBLE, while a count of 0 or a negative
        // count makes it GONE.
        marker.setVisibility(0 < configurationItem.getMetersWithoutValuesCount() ? VISIBLE : GONE);
    }

    public interface OnAddressClickListener {
        void onAddressClicked();
    }
}

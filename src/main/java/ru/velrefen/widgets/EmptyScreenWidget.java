/*
 * Centres the widget_empty_screen layout, inflated into this view, and fills its icon, title and
 * subtitle on request. Each setter also makes its view visible, so a part whose setter is never
 * called keeps the visibility the layout gives it; none of them hides a part again.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.velrefen.R;

/**
 * Placeholder for a screen with nothing to show: an icon, a title and a subtitle.
 */
public class EmptyScreenWidget extends LinearLayout {

    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;

    public EmptyScreenWidget(Context context) {
        this(context, null);
    }

    public EmptyScreenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attaches the layout's views to this widget, so the lookups below find them.
        inflate(context, R.layout.widget_empty_screen, this);
        icon = findViewById(R.id.empty_icon);
        title = findViewById(R.id.empty_title);
        subtitle = findViewById(R.id.empty_subtitle);
    }

    public void setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        icon.setVisibility(VISIBLE);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(VISIBLE);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
        subtitle.setVisibility(VISIBLE);
    }
}

package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import ru.velrefen.screens.base.PlaceholderFragment;

/**
 * The main screen's bottom bar: one tab a section, with its icon, label and badge, each at the
 * section's position.
 */
public class NavigationBar extends TabLayout {

    /**
     * Told when a tab is tapped or selected again, with a new fragment of its section.
     */
    public interface OnSectionSelectedListener {
        void onSectionSelected(NavigationSections section, PlaceholderFragment fragment);
    }

    public NavigationBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSections(final OnSectionSelectedListener listener) {
        for (final NavigationSections section : NavigationSections.getValuesInOrder()) {
            addTab(newTab().setIcon(section.iconResId).setText(section.labelResId).setTag(section));
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(final Tab tab) {
                NavigationSections section = (NavigationSections) tab.getTag();
                listener.onSectionSelected(section, section.createFragment());
            }

            @Override
            public void onTabUnselected(final Tab tab) {
            }

            @Override
            public void onTabReselected(final Tab tab) {
                onTabSelected(tab);
            }
        });
    }

    /**
     * Selects the section's tab (null: the first one); the listener opens it even when it is
     * selected already.
     */
    public void select(final NavigationSections section) {
        getTabAt(section != null ? section.getPosition() : 0).select();
    }

    /**
     * Shows the number on the section's tab; none when it is 0.
     */
    public void setBadge(final NavigationSections section, final int number) {
        Tab tab = getTabAt(section.getPosition());
        if (number > 0) {
            tab.getOrCreateBadge().setNumber(number);
        } else {
            tab.removeBadge();
        }
    }
}

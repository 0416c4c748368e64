package ru.velrefen.utils;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Switches a screen between its states (loading, content, empty screen, ...): the views given to
 * showViews are shown, and every other view it was given before is hidden.
 */
public class ContentLoadingController {

    private final Set<View> views = new LinkedHashSet<>();

    public void showViews(final List<? extends View> visibleViews) {
        views.addAll(visibleViews);
        for (View view : views) {
            if (view != null) view.setVisibility(visibleViews.contains(view) ? View.VISIBLE : View.GONE);
        }
    }
}

package ru.velrefen.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots under a slider, one per page, the current page's dot checked. Each dot is
 * inflated from the layout given to setResources and shows one of its two drawables.
 */
public class SliderIndicators extends LinearLayout {

    private int indicatorLayoutId;
    private int checkedResId;
    private int uncheckedResId;
    private int selected;

    public SliderIndicators(final Context context) {
        super(context);
    }

    public SliderIndicators(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResources(final int indicatorLayoutId, final int checkedResId, final int uncheckedResId) {
        this.indicatorLayoutId = indicatorLayoutId;
        this.checkedResId = checkedResId;
        this.uncheckedResId = uncheckedResId;
    }

    /**
     * Lays out one dot per page.
     */
    public void setCount(final int count) {
        removeAllViews();
        if (indicatorLayoutId == 0) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            addView(inflater.inflate(indicatorLayoutId, this, false));
        }
        setSelectedPosition(selected);
    }

    /**
     * Checks the dot of this page and unchecks the others.
     */
    public void setSelectedPosition(final int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            show(getChildAt(i), i == position ? checkedResId : uncheckedResId);
        }
    }

    private static void show(final View indicator, final int drawableResId) {
        if (indicator instanceof ImageView) {
            ((ImageView) indicator).setImageResource(drawableResId);
        } else {
            indicator.setBackgroundResource(drawableResId);
        }
    }
}

/*
 * A pager adapter over a list whose size is the page count, where subclasses build each page's
 * fragment in createItem. setupListener sizes the indicator dots to that count, marks the pager's
 * current page and adds a page-change listener so each later page selection moves the mark.
 * Without indicators, setupListener does nothing.
 */
package ru.velrefen.slider;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * A pager of one fragment per item (createItem) that keeps its SliderIndicators on the current
 * page once setupListener has joined it to the pager.
 */
public abstract class SliderAdapter extends FragmentStatePagerAdapter {

    /**
     * Only its size is read here, in getCount, and subclasses read its items for createItem.
     */
    protected final List<?> original;
    private final SliderIndicators indicators;

    public SliderAdapter(final FragmentManager fm, final List<?> original, final SliderIndicators indicators) {
        // Only the visible page's fragment is resumed; the others are held at most at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.original = original;
        this.indicators = indicators;
    }

    public abstract Fragment createItem(int position);

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        return createItem(position);
    }

    @Override
    public int getCount() {
        return original.size();
    }

    public void setupListener(final ViewPager pager) {
        // Indicators are optional; with null the pager gets no listener.
        if (indicators == null) return;
        // The dots are laid out only here, so a later change in the list's size leaves their
        // number as it was.
        indicators.setCount(getCount());
        indicators.setSelectedPosition(pager.getCurrentItem());
        // Each call adds a listener, and none is removed here.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                indicators.setSelectedPosition(position);
            }
        });
    }
}

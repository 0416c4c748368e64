/*
 * Feeds the welcome slider. Each DemonstrationItem becomes a DemonstrationFragment, created for
 * its position on demand, while the base SliderAdapter holds the list and the indicators.
 */
package ru.velrefen.screens.demonstration;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.slider.SliderAdapter;
import ru.velrefen.slider.SliderIndicators;

class DemonstrationAdapter extends SliderAdapter {
    public static final String TAG = DemonstrationAdapter.class.getName();

    DemonstrationAdapter(FragmentManager fm, List<DemonstrationItem> values, SliderIndicators indicators) {
        // Copies the list, so later changes to the caller's list do not reach the slider.
        super(fm, new ArrayList<>(values), indicators);
    }

    @Override
    public Fragment createItem(int position) {
        // The cast holds because the constructor accepts only DemonstrationItem lists.
        DemonstrationItem value = (DemonstrationItem) original.get(position);
        return DemonstrationFragment.newInstance(value.getImageResId(),
                value.getLabelResId(),
                value.getDescResId(),
                position);
    }
}

/*
 * Supplies the slider with one onboarding fragment per item, built from the item's image, label
 * and description resources and its position.
 */
package ru.velrefen.screens.newregistration.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.slider.SliderAdapter;
import ru.velrefen.slider.SliderIndicators;

/**
 * One OnBoardingFragment per slide.
 */
class OnBoardingAdapter
		extends SliderAdapter
{

	OnBoardingAdapter(FragmentManager fm, List<OnBoardingItem> items, SliderIndicators indicators)
	{
		// The items are copied into a new list, so later changes to the caller's list do not reach
		// the slider.
		super(fm, new ArrayList<>(items), indicators);
	}

	@Override
	public Fragment createItem(int position)
	{
		OnBoardingItem item = (OnBoardingItem) original.get(position);
		return OnBoardingFragment.newInstance(item.getImageResId(), item.getLabelResId(), item.getDescResId(), position);
	}
}

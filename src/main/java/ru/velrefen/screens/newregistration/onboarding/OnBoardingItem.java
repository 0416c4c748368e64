/*
 * Holds the three resource ids for one slide. They are set once in the constructor and only read
 * through the getters.
 */
package ru.velrefen.screens.newregistration.onboarding;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Слайд экрана обучения: картинка, заголовок и описание
 */
class OnBoardingItem
{
	private int imageResId;
	private int labelResId;
	private int descResId;

	OnBoardingItem(@DrawableRes int imageResId, int labelResId, int descResId)
	{
		this.imageResId = imageResId;
		this.labelResId = labelResId;
		this.descResId = descResId;
	}

	@DrawableRes
	int getImageResId()
	{
		return imageResId;
	}

	@StringRes
	int getLabelResId()
	{
		return labelResId;
	}

	@StringRes
	int getDescResId()
	{
		return descResId;
	}
}

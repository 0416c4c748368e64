/*
 * Onboarding view contract: the controller calls showQrButton to show or hide the QR scan button.
 */
package ru.velrefen.screens.newregistration.onboarding;

import ru.velrefen.mvc.MVC;

interface OnBoardingViewOperations
		extends MVC.ViewOperations
{
	void showQrButton(boolean show);
}

/*
 * On each view attach, including after recreation, sends a screen analytics event. It then tells
 * the view whether to show the QR button, based on a flag in LocalRepository.
 */
package ru.velrefen.screens.newregistration.onboarding;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.LocalRepository;

class OnBoardingController<V extends OnBoardingViewOperations>
		extends MainController<V>
		implements OnBoardingControllerOperations<V>
{

	@Override
	public void onTakeView(final V view, final boolean fromSaveInstanceState)
	{
		super.onTakeView(view, fromSaveInstanceState);

		AnalyticsHelper.sendScreenEvent("Приветствие");

		boolean showQrButton = LocalRepository.getInstance().isShowScanQrButtonOnStart();
		getView().showQrButton(showQrButton);
	}
}

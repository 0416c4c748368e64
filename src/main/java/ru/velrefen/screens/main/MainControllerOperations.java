/*
 * Actions the main screen's view can ask of its controller: push the device address, refresh the
 * two notification badges and query isMoe.
 */
package ru.velrefen.screens.main;

import ru.velrefen.mvc.MVC;

interface MainControllerOperations<V extends MVC.ViewOperations>
		extends MVC.ControllerOperations<V>
{

	void sendDeviceAddress(final String deviceAddress);

	void refreshBadges();

	void refreshRequestsBadge();

	boolean isMoe();
}

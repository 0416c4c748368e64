/*
 * Runs the main screen's background work. When a view is attached, it asks for the debt and
 * request notification counters and passes each result to the view. It also starts a properties
 * load whose callbacks do nothing here. sendDeviceAddress loads the user once into cachedUser. It
 * saves a copy with the new device address only when that address differs from the cached one.
 * Every failure callback is empty, so errors are ignored silently.
 */
package ru.velrefen.screens.main;

import ru.velrefen.mvc.model_operations.NotificationsModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.NotificationsModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.User;

class MainController<V extends MainViewOperations>
		extends ru.velrefen.mvc.controllers.MainController<V>
		implements MainControllerOperations<V>
{

	/**
	 * Filled by the first successful getUserInfo and replaced only after a successful save. While
	 * it is null, each sendDeviceAddress call starts its own fetch.
	 */
	private User cachedUser = null;
	private final NotificationsModelOperations notificationsModel = new NotificationsModel();
	private final UserModelOperations userModel = new UserModel();
	private final PropertiesModelOperations propertiesModel = new PropertiesModel();

	public MainController()
	{
		super();
	}

	@Override
	public void onTakeView(final V view, final boolean fromSaveInstanceState)
	{
		super.onTakeView(view, fromSaveInstanceState);

		refreshBadges();

		refreshRequestsBadge();

		// The company's properties are stored for the sections that read them (the bills tabs,
		// the profile's new account).
		propertiesModel.getProperties(properties -> {
		}, throwable -> {
		});
	}

	@Override
	public void sendDeviceAddress(String deviceAddress)
	{
		if (cachedUser == null)
		{
			userModel.getUserInfo(cachedUser -> {
				this.cachedUser = cachedUser;
				checkPushAddressChanged(deviceAddress);
			}, throwable -> {
			});
		}
		else
		{
			checkPushAddressChanged(deviceAddress);
		}
	}

	private void checkPushAddressChanged(String deviceAddress)
	{
		// deviceAddress must not be null. A null stored address counts as changed, because equals
		// against null is false.
		if (!deviceAddress.equals(cachedUser.getDeviceAddress()))
		{
			updatePushAddress(deviceAddress);
		}
	}

	private void updatePushAddress(String deviceAddress)
	{
		User user = cachedUser.copyToSave();
		user.setDeviceAddress(deviceAddress);
		// cachedUser is replaced only on success. A failed save keeps the old address, so the next
		// sendDeviceAddress with the same value tries again.
		userModel.saveUserInfo(user.getId(), user, aBoolean -> {
			cachedUser = user;
		}, throwable -> {
		});
	}

	@Override
	public void refreshBadges()
	{
		notificationsModel.getDebtsCounters(value -> {
			// The counters arrive asynchronously and the view may have detached by then, so the
			// result is delivered only while a view is attached.
			if (isViewAttached()) getView().onDebtsNotificationsLoaded(value);
		}, throwable -> {
		});
	}

	@Override
	public void refreshRequestsBadge()
	{
		notificationsModel.getRequestsNotifications(value -> {
			if (isViewAttached()) getView().onRequestsNotificationsLoaded(value);
		}, throwable -> {
		});
	}

	@Override
	public boolean isMoe()
	{
		// Answers from the LocalRepository singleton; the controller keeps no state for it.
		return LocalRepository.getInstance().isMoe();
	}
}

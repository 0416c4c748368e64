/*
 * Base controller for a payment widget screen. When a view attaches, it builds widget settings
 * from subclass data, the stored user phone, the auth token, the app version and the platform,
 * then asks the model for the widget HTML and shows it. The succeeded, failed and cancelled
 * callbacks pass the stored PaymentInfo to the subclass hooks. Call setPaymentInfo before
 * onTakeView: otherwise getPaymoSettingsData gets null and no sum or rebill is set.
 */
package ru.velrefen.screens.payment_widget;

import android.text.TextUtils;

import ru.velrefen.BuildConfig;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PaymoModelOperations;
import ru.velrefen.mvc.models.PaymoModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.User;

public abstract class PaymentBaseWidgetController<V extends PaymentBaseWidgetViewOperations>
		extends MainController<V>
		implements PaymentBaseWidgetControllerOperations<V> {

	public static final String VALUE_PLATFORM_ANDROID = "Android";

	private PaymoModelOperations paymoModel;

	private PaymentInfo paymentInfo;
	private String widgetHtml;

	public PaymentBaseWidgetController() {
		paymoModel = new PaymoModel();
	}

	@Override
	public void onTakeView(V view, boolean fromSaveInstanceState) {
		super.onTakeView(view, fromSaveInstanceState);

		// Subclasses must return a non-null object, because the setters below are called on it
		// without a check.
		PaymoSettingsData paymoSettingsData = getPaymoSettingsData(paymentInfo);
		User userInfo = LocalRepository.getInstance().getUserInfo();
		if (userInfo != null) {
			paymoSettingsData.setPhone(userInfo.getPhone());
		}
		String token = LocalRepository.getInstance().getAuthToken();
		// An empty or null token leaves whatever token the subclass put in the settings.
		if (!TextUtils.isEmpty(token)) {
			paymoSettingsData.setTenantToken(token);
		}

		paymoSettingsData.setAppVersion(BuildConfig.VERSION_NAME);
		paymoSettingsData.setPlatform(VALUE_PLATFORM_ANDROID);

		if (paymentInfo != null) {
			// The absolute balance, not the signed one, becomes the payment sum.
			paymoSettingsData.setSum(paymentInfo.getAbsoluteBalance());
			paymoSettingsData.setRebill(paymentInfo.getRebill());
		}

		loadWidget(paymoSettingsData);
		// Runs as soon as the load request is issued. The HTML itself arrives later through
		// onWidgetLoaded.
		onWidgetOpenedInner(paymentInfo);
	}

	@Override
	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}

	@Override
	public void onPaymentSucceeded() {
		onPaymentSucceededInner(paymentInfo);
	}

	@Override
	public void onPaymentFailed() {
		onPaymentFailedInner(paymentInfo);
	}

	@Override
	public void onPaymentCancelled() {
		onPaymentCancelledInner(paymentInfo);
	}

	protected void loadWidget(PaymoSettingsData paymoSettingsData) {
		// The dialog is shown only for an attached view; onWidgetLoaded hides it under the same
		// check.
		if (isViewAttached()) {
			getView().showLoadingDialog();
		}
		paymoModel.getPaymoWidget(paymoSettingsData, this::onWidgetLoaded, this::onLoadingError);
	}

	protected void onWidgetLoaded(String widgetHtml) {
		// The HTML is kept even with no view attached, but it is only shown here, not again on a
		// later attach.
		this.widgetHtml = widgetHtml;
		if (isViewAttached()) {
			getView().showWidget(this.widgetHtml);
			getView().hideLoadingDialog();
		}
	}

	protected PaymoModelOperations getPaymoModel() {
		return paymoModel;
	}

	protected abstract PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo);

	protected abstract void onWidgetOpenedInner(PaymentInfo paymentInfo);
	protected abstract void onPaymentSucceededInner(PaymentInfo paymentInfo);
	protected abstract void onPaymentFailedInner(PaymentInfo paymentInfo);
	protected abstract void onPaymentCancelledInner(PaymentInfo paymentInfo);

}

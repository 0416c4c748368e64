package ru.velrefen.screens.payment_widget;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.velrefen.R;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.screens.base.AppActivity;

/**
 * Shows the payment widget page in a web view. The page ends the payment by going to an address
 * whose last path segment is "success", "fail" or "cancel"; the screen then tells the controller
 * and closes with RESULT_PAYMENT_SUCCEEDED (the caller reloads), RESULT_PAYMENT_FAILED or
 * RESULT_CANCELED (the caller stays as it was).
 */
public abstract class PaymentBaseWidgetActivity extends AppActivity implements PaymentBaseWidgetViewOperations {

	public static final String EXTRA_PAYMENT_INFO = "PaymentBaseWidgetActivity.EXTRA_PAYMENT_INFO";

	public static final int RESULT_PAYMENT_SUCCEEDED = 1213;
	public static final int RESULT_PAYMENT_FAILED = 1215;

	private PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> controller;
	private WebView webView;

	/**
	 * The controller of this kind of payment, with its PaymentInfo not yet set.
	 */
	protected abstract PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> createController();

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(getString(R.string.payment));

		webView = findViewById(R.id.widget_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onWidgetNavigation(url);
			}
		});

		controller = createController();
		controller.setPaymentInfo(getIntent().getParcelableExtra(EXTRA_PAYMENT_INFO));
		controller.onTakeView(this, savedInstanceState != null);
	}

	@Override
	protected void onDestroy() {
		controller.onLossView();
		super.onDestroy();
	}

	@Override
	public void showWidget(String widgetHtml) {
		webView.loadDataWithBaseURL(LocalRepository.getInstance().getEndpoint(), widgetHtml, "text/html", "UTF-8", null);
	}

	private boolean onWidgetNavigation(String url) {
		String outcome = Uri.parse(url).getLastPathSegment();
		if ("success".equals(outcome)) {
			controller.onPaymentSucceeded();
			setResult(RESULT_PAYMENT_SUCCEEDED);
		} else if ("fail".equals(outcome)) {
			controller.onPaymentFailed();
			setResult(RESULT_PAYMENT_FAILED);
		} else if ("cancel".equals(outcome)) {
			controller.onPaymentCancelled();
			setResult(RESULT_CANCELED);
		} else {
			// Any other page (a bank's 3-DS form) opens in the web view itself.
			return false;
		}
		finish();
		return true;
	}

	@Override
	public boolean showBackButton() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_payment_widget;
	}
}

package ru.velrefen.screens.payment_widget.personal_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ru.velrefen.R;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.base.AppActivity;

/**
 * The payment widget for a personal account (one address's utilities or repair, or in bulk). Its
 * result code is the outcome: 1213 paid, 1215 not paid.
 */
public class PaymentPersonalAccountWidgetActivity extends AppActivity implements PaymentPersonalAccountWidgetController.ViewOperations {

    public static final int RESULT_PAID = 1213;
    public static final int RESULT_NOT_PAID = 1215;
    private static final String EXTRA_PAYMENT_INFO = "PaymentPersonalAccountWidgetActivity.EXTRA_PAYMENT_INFO";
    private static final String EXTRA_CONFIGURATION_ITEM = "PaymentPersonalAccountWidgetActivity.EXTRA_CONFIGURATION_ITEM";
    private static final String EXTRA_COMMON = "PaymentPersonalAccountWidgetActivity.EXTRA_COMMON";

    private PaymentPersonalAccountWidgetController controller;
    private WebView webView;

    public static Intent getIntent(Context context, PaymentInfo paymentInfo, ConfigurationItem configurationItem, boolean common) {
        return new Intent(context, PaymentPersonalAccountWidgetActivity.class)
                .putExtra(EXTRA_PAYMENT_INFO, paymentInfo)
                .putExtra(EXTRA_CONFIGURATION_ITEM, configurationItem)
                .putExtra(EXTRA_COMMON, common);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_widget;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.payment));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Outcome(), "PaymentWidget");
        controller = new PaymentPersonalAccountWidgetController(
                getIntent().getParcelableExtra(EXTRA_CONFIGURATION_ITEM), getIntent().getBooleanExtra(EXTRA_COMMON, false));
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
        webView.loadDataWithBaseURL(null, widgetHtml, "text/html", "utf-8", null);
    }

    @Override
    public void close(boolean paid) {
        setResult(paid ? RESULT_PAID : RESULT_NOT_PAID);
        finish();
    }

    /** What the widget page calls when the payment ends. */
    private class Outcome {
        @JavascriptInterface
        public void succeeded() {
            runOnUiThread(() -> controller.onPaymentSucceeded());
        }

        @JavascriptInterface
        public void failed() {
            runOnUiThread(() -> controller.onPaymentFailed());
        }

        @JavascriptInterface
        public void cancelled() {
            runOnUiThread(() -> controller.onPaymentCancelled());
        }
    }
}

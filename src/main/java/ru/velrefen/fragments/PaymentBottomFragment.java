/*
 * Runs the payment sheet's view side. The set* methods store the inputs in the arguments before
 * the view is built, and onCreateViewCustom creates the controller from them once, attaches this
 * fragment as its view, and sends user input to it. The controller fills the screen by calling
 * back the PaymentBottomViewOperations methods, enables the pay button, and asks for the payment
 * widget or a 3-D Secure page. The widget's outcome returns through onActivityResult, and the
 * Google Pay outcome through successGooglePay or errorGooglePay; both are forwarded to the
 * PaymentStateListener found by listener().
 */
package ru.velrefen.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.wallet.PaymentsClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AutoPaymentInfo;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.controller_operations.PaymentBottomControllerOperations;
import ru.velrefen.mvc.controllers.PaymentBottomController;
import ru.velrefen.mvc.view_operations.PaymentBottomViewOperations;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.request.PaymentToken;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.payment_widget.personal_account.PaymentPersonalAccountWidgetActivity;
import ru.velrefen.widgets.SimpleTextWatcher;

/**
 * The payment sheet of the finance screens: what is paid for, the sum with its commission, the
 * receipt e-mail, and pay in the payment widget or with Google Pay. The outcome goes to the parent
 * fragment or the activity, whichever implements PaymentStateListener.
 */
public class PaymentBottomFragment extends AppFragment implements PaymentBottomViewOperations {

    /** The payment widget's request code; its result code is the payment's outcome. */
    private static final int PAYMENT_REQUEST = 2381;
    /**
     * The setters store their values under these keys, and the controller reads them when it is
     * created.
     */
    private static final String ARG_PAYMENT_INFO = "PaymentBottomFragment.ARG_PAYMENT_INFO";
    private static final String ARG_AUTO_PAYMENT = "PaymentBottomFragment.ARG_AUTO_PAYMENT";
    private static final String ARG_CONFIGURATION_ITEM = "PaymentBottomFragment.ARG_CONFIGURATION_ITEM";
    private static final String ARG_COMMISSION = "PaymentBottomFragment.ARG_COMMISSION";
    private static final String ARG_COMMON = "PaymentBottomFragment.ARG_COMMON";

    /**
     * Created on the first view creation after attach and released in onDetach; a recreated view
     * reuses it while the fragment stays attached.
     */
    private PaymentBottomControllerOperations<PaymentBottomViewOperations> controller;
    private final PaymentsClient googlePay = new PaymentsClient();

    /**
     * View references are set in onCreateViewCustom; the view-operation methods rely on them being
     * set.
     */
    private TextView info;
    private TextView basis;
    private EditText sum;
    private TextView commission;
    private CheckBox insurance;
    private View emailLayout;
    private EditText email;
    private View emailNotVerified;
    private TextView autoPayment;
    private View cashbackMir;
    private TextView offerLink;
    private Button payButton;
    private WebView secureWebView;

    /**
     * Call before the view is created; once the controller exists the arguments are not read
     * again, so later calls do not reach it.
     */
    public void setPaymentBaseInfo(PaymentInfo paymentInfo) {
        arguments().putParcelable(ARG_PAYMENT_INFO, paymentInfo);
    }

    public void setAutoPayment(AutoPayment autoPayment) {
        arguments().putParcelable(ARG_AUTO_PAYMENT, autoPayment);
    }

    public void setConfigurationItem(ConfigurationItem configurationItem) {
        arguments().putParcelable(ARG_CONFIGURATION_ITEM, configurationItem);
    }

    public void setPaymentTerminalCommission(PaymentTerminalCommission commission) {
        arguments().putParcelable(ARG_COMMISSION, commission);
    }

    /** A bulk payment for several addresses. */
    public void setArgCommon(boolean common) {
        // Read both when the controller is built and again when the payment widget is opened.
        arguments().putBoolean(ARG_COMMON, common);
    }

    private Bundle arguments() {
        // Creates an empty Bundle on first use, so the setters and the reads below never get null
        // arguments.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_bottom_payment;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        info = view.findViewById(R.id.payment_info);
        basis = view.findViewById(R.id.payment_basis);
        sum = view.findViewById(R.id.sum);
        commission = view.findViewById(R.id.commission);
        insurance = view.findViewById(R.id.insurance);
        emailLayout = view.findViewById(R.id.email_layout);
        email = view.findViewById(R.id.email);
        emailNotVerified = view.findViewById(R.id.email_not_verified);
        autoPayment = view.findViewById(R.id.auto_payment_info);
        cashbackMir = view.findViewById(R.id.cashback_mir);
        offerLink = view.findViewById(R.id.offer_link);
        payButton = view.findViewById(R.id.pay_button);
        secureWebView = view.findViewById(R.id.secure_web_view);

        // Built only when no controller exists. After a view recreation on the same attachment,
        // the existing controller and its state are kept and the arguments are ignored.
        if (controller == null) {
            Bundle args = arguments();
            controller = new PaymentBottomController<>();
            // A key that was never set yields null, and ARG_COMMON yields false.
            controller.setPaymentBaseInfo(args.getParcelable(ARG_PAYMENT_INFO));
            controller.setAutoPayment(args.getParcelable(ARG_AUTO_PAYMENT));
            controller.setConfigurationItem(args.getParcelable(ARG_CONFIGURATION_ITEM));
            controller.setTerminalCommission(args.getParcelable(ARG_COMMISSION));
            controller.setFlagCommon(args.getBoolean(ARG_COMMON));
        }
        // The flag tells the controller whether the view is being restored from saved state.
        controller.onTakeView(this, savedInstanceState != null);

        // Every change goes to the controller, including text set by showSum, because setText also
        // triggers this watcher.
        sum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                controller.setNewSum(editable.toString());
            }
        });
        insurance.setOnCheckedChangeListener((button, checked) -> controller.insuranceCheckChanged(checked));
        cashbackMir.setOnClickListener(v -> controller.openAdditionInfo());
        // The email field is shown, and passed to onPayClicked, only for a payment that
        // isMoePayment reports as true.
        emailLayout.setVisibility(controller.isMoePayment() ? View.VISIBLE : View.GONE);
        // Starts disabled; only the controller enables it, through updatePayButton.
        payButton.setEnabled(false);
        payButton.setOnClickListener(v -> {
            if (controller.isMoePayment()) {
                controller.onPayClicked(email.getText().toString());
            } else {
                controller.onPayClicked();
            }
        });
        view.findViewById(R.id.google_pay_button).setOnClickListener(v -> payWithGooglePay());

        // Runs after all listeners are attached, so values the controller pushes now pass through
        // them.
        controller.init();
        controller.initEmail();
    }

    /** Google Pay hands over a card token, which the server charges; no token means not paid. */
    private void payWithGooglePay() {
        // The controller supplies the amount for Google Pay. A null token means the sheet gave no
        // payment, which is reported as RESULT_CANCELED without contacting the controller.
        googlePay.loadPaymentData(controller.getNewValue(), token -> {
            if (token == null) {
                notifyGooglePayResult(Activity.RESULT_CANCELED);
            } else {
                // The email text is sent even when the email layout is hidden.
                controller.paymentGooglePay(new PaymentToken(token), email.getText().toString());
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The controller drops its view and is discarded; a later attach builds a new one from the
        // arguments.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the payment widget's result is handled here; the resultCode is passed on unchanged,
        // and any other request code goes to super.
        if (requestCode == PAYMENT_REQUEST) {
            PaymentStateListener listener = listener();
            if (listener != null) {
                listener.onPaymentResult(resultCode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private PaymentStateListener listener() {
        // A parent fragment that implements the listener wins over the activity; if neither does,
        // null is returned and the outcome is dropped.
        if (getParentFragment() instanceof PaymentStateListener) {
            return (PaymentStateListener) getParentFragment();
        }
        return getActivity() instanceof PaymentStateListener ? (PaymentStateListener) getActivity() : null;
    }

    private void notifyGooglePayResult(int result) {
        PaymentStateListener listener = listener();
        if (listener != null) {
            listener.onPaymentGooglePayResult(result);
        }
    }

    /**
     * If no app can open the URL, the ActivityNotFoundException is swallowed and nothing happens.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignore) {
        }
    }

    @Override
    public void showCommission(CharSequence text) {
        commission.setText(text);
    }

    @Override
    public void showSum(String text) {
        // Triggers the sum watcher, so the controller also gets this text as a new sum.
        sum.setText(text);
    }

    @Override
    public void updatePayButton(boolean enabled) {
        payButton.setEnabled(enabled);
    }

    @Override
    public void showPayScreen(PaymentInfo paymentInfo, ConfigurationItem configurationItem) {
        // The widget's result arrives in onActivityResult under PAYMENT_REQUEST; the bulk-payment
        // flag is taken from the arguments, not from the controller.
        startActivityForResult(PaymentPersonalAccountWidgetActivity.getIntent(requireContext(), paymentInfo, configurationItem,
                arguments().getBoolean(ARG_COMMON)), PAYMENT_REQUEST);
    }

    @Override
    public void showPayScreen(PaymentInfo paymentInfo) {
        // Opens the widget with no configuration item.
        showPayScreen(paymentInfo, null);
    }

    /** The card's 3-D Secure page; its return to termUrl finishes the payment. */
    @Override
    public void showGooglePayWebView(String acsUrl, String termUrl, String md, String paReq) {
        secureWebView.setVisibility(View.VISIBLE);
        secureWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that starts with termUrl, including one with a query, counts as the
                // return: the page is hidden, the load is stopped by returning true, and md is
                // passed to the controller to finish the payment. Other URLs load normally in the
                // WebView.
                if (url.startsWith(termUrl)) {
                    secureWebView.setVisibility(View.GONE);
                    controller.callbackGPayNonTokenized(md);
                    return true;
                }
                return false;
            }
        });
        // Each value is URL-encoded as UTF-8 for an application/x-www-form-urlencoded body; for
        // example, a paReq of "a+b=" is sent as "a%2Bb%3D".
        String form = "PaReq=" + URLEncoder.encode(paReq, StandardCharsets.UTF_8)
                + "&MD=" + URLEncoder.encode(md, StandardCharsets.UTF_8)
                + "&TermUrl=" + URLEncoder.encode(termUrl, StandardCharsets.UTF_8);
        // postUrl sends the form as a POST body to the card's ACS page.
        secureWebView.postUrl(acsUrl, form.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void successGooglePay() {
        // Google Pay success is reported as RESULT_OK, just like the widget's outcome codes.
        notifyGooglePayResult(Activity.RESULT_OK);
    }

    @Override
    public void errorGooglePay(Integer code) {
        // The error code is not used; the user sees a generic message and the listener gets
        // RESULT_CANCELED.
        showMessage(getString(R.string.payment_google_pay_error));
        notifyGooglePayResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void openBonusesUrl(String url) {
        openUrl(url);
    }

    @Override
    public void showCashbackMir() {
        cashbackMir.setVisibility(View.VISIBLE);
    }

    @Override
    public void openCashbackMir(String url) {
        openUrl(url);
    }

    @Override
    public void showAutoPaymentInfo(AutoPaymentInfo autoPaymentInfo) {
        AutoPayment payment = autoPaymentInfo.getAutoPayment();
        // Shown only when an auto payment exists and is on; in that case the text includes its
        // next pay date.
        autoPayment.setVisibility(payment != null && payment.isOn() ? View.VISIBLE : View.GONE);
        if (payment != null && payment.isOn()) {
            autoPayment.setText(getString(R.string.auto_payment_will,
                    DatesHelper.getFormattedDateWithTextMonth(payment.getNextPayDate())));
        }
    }

    @Override
    public void showPaymentInsurance(String text) {
        insurance.setVisibility(View.VISIBLE);
        // The text is placed into the payment_insurance string, which is then shown on the
        // checkbox.
        insurance.setText(getString(R.string.payment_insurance, text));
    }

    @Override
    public void hidePaymentInsurance() {
        insurance.setVisibility(View.GONE);
    }

    @Override
    public void setEmail(String text) {
        email.setText(text);
    }

    @Override
    public void goneEmailNotVerified() {
        emailNotVerified.setVisibility(View.GONE);
    }

    @Override
    public void visibilityEmailNotVerified() {
        emailNotVerified.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConfigurationItemInfo(ConfigurationItem configurationItem) {
        // Shows the configuration item's address without the city part.
        info.setText(StringsHelper.getAddressWithoutCity(configurationItem.getAddress().getLocation()));
    }

    @Override
    public void showPaymentInfo(PaymentInfo paymentInfo) {
        // Shows the service type's description from its string resource.
        info.setText(paymentInfo.getServiceType().getDescriptionResId());
    }

    @Override
    public void showPaymentBasis(String text) {
        basis.setText(text);
    }

    @Override
    public void showOfferLink(String url) {
        offerLink.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so the last URL given is the one opened.
        offerLink.setOnClickListener(v -> openUrl(url));
    }

    @Override
    public void hideOfferLink() {
        offerLink.setVisibility(View.GONE);
    }

    /**
     * onPaymentResult receives the payment widget's resultCode; onPaymentGooglePayResult receives
     * RESULT_OK or RESULT_CANCELED.
     */
    public interface PaymentStateListener {
        void onPaymentResult(int paymentResult);

        void onPaymentGooglePayResult(int paymentResult);
    }
}

/*
 * Shows the invoice's label, number, period and fixed sum, and hands payment to an external
 * payment widget started for a result. The controller is built from the Invoice parcelable in the
 * launch intent and drives the view through showInvoice and showPayScreen. The widget's result
 * code is passed back to this activity's caller; a success or failure code also closes this
 * screen. On destroy the controller is detached with onLossView and dropped.
 */
package ru.velrefen.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.mvc.controller_operations.InvoicePaymentControllerOperations;
import ru.velrefen.mvc.controllers.InvoicePaymentController;
import ru.velrefen.mvc.view_operations.InvoicePaymentViewOperations;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.invoice.PaymentInvoiceWidgetActivity;

public class InvoicePaymentActivity extends AppActivity implements InvoicePaymentViewOperations {

    /**
     * The key's text does not match its name; senders and this reader must both use the constant
     * for the Invoice to be found.
     */
    public static final String ARG_INVOICE = "ARG_USER";

    /**
     * Request code that onActivityResult matches to recognise the payment widget's reply.
     */
    private static final int PAYMO_WIDGET_REQUEST = 2381;

    private InvoicePaymentControllerOperations<InvoicePaymentViewOperations> controller;

    private TextView accountNumberTextView;
    private TextView configurationItemAddressTextView;
    private EditText paymentValueTextView;
    private Button confirmPaymentButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(getString(R.string.payment));

        accountNumberTextView = findViewById(R.id.account_number);
        configurationItemAddressTextView = findViewById(R.id.configuration_item_address);
        paymentValueTextView = findViewById(R.id.new_payment_value);
        confirmPaymentButton = findViewById(R.id.confirm_payment_button);

        if (controller == null) {
            controller = new InvoicePaymentController<>((Invoice) getIntent().getParcelableExtra(ARG_INVOICE));
        }

        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAYMO_WIDGET_REQUEST) {
            // The widget's code is forwarded to the caller for every result, including ones that
            // leave this screen open.
            setResult(resultCode);

            if (resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_SUCCEEDED || resultCode == PaymentBaseWidgetActivity.RESULT_PAYMENT_FAILED) {

                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void showInvoice(Invoice invoice) {
        configurationItemAddressTextView.setText(invoice.getLabel());

        // Builds e.g. "<invoice_number> 123 <from> <period>" from two string resources and the
        // invoice's bill number and period.
        String accountNumber = String.format(Locale.US, "%s %s %s %s",
                App.getContext().getString(R.string.invoice_number),
                invoice.getBillNumber(),
                App.getContext().getString(R.string.from),
                invoice.getPeriodStr());

        accountNumberTextView.setText(accountNumber);
        paymentValueTextView.setText(StringsHelper.getFormattedPrice(invoice.getSum(), "0.##", false));
        // With no key listener the keyboard cannot change the sum, so the amount shown is the
        // invoice sum.
        paymentValueTextView.setKeyListener(null);
        // Focus is requested in a posted task so that it runs after the view is laid out.
        paymentValueTextView.post(() -> paymentValueTextView.requestFocus());
        // The click only notifies the controller; the widget opens when the controller calls
        // showPayScreen.
        confirmPaymentButton.setOnClickListener(view -> {
            controller.onPayClicked();
        });
    }

    @Override
    public void showPayScreen(PaymentInfo paymentInfo, Invoice invoice) {
        PaymentInvoiceWidgetActivity.open(this, invoice, paymentInfo, PAYMO_WIDGET_REQUEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_payment_details;
    }
}

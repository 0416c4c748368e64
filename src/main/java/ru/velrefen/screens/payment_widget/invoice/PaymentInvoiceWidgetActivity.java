/*
 * Starts the payment widget for one invoice for a result, so the caller receives the base screen's
 * result codes; the invoice travels in its own extra and becomes the controller's invoice.
 */
package ru.velrefen.screens.payment_widget.invoice;

import android.app.Activity;
import android.content.Intent;

import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

/**
 * The payment widget for one invoice.
 */
public class PaymentInvoiceWidgetActivity extends PaymentBaseWidgetActivity {

	private static final String EXTRA_INVOICE = "PaymentInvoiceWidgetActivity.EXTRA_INVOICE";

	public static void open(Activity activity, Invoice invoice, PaymentInfo paymentInfo, int requestCode) {
		activity.startActivityForResult(new Intent(activity, PaymentInvoiceWidgetActivity.class)
				.putExtra(EXTRA_INVOICE, invoice)
				.putExtra(EXTRA_PAYMENT_INFO, paymentInfo), requestCode);
	}

	@Override
	protected PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> createController() {
		// Called by the base onCreate before the payment info is set; the cast tells
		// getParcelableExtra which type to return.
		return new PaymentInvoiceWidgetController<>((Invoice) getIntent().getParcelableExtra(EXTRA_INVOICE));
	}
}

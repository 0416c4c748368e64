package ru.velrefen.screens.payment_widget.invoice;

import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

/**
 * Widget settings for paying one invoice: the base adds the tenant, the app and the sum.
 */
public class PaymentInvoiceWidgetController<V extends PaymentBaseWidgetViewOperations>
		extends PaymentBaseWidgetController<V> {

	private final Invoice invoice;

	public PaymentInvoiceWidgetController(Invoice invoice) {
		this.invoice = invoice;
	}

	@Override
	protected PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo) {
		PaymoSettingsData paymoSettingsData = new PaymoSettingsData(PaymoSettingsData.PaymentTypes.INVOICE);
		paymoSettingsData.setInvoiceId(invoice.getId());
		return paymoSettingsData;
	}

	// The invoice screens reload the invoice themselves on the result code, so the outcome needs
	// nothing more here.

	@Override
	protected void onWidgetOpenedInner(PaymentInfo paymentInfo) {
	}

	@Override
	protected void onPaymentSucceededInner(PaymentInfo paymentInfo) {
	}

	@Override
	protected void onPaymentFailedInner(PaymentInfo paymentInfo) {
	}

	@Override
	protected void onPaymentCancelledInner(PaymentInfo paymentInfo) {
	}
}

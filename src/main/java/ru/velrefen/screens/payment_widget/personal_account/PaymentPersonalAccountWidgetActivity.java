/*
 * Launches the base payment widget for a personal account, carrying the payment info, an optional
 * configuration item and the common flag as intent extras. getIntent builds the launch intent, and
 * createController reads the two extras back when the base activity asks for its controller.
 */
package ru.velrefen.screens.payment_widget.personal_account;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetActivity;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetControllerOperations;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

/**
 * The payment widget for a personal account: one address's utilities or repair, or in bulk.
 */
public class PaymentPersonalAccountWidgetActivity extends PaymentBaseWidgetActivity {

    private static final String EXTRA_CONFIGURATION_ITEM = "PaymentPersonalAccountWidgetActivity.EXTRA_CONFIGURATION_ITEM";
    private static final String EXTRA_COMMON = "PaymentPersonalAccountWidgetActivity.EXTRA_COMMON";

    /**
     * The payment info goes under the base class's EXTRA_PAYMENT_INFO key; the other two keys
     * belong to this activity alone.
     */
    public static Intent getIntent(Context context, PaymentInfo paymentInfo, ConfigurationItem configurationItem, boolean common) {
        return new Intent(context, PaymentPersonalAccountWidgetActivity.class)
                .putExtra(EXTRA_PAYMENT_INFO, paymentInfo)
                .putExtra(EXTRA_CONFIGURATION_ITEM, configurationItem)
                .putExtra(EXTRA_COMMON, common);
    }

    @Override
    protected PaymentBaseWidgetControllerOperations<PaymentBaseWidgetViewOperations> createController() {
        // A missing configuration item arrives as null, which the controller skips; a missing
        // common flag defaults to false, a single account's payment.
        return new PaymentPersonalAccountWidgetController<>((ConfigurationItem) getIntent().getParcelableExtra(EXTRA_CONFIGURATION_ITEM),
                getIntent().getBooleanExtra(EXTRA_COMMON, false));
    }
}

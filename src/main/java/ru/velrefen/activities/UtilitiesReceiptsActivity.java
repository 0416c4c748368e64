package ru.velrefen.activities;

import ru.velrefen.repository.models.PaymentInfo;

/**
 * The utilities receipts of an address.
 */
public class UtilitiesReceiptsActivity extends ReceiptsActivity {

    @Override
    protected PaymentInfo.Type getServiceType() {
        return PaymentInfo.Type.UTILITIES;
    }
}

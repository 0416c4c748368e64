package ru.velrefen.activities;

import ru.velrefen.repository.models.PaymentInfo;

/**
 * The capital repair receipts of an address.
 */
public class RepairReceiptsActivity extends ReceiptsActivity {

    @Override
    protected PaymentInfo.Type getServiceType() {
        return PaymentInfo.Type.REPAIR;
    }
}

/*
 * Gives the shared payments screen a controller whose getServiceType returns REPAIR. Loading,
 * balance and auto-payment therefore all read the capital repair data of the account.
 */
package ru.velrefen.activities;

import ru.velrefen.mvc.controllers.PaymentsController;
import ru.velrefen.mvc.view_operations.PaymentsViewOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * The capital repair payment history of an address.
 */
public class RepairPaymentsActivity extends PaymentsActivity {

    @Override
    protected PaymentsController<PaymentsViewOperations> createController(ConfigurationItem configurationItem) {
        return new AccountPaymentsController(configurationItem) {
            @Override
            public PaymentInfo.Type getServiceType() {
                return PaymentInfo.Type.REPAIR;
            }
        };
    }
}

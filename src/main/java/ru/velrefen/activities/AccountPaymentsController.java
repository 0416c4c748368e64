/*
 * Supplies a payments controller that loads its pages from PaymentModel and reads the auto-payment
 * and balance for one service type from a personal account. The type comes from getServiceType,
 * which the anonymous subclasses in the payments activities return.
 */
package ru.velrefen.activities;

import ru.velrefen.mvc.controllers.PaymentsController;
import ru.velrefen.mvc.view_operations.PaymentsViewOperations;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PersonalAccount;

/**
 * The payments of a personal account's service, 20 a page; the subclass names the service.
 */
abstract class AccountPaymentsController extends PaymentsController<PaymentsViewOperations> {

    private static final int PAGE_SIZE = 20;

    AccountPaymentsController(ConfigurationItem configurationItem) {
        super(configurationItem);
    }

    @Override
    public void loadPage(int page, ItemsLoader<ru.velrefen.repository.models.Payment> loader) {
        // Pages are requested by the account id and the service type's enum name, 20 at a time. On
        // failure both onLoadingError overloads run, the plain one first.
        getPaymentModel().loadPayments(getMConfigurationItem().getPersonalAccount().getId(), getServiceType().name(), page, PAGE_SIZE,
                loader::onItemsLoaded,
                error -> {
                    onLoadingError();
                    onLoadingError(error);
                });
    }

    @Override
    public AutoPayment getAutoPayment(PersonalAccount personalAccount) {
        // The service type picks which of the account's auto-payments and balances is used, here
        // and in getBalance below.
        return personalAccount.getAutoPayment(getServiceType());
    }

    @Override
    public double getBalance(PersonalAccount personalAccount) {
        return personalAccount.getBalance(getServiceType());
    }
}

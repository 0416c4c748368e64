package ru.velrefen.mvc.view_operations;

import java.util.List;

import ru.velrefen.adapters.adapter_items.CalculateTariffService;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Tariff;

/**
 * A payment history screen: the address with its balance, the auto-payment row and the payments,
 * and the tariffs and charge details lists.
 */
public interface PaymentsViewOperations extends PaginationViewOperations<Payment> {

    void showLoading();

    void hideLoading();

    void clearPaymentItems();

    void showMessageForDebtor();

    void showPaymentDetails(PaymentInfo paymentInfo, ConfigurationItem configurationItem, AutoPayment autoPayment);

    void showAutoPaymentCancelConfirmation();

    void showAutoPaymentWidget(AutoPayment autoPayment, String offerUrl);

    void updateAutoPayment(AutoPayment autoPayment);

    void showAdditionalServices(List<Service> services);

    void setTariffsItems(List<Tariff> tariffs);

    /** The tariffs, opened from a charge's calculation row. */
    void setTariffsItems(List<Tariff> tariffs, CalculateTariffService info);

    void notifyTariffAdapter(List<Object> items);

    void setDetailItems(DetailPayment detailPayment, List<Object> items);

    void notifyDetailsAdapter();
}

package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.adapters.adapter_items.HeadServiceInfo;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Tariff;

/**
 * Tariffs and charge details of the payments screen. Every method returns void and reports through
 * listeners.
 */
public interface TariffModelOperations extends MVC.ModelOperations {
    void loadTariffs(TariffsListener listener, OnErrorListener errorListener);
    /**
     * Loads the tariff of the header row and inserts it into items right after that header, which
     * is then marked expanded. The same list comes back to the listener.
     */
    void loadTariffDescription(HeadServiceInfo headServiceInfo, List<Object> items, TariffDescriptionListener listener, OnErrorListener errorListener);
    /**
     * date is the month the charges are asked for. items is the list the screen builds its detail
     * rows in; it is not changed here.
     */
    void loadDetailsPayment(long personalAccountId, String date, List<Object> items, DetailsPaymentListener listener, OnErrorListener errorListener);

    interface TariffsListener {
        void onTariffsLoaded(List<Tariff> tariffs);
    }

    interface TariffDescriptionListener {
        void onTariffDescriptionLoaded(List<Object> items);
    }

    interface DetailsPaymentListener {
        void onDetailsPaymentLoaded(DetailPayment detailPayment);
    }
}

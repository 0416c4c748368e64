/*
 * Declares the model for configuration items and their houses. It covers the item list in two
 * shapes, debts per account, the items used for house info, one house's info, and the switch for
 * receiving receipts by mail. Each call has a success listener whose one method takes the loaded
 * value, beside the shared OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItems;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.HouseInfo;
import ru.velrefen.repository.models.ReceiveReceiptByMailData;

/**
 * Every method returns void and reports through listeners.
 */
public interface ConfigurationItemInfoModelOperations extends MVC.ModelOperations {
    /**
     * The user's basic configuration item is cached locally before the listener runs.
     */
    void loadConfigurationItems(ConfigurationItemsListener listener, OnErrorListener errorListener);
    void loadConfigurationItemsList(ConfigurationItemsListListener listener, OnErrorListener errorListener);
    void getDebts(DebtsListener listener, OnErrorListener errorListener);
    void getHouseInfoConfigurationItems(HouseInfoConfigurationItemsListener listener, OnErrorListener errorListener);
    /**
     * Takes a configuration item id, unlike changeReceiveReceiptByMail, which is keyed by a
     * personal account id.
     */
    void getHouseInfo(long configurationItemId, HouseInfoListener listener, OnErrorListener errorListener);
    void changeReceiveReceiptByMail(long personalAccountId, ReceiveReceiptByMailData data, ReceiveReceiptByMailListener listener, OnErrorListener errorListener);

    interface ConfigurationItemsListener {
        void onConfigurationItemsLoaded(ConfigurationItems configurationItems);
    }

    interface ConfigurationItemsListListener {
        void onConfigurationItemsListLoaded(ConfigurationItemsList configurationItemsList);
    }

    interface DebtsListener {
        void onDebtsLoaded(List<AccountPaymentStatus> debts);
    }

    interface HouseInfoConfigurationItemsListener {
        void onHouseInfoConfigurationItemsLoaded(List<ConfigurationItem> items);
    }

    interface HouseInfoListener {
        void onHouseInfoLoaded(HouseInfo houseInfo);
    }

    /**
     * Its method has no argument, so success only signals that the change went through; no updated
     * data comes back.
     */
    interface ReceiveReceiptByMailListener {
        void onReceiveReceiptByMailChanged();
    }
}

/*
 * Lists what the counters list view can ask of its controller: reloading addresses and meters,
 * deleting a counter, choosing or preselecting an address by entity id, and querying the selected
 * address and email permission.
 */
package ru.velrefen.screens.counters.list;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Counter;

interface CountersControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void refreshData();

    void deleteCounter(Counter counter);

    void setSelectedAddress(ConfigurationItem address);

    void onAddressInputClicked();

    boolean isAbleSendMetersEmail();

    void setEntityId(long entityId);

    ConfigurationItem getSelectedItem();

    void showNewRequestScreen();
}

/*
 * Callbacks a counters controller makes on its view: show loading, verification, empty or meter
 * content, show the selected address and picker, and open value details or a new request.
 * CountersFragment implements them.
 */
package ru.velrefen.screens.counters.list;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.screens.counters.list.data.CounterTabItem;

interface CountersViewOperations extends MVC.ViewOperations {

    /**
     * The flag picks the scan/manual widget rather than the empty screen with a verify button.
     */
    void showVerificationScreen(boolean autoVerification);

    void showEmptyScreen();

    void showMeters(List<CounterTabItem> counters);

    void showCounterValuesInfoActivity(final ConfigurationItem selectedItem, final Counter counter);

    void showInputTab();

    void showLoading();

    void hideLoading();

    void showHomelessState(final boolean homeless);

    void showAddress(ConfigurationItem configurationItem);

    void showDropDownAddressDialog(List<ConfigurationItem> configurationItems);

    void showNewRequestScreen(ConfigurationItem selectedItem);
}

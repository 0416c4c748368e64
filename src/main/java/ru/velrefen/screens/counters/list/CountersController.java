/*
 * Loads the user's addresses (configuration items) and the meters for the selected address, then
 * turns them into two tabs for the view. The chain starts in onTakeView: properties load first and
 * set the verification and strict-period flags, then refreshData fetches addresses.
 * onAddressesLoaded either shows the verification screen or selects an address and calls
 * loadMeters, which ends in onMetersLoaded. cachedMeterSummaryData and selectedAddressInd are
 * shared by most methods, since the index points into that cached list. A push entity id can
 * preselect one address once.
 */
package ru.velrefen.screens.counters.list;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.mvc.models.CounterModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CountersWithStatistics;
import ru.velrefen.repository.models.MeterIndicationDates;
import ru.velrefen.repository.models.MeterSummaryData;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.screens.counters.list.data.AllCountersTabItem;
import ru.velrefen.screens.counters.list.data.CounterCardItem;
import ru.velrefen.screens.counters.list.data.CounterNotAvailableItem;
import ru.velrefen.screens.counters.list.data.CounterTabItem;
import ru.velrefen.screens.counters.list.data.InputCountersTabItem;

class CountersController<V extends CountersViewOperations> extends MainController<V> implements CountersControllerOperations<V> {

    private final CounterModelOperations counterModel;
    /**
     * Taken from properties and passed to the verification screen when the loaded data is not
     * verified.
     */
    private boolean isAutoVerificationEnabled;
    /**
     * Despite its name, this becomes true once the first meter list has reached the view. It is
     * never reset.
     */
    private boolean isFirstLoadingMeters;
    /**
     * Index into cachedMeterSummaryData's configuration items. It is reset to 0 on every
     * onTakeView.
     */
    private int selectedAddressInd;
    private MeterSummaryData cachedMeterSummaryData;
    /**
     * True when properties report meter value transfer as inactive. It is passed into every
     * CounterComplexInfo.
     */
    private boolean hasStrictPeriod;
    /**
     * -1 means no pending entity id. A matched id is consumed in updateSelectedAddress.
     */
    private long entityIdFromPush = -1;

    CountersController() {
        counterModel = new CounterModel();
    }

    @Override
    public void setEntityId(long entityId) {
        entityIdFromPush = entityId;
    }

    @Override
    public void onTakeView(V view, boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        // Properties are fetched before anything else, so the flags they set are ready when
        // addresses and meters arrive.
        selectedAddressInd = 0;
        updateProperties();
    }

    @Override
    public void setSelectedAddress(ConfigurationItem address) {
        int addressIndex = -1;
        // Matches by id, not by reference, against the cached list. This needs addresses to have
        // been loaded already.
        for (int i = 0; i < cachedMeterSummaryData.getConfigurationItems().size(); i++) {
            if (address.getId() == cachedMeterSummaryData.getConfigurationItems().get(i).getId()) {
                addressIndex = i;
                break;
            }
        }
        // Only a real change of index redraws the address and reloads meters. Picking the current
        // address does nothing.
        if (selectedAddressInd != addressIndex) {
            selectedAddressInd = addressIndex;
            showAddress();
            loadMeters();
        }
    }

    public void loadMeters() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        ConfigurationItem selectedItem = getSelectedItem();
        if (selectedItem != null) {
            // An empty category list is passed, so no category filter is supplied.
            List counterCategories = new ArrayList<>();
            counterModel.getMeters(selectedItem.getId(), counterCategories, statistics -> {
                onMetersLoaded(statistics);
            }, error -> {
                onLoadingError(error);
            });
        }
    }

    @Nullable
    @Override
    public ConfigurationItem getSelectedItem() {
        // Returns null when nothing is cached, the list is null, or the index is past the end. For
        // example, index 2 with two items gives null.
        if (cachedMeterSummaryData != null && cachedMeterSummaryData.getConfigurationItems() != null && selectedAddressInd < cachedMeterSummaryData.getConfigurationItems().size()) {
            return cachedMeterSummaryData.getConfigurationItems().get(selectedAddressInd);
        }
        return null;
    }

    @Override
    public void refreshData() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        counterModel.getAddressesForMeters(data -> {
            onAddressesLoaded(data);
        }, error -> {
            onLoadingError(error);
        });
    }

    @Override
    public void deleteCounter(Counter counter) {
        counterModel.deleteCounter(counter.getId(), () -> {
            onCounterDeleted();
        }, error -> {
            onLoadingError(error);
        });
    }

    @Override
    public boolean isAbleSendMetersEmail() {
        Properties properties = LocalRepository.getInstance().getProperties();
        // With the homeless flag set, sending is allowed only if the selected address permits it.
        // Missing properties or an unset flag always allow it.
        if (properties != null && properties.getVelrefenHomeless()) {
            ConfigurationItem selectedItem = getSelectedItem();
            if (selectedItem != null && selectedItem.isAbleSendMetersEmail()) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void showNewRequestScreen() {
        if (isViewAttached()) {
            getView().showNewRequestScreen(cachedMeterSummaryData.getConfigurationItems().get(selectedAddressInd));
        }
    }

    private void onAddressesLoaded(MeterSummaryData data) {
        // The data is cached even when no view is attached, but the next steps run only with a
        // view.
        this.cachedMeterSummaryData = data;
        if (isViewAttached()) {
            getView().hideLoading();
            if (cachedMeterSummaryData != null &&
                    cachedMeterSummaryData.getConfigurationItems() != null &&
                    !cachedMeterSummaryData.getConfigurationItems().isEmpty()
            ) {
                // Unverified data stops the chain here, so no meters are loaded until
                // verification.
                if (!cachedMeterSummaryData.getVerified()) {
                    getView().showVerificationScreen(isAutoVerificationEnabled);
                } else {
                    // The push id must be applied before showAddress and loadMeters, because both
                    // read selectedAddressInd.
                    updateSelectedAddress();
                    showAddress();
                    loadMeters();
                }
            } else {
                getView().showEmptyScreen();
            }
        }
    }

    private void onMetersLoaded(CountersWithStatistics statistics) {
        List<CounterTabItem> items = new ArrayList<>();
        List allCounters = new ArrayList<>();
        List inputCounters = new ArrayList<>();
        boolean isShowedInputTab = false;
        List<Counter> meters = statistics.getMeters();
        // Each tab always gets at least one item. An empty list gets the not-available
        // placeholder.
        if (meters.isEmpty()) {
            allCounters.add(CounterNotAvailableItem.INSTANCE);
        } else {
            final MeterIndicationDates dates = cachedMeterSummaryData.getConfigurationItems().get(selectedAddressInd).getMeterIndicationDates();
            for (final Counter meter : meters) {
                // The meter computes its own need for a new value from the address's indication
                // dates. The next check depends on this.
                meter.setNewValueRequired(dates);
                final CounterComplexInfo complexMeter =
                        new CounterComplexInfo(
                                meter,
                                meter.getLastValue(),
                                dates != null ? dates.getDates(meter.getType()) : null,
                                hasStrictPeriod
                        );
                allCounters.add(new CounterCardItem(complexMeter));
                if (meter.isNewValueRequired()) {
                    // A second card wraps the same CounterComplexInfo. For example, three meters
                    // with one needing a value give three cards in the all tab and one in the
                    // input tab.
                    inputCounters.add(new CounterCardItem(complexMeter));
                }
            }
        }
        if (inputCounters.isEmpty()) {
            inputCounters.add(CounterNotAvailableItem.INSTANCE);
        } else {
            isShowedInputTab = true;
        }
        // Tab order is fixed: all counters first, input counters second.
        items.add(new AllCountersTabItem(allCounters));
        items.add(new InputCountersTabItem(inputCounters));

        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMeters(items);
            // The input tab is opened automatically only on the first load
            if (!isFirstLoadingMeters) {
                if (isShowedInputTab) {
                    getView().showInputTab();
                }
                // The flag is set even when the input tab was not opened, so later reloads never
                // switch tabs on their own.
                isFirstLoadingMeters = true;
            }
        }
    }

    private void updateSelectedAddress() {
        if (cachedMeterSummaryData == null || cachedMeterSummaryData.getConfigurationItems() == null) {
            return;
        }
        for (int i = 0; i < cachedMeterSummaryData.getConfigurationItems().size(); i++) {
            ConfigurationItem item = cachedMeterSummaryData.getConfigurationItems().get(i);
            if (entityIdFromPush >= 0 && item.getId() == entityIdFromPush) {
                this.selectedAddressInd = i;
                // Clearing the id makes the preselection happen only once, so later refreshes keep
                // the user's choice. An unmatched id stays pending and leaves the index unchanged.
                this.entityIdFromPush = -1;
                break;
            }
        }
    }

    private void showAddress() {
        // The address is displayed only when there is more than one to choose from.
        if (cachedMeterSummaryData.getConfigurationItems().size() > 1) {
            ConfigurationItem selectedItem = getSelectedItem();
            if (isViewAttached() && selectedItem != null) {
                getView().showAddress(selectedItem);
            }
        }
    }

    @Override
    public void onAddressInputClicked() {
        if (isViewAttached()) {
            getView().showDropDownAddressDialog(cachedMeterSummaryData.getConfigurationItems());
        }
    }

    private void onCounterDeleted() {
        // refreshData starts an asynchronous reload, which brings back its own loading indicator
        // and results.
        refreshData();
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    @Override
    public void onLoadingError(ModelError error) {
        super.onLoadingError(error);
        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    private void updateProperties() {
        // Property-derived flags are set before refreshData, so the whole address and meter chain
        // sees current values. A failure goes to onLoadingError, and no addresses are loaded.
        new PropertiesModel().getProperties(properties -> {
            if (isViewAttached()) {
                getView().showHomelessState(properties.getVelrefenHomeless());
            }
            isAutoVerificationEnabled = properties.isAccountSystemIntegrationEnable();
            hasStrictPeriod = !properties.isMeterValueTransferActive();
            refreshData();
        }, this::onLoadingError);
    }
}

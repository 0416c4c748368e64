/*
 * Loads a counter's values page by page from CounterModel and turns each page into list items for
 * the view. The first page gets a header with the counter, an optional blank entry for the current
 * month, value rows grouped by year with separators, and, for a new counter, a trailing
 * indication-date note. The activity must call setCounter and setMeterIndicationDates before
 * onTakeView, which reads the counter. Deleting goes through the model and, on success, asks the
 * view to close with changes.
 */
package ru.velrefen.screens.counters.values;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.adapters.adapter_items.CounterHeader;
import ru.velrefen.adapters.adapter_items.YearSeparator;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.mvc.models.CounterModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;
import ru.velrefen.repository.models.MeterIndicationDate;
import ru.velrefen.repository.models.MeterIndicationDates;
import ru.velrefen.repository.models.SettlementPeriod;

class CounterValuesController<V extends CounterValuesViewOperations>
        extends PaginationController<CounterData, V> implements CounterValuesControllerOperations<V> {
    private Counter counter;
    private MeterIndicationDates meterIndicationDates;
    /**
     * True when the repository properties say meter value transfer is not active. It is set in
     * onTakeView and passed to every CounterComplexInfo.
     */
    private boolean hasStrictPeriod;
    private boolean justCreatedCounter;
    private final CounterModelOperations counterModel = new CounterModel();
    /**
     * Holds only the results of the most recently loaded page; getItems needs it to be non-empty
     * before adding a new-value entry.
     */
    private List<Object> allItemList = new ArrayList<>();

    @Override
    public void onTakeView(final V view, final boolean isViewOrientationChanged) {
        super.onTakeView(view, isViewOrientationChanged);
        hasStrictPeriod = !LocalRepository.getInstance().getProperties().isMeterValueTransferActive();
        AnalyticsHelper.sendEvent("Меню 'Счетчики'", "meters: Переход на страницу самого счетчика",
                counter.getNumber());
    }

    @Override
    public void setCounter(final Counter counter, final boolean justCreatedCounter) {
        this.counter = counter;
        this.justCreatedCounter = justCreatedCounter;
    }

    @Override
    public void setMeterIndicationDates(final MeterIndicationDates meterIndicationDates) {
        this.meterIndicationDates = meterIndicationDates;
    }

    @Override
    public void loadPage(final int pageIndex, final ItemsLoader<CounterData> loader) {
        // Pages hold 10 values each, and pageIndex goes to the model unchanged.
        counterModel.getCounterValues(
                counter.getId(),
                pageIndex,
                10,
                (pageInfo, hasMoreItems) -> {
                    loader.onItemsLoaded(pageInfo.getResults(), hasMoreItems);
                    if (isViewAttached()) {
                        getView().hideLoading();
                    }
                    // The list is replaced, not appended to, so it reflects only the latest page.
                    allItemList.clear();
                    allItemList.addAll(pageInfo.getResults());
                },
                error -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(error.getMessage());
                    }
                });
    }

    @Override
    public void refreshData() {
        if (isViewAttached()) {
            getView().hideLoading();
            // A reload is skipped while a page is still loading, so a pull-to-refresh during a
            // load only stops the spinner.
            if (!isPageLoading()) {
                reloadPages();
            }
        }
    }

    @Override
    public List<Object> getItems(final List<CounterData> items) {
        List<Object> itemsToAdd = new ArrayList<>();

        MeterIndicationDate meterIndicationDate = null;
        if (meterIndicationDates != null) {
            meterIndicationDate = meterIndicationDates.getDates(counter.getType());
        }

        if (isFirstPage()) {
            itemsToAdd.add(new CounterHeader(
                    new CounterComplexInfo(counter, null, meterIndicationDate, hasStrictPeriod)));

            // The placeholder for a new reading is added only when the counter asks for one and
            // the last loaded page had values.
            if (counter.isNewValueRequired() && allItemList.size() != 0) {
                CounterData newData = new CounterData();
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from 0, so March gives 2 and the settlement period gets
                // month 3.
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                newData.setSettlementPeriod(new SettlementPeriod(year, month + 1));
                if (!items.isEmpty()) {
                    CounterData lastData = items.get(0);
                    // If the newest value is not for this month, its reading for each tariff
                    // (numbered from 1) is copied as both the start value and the minimum of the
                    // new entry.
                    if (!DatesHelper.isNowMonth(lastData.getSettlementPeriod())) {
                        for (int i = 0; i < counter.getTariffCount(); i++) {
                            newData.setValue(i + 1, lastData.getValue(i + 1));
                            newData.setMinValue(i + 1, lastData.getValue(i + 1));
                        }
                    }
                }

                // The entry is inserted into the caller's list, so that list must be mutable, and
                // the entry then comes first in the year grouping.
                items.add(0, newData);
            }
        }

        // Year grouping restarts on each call, so separators appear only between items of the same
        // page. When the year changes, a separator named after the new year goes before its first
        // item, and none goes before the first group; years A, A, B give row, row, separator B,
        // row.
        String currentYear = "";
        boolean yearEmpty = true;

        for (CounterData item : items) {
            String counterItemDate = DatesHelper.getFormattedYear(item.getReceivedDateObject());
            if (!currentYear.equalsIgnoreCase(counterItemDate)) {
                if (!yearEmpty) {
                    itemsToAdd.add(new YearSeparator(counterItemDate));
                }
                currentYear = counterItemDate;
                yearEmpty = false;
            }
            itemsToAdd.add(new CounterComplexInfo(counter, item, meterIndicationDate, hasStrictPeriod));
        }

        // A just created counter whose indication period is shorter than the whole month gets that
        // period added as the last item.
        if (justCreatedCounter && meterIndicationDates != null  && meterIndicationDate != null &&
                !meterIndicationDate.allMonthPeriod()) {
            itemsToAdd.add(meterIndicationDate);
        }

        return itemsToAdd;
    }

    @Override
    public Counter getCounter() {
        return counter;
    }

    @Override
    public void deleteCounter(final Counter counter) {
        // Failures go to the inherited onLoadingError handler.
        counterModel.deleteCounter(counter.getId(), this::onCounterDeleted, this::onLoadingError);
    }

    private void onCounterDeleted() {
        if (isViewAttached()) {
            getView().closeWithChanges();
        }
    }

}

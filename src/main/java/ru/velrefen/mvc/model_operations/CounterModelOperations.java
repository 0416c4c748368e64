/*
 * Declares the asynchronous counter operations: creating, editing and deleting meters, listing
 * them with statistics, adding readings and paging through stored readings. Each method returns
 * nothing; success arrives through one of the listener interfaces nested here and failure through
 * MVC.ModelOperations.OnErrorListener. That listener is named in full because this interface does
 * not extend MVC.ModelOperations.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;
import ru.velrefen.repository.models.CountersWithStatistics;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.MeterSummaryData;
import ru.velrefen.repository.models.NewCounterData;
import ru.velrefen.repository.models.NewCounterValuesList;
import ru.velrefen.repository.models.PageInfo;

public interface CounterModelOperations {
    void createCounter(NewCounterData counter, CreateCounterListener listener, MVC.ModelOperations.OnErrorListener errorListener);
    void getAddressesForMeters(MeterSummaryDataListener listener, MVC.ModelOperations.OnErrorListener errorListener);
    void getMeters(long configurationItemId, List<String> type, MetersListener listener, MVC.ModelOperations.OnErrorListener errorListener);
    void addCounterData(NewCounterValuesList counterValues, SetCounterDataListener listener, MVC.ModelOperations.OnErrorListener errorListener);
    /**
     * page and countPerPage choose the slice. The listener receives both the page data and a
     * hasMore flag that tells the caller whether to request more.
     */
    void getCounterValues(long meterId, int page, int countPerPage, CounterDataListener listener, MVC.ModelOperations.OnErrorListener errorListener);
    /**
     * The two editCounter overloads differ only in the payload type, so the static type of the
     * argument picks one, and a bare null argument would not compile because the call is
     * ambiguous.
     */
    void editCounter(long counterId, EditCounterData counter, UpdateCounterListener listener, MVC.ModelOperations.OnErrorListener errorListener);
    void editCounter(long counterId, NewCounterData counter, UpdateCounterListener listener, MVC.ModelOperations.OnErrorListener errorListener);
    void deleteCounter(long meterId, DeleteCounterListener listener, MVC.ModelOperations.OnErrorListener errorListener);

    interface CreateCounterListener {
        void onCounterCreated(Counter counter);
    }

    interface MeterSummaryDataListener {
        void onMeterSummaryDataLoaded(MeterSummaryData counters);
    }

    interface MetersListener {
        void onMetersLoaded(CountersWithStatistics counters);
    }

    /**
     * Carries no data, so a caller that needs the new readings must load them again, for example
     * through getCounterValues.
     */
    interface SetCounterDataListener {
        void onSetData();
    }

    interface CounterDataListener {
        void onDataLoaded(PageInfo<CounterData> counterData, boolean hasMore);
    }

    /**
     * Delivers the Counter as it stands after the edit, so the caller can replace its own copy.
     */
    interface UpdateCounterListener {
        void onCounterUpdated(Counter counter);
    }

    interface DeleteCounterListener {
        void onCounterDeleted();
    }
}

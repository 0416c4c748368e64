/*
 * Controller side of the counter values screen: besides the base and pagination operations, it
 * takes the counter and meter period from the activity, builds list items from each page,
 * refreshes, and deletes the counter.
 */
package ru.velrefen.screens.counters.values;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;
import ru.velrefen.repository.models.MeterIndicationDates;

interface CounterValuesControllerOperations<V extends MVC.ViewOperations>
        extends MVC.ControllerOperations<V>, PaginationControllerOperations<V> {

    List<Object> getItems(List<CounterData> counterItems);

    void setCounter(Counter counter, final boolean justCreatedCounter);

    void setMeterIndicationDates(MeterIndicationDates meterIndicationDates);

    void refreshData();

    void deleteCounter(Counter counter);

    Counter getCounter();
}

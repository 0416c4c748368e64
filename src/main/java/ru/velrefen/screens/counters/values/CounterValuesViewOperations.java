/*
 * View side of the counter values screen: a paged value list, plus an empty screen and a
 * close-after-change action.
 */
package ru.velrefen.screens.counters.values;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.CounterData;

interface CounterValuesViewOperations  extends MVC.ViewOperations, PaginationViewOperations<CounterData> {
    void showEmptyScreen();

    void closeWithChanges();
}

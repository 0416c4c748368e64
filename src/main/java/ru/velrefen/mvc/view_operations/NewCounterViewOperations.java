/*
 * View contract for adding a counter: show it, confirm creation, and warn about null values.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Counter;

public interface NewCounterViewOperations extends MVC.ViewOperations {
    void showCounter(Counter counter);
    void showCounterCreated(Counter counter);
    void showNullValuesWarning();
}

/*
 * Controller contract for the form that creates or edits a counter: the setters fill in the
 * pending data one field at a time, and sendCounterData submits it.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Counter;

public interface NewCounterControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    Counter getCounter();

    void setName(String name);

    void setNumber(String number);

    void setType(Counter.CounterType type);

    void setTariffCount(int tariffCount);

    void setCapacity(String capacity);

    void setUnit(String unit);

    void setConfigurationItemId(long configurationItemId);

    void setValue(int index, String value);

    void sendCounterData(boolean forceSend);
}

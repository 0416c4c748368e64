/*
 * Controller for the form that adds a new counter or edits an existing one. Setters write into a
 * single NewCounterData, which the constructor prefills from the counter being edited.
 * sendCounterData chooses one of three requests: an edit wrapped in EditCounterData when the
 * counter already has a last value, a full edit when it has none, and a create for a new counter,
 * which first warns about blank tariff values. Both success paths end in onCounterCreated, and
 * both failure paths end in onCounterDataSetError.
 */
package ru.velrefen.mvc.controllers;

import android.text.TextUtils;

import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controller_operations.NewCounterControllerOperations;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.mvc.models.CounterModel;
import ru.velrefen.mvc.view_operations.NewCounterViewOperations;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.NewCounterData;

public class NewCounterController<V extends NewCounterViewOperations>
        extends MainController<V>
        implements NewCounterControllerOperations<V> {

    private Counter counter;
    private CounterModelOperations counterModel;
    private NewCounterData newCounterData;

    public NewCounterController(Counter counter) {
        this.counter = counter;
        counterModel = new CounterModel();
        newCounterData = new NewCounterData();
        // METERS is the default unit until a type or unit is set.
        newCounterData.setUnit(Counter.CounterUnit.METERS.name());
        if (counter != null) {
            setName(counter.getName());
            setNumber(counter.getNumber());
            // Type, tariff count, capacity and unit are copied only when the counter has no last
            // value; otherwise only name and number are prefilled. setUnit runs after setType, so
            // the counter's own unit replaces the type's default.
            if (counter.getLastValue() == null) {
                setType(counter.getType());
                setTariffCount(counter.getTariffCount());
                setCapacity(counter.getCapacity());
                setUnit(counter.getUnit().toString());
            }
        }
    }

    @Override
    public void onTakeView(V view, boolean restoring) {
        super.onTakeView(view, restoring);
        if (counter != null) {
            getView().showCounter(counter);
        }
    }

    @Override
    public Counter getCounter() {
        return counter;
    }

    @Override
    public void setName(String name) {
        newCounterData.setName(name);
    }

    @Override
    public void setNumber(String number) {
        newCounterData.setNumber(number);
    }

    @Override
    public void setType(Counter.CounterType type) {
        // Choosing a type also resets the unit to that type's default, so a unit picked earlier is
        // overwritten.
        newCounterData.setType(type.getKey());
        setUnit(type.getDefaultUnit().name());
    }

    @Override
    public void setTariffCount(int tariffCount) {
        newCounterData.setTariffCount(tariffCount);
    }

    @Override
    public void setCapacity(String capacity) {
        newCounterData.setCapacity(capacity);
    }

    @Override
    public void setUnit(String unit) {
        newCounterData.setUnit(unit);
    }

    @Override
    public void setConfigurationItemId(long id) {
        newCounterData.setConfigurationItemId(id);
    }

    @Override
    public void setValue(int index, String value) {
        // index comes from the caller 0-based and is stored 1-based, so index 0 sets tariff value
        // 1.
        newCounterData.getValue().setValue(index + 1, value);
    }

    @Override
    public void sendCounterData(boolean forceSend) {
        if (counter != null) {
            // Edits skip the blank-value check and the zero-filling that new counters go through.
            if (counter.getLastValue() != null) {
                counterModel.editCounter(counter.getId(),
                        new EditCounterData(newCounterData),
                        this::onCounterCreated,
                        this::onCounterDataSetError);
            } else {
                counterModel.editCounter(counter.getId(),
                        newCounterData,
                        this::onCounterCreated,
                        this::onCounterDataSetError);
            }
        } else {
            // For example, with two tariffs holding "12" and "", the warning is shown and nothing
            // is sent unless forceSend is true.
            if (isValueNull() && !forceSend) {
                if (isViewAttached()) getView().showNullValuesWarning();
            } else {
                if (isViewAttached()) getView().showLoadingDialog();
                // tariff values are 1-based; empty ones are sent as zero
                for (int i = 0; i < newCounterData.getTariffCount(); i++) {
                    // Only an exact empty string is replaced; a null value is sent unchanged.
                    if ("".equals(newCounterData.getValue().getValue(i + 1))) {
                        newCounterData.getValue().setValue(i + 1, "0");
                    }
                }
                counterModel.createCounter(newCounterData,
                        this::onCounterCreated,
                        this::onCounterDataSetError);
            }
        }
    }

    private boolean isValueNull() {
        // With no value object at all, this reports false.
        if (newCounterData.getValue() != null) {
            for (int i = 0; i < newCounterData.getTariffCount(); i++) {
                if (TextUtils.isEmpty(newCounterData.getValue().getValue(i + 1))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onCounterCreated(Counter counter) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showCounterCreated(counter);
        }
    }

    private void onCounterDataSetError(ModelError responseError) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showIconMessage(responseError.getMessage());
        }
    }
}

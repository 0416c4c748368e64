package ru.velrefen.repository.models;

/**
 * Edit of a counter that already has readings: only its number and name can change.
 */
public class EditCounterData {

    private String number;
    private String name;

    public EditCounterData(NewCounterData newCounterData) {
        this.number = newCounterData.getNumber();
        this.name = newCounterData.getName();
    }

}

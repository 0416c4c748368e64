package ru.velrefen.repository.models;

/**
 * An item a drop-down list can show: a label and an optional sub label.
 */
public interface NamedDropDownType {

    String getLabel();

    String getSubLabel();
}

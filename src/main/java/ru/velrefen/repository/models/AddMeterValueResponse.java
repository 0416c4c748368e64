package ru.velrefen.repository.models;

/**
 * Answer to adding meter values. The app never reads it.
 */
public class AddMeterValueResponse {
}

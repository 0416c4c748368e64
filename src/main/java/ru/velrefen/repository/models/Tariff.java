package ru.velrefen.repository.models;

/**
 * A tariff (GET tariffs). No member is read yet.
 */
public class Tariff {
}

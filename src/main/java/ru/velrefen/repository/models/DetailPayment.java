package ru.velrefen.repository.models;

/**
 * Charge details of a personal account for a month. No member is read yet.
 */
public class DetailPayment {
}

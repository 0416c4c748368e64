package ru.velrefen.repository.models;

/**
 * Debt counters for the navigation badges (GET client/information/v2/debt). No member is read yet.
 */
public class Debts {
}

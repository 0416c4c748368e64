package ru.velrefen.repository.models;

/**
 * Paymo widget address for signed-out payment (router GET instances/paymo). No member is read yet.
 */
public class UnauthorizedPaymoWidgetUrl {
}

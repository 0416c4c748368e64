package ru.velrefen.repository.models;

/**
 * Receipts of a personal account (GET client/information/receipts). No member is read yet.
 */
public class AccountReceipts {
}

package ru.velrefen.repository.models;

/**
 * Company payment details (GET company/payment_info). No member is read yet.
 */
public class CompanyPaymentInfo {
}

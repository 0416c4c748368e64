package ru.velrefen.repository.models;

/**
 * A payment by QR requisites (GET payments?serviceTypes=OPEN_REQUISITES). No member is read yet.
 */
public class QrPayment {
}

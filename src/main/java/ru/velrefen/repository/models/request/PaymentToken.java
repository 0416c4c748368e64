package ru.velrefen.repository.models.request;

public class PaymentToken { }

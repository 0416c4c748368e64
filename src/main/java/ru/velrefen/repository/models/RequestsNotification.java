package ru.velrefen.repository.models;

public class RequestsNotification { }

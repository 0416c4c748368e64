package ru.velrefen.repository.models;

public class NewKppRequestServerModel { }

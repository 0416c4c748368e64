package ru.velrefen.repository.models;

public class TmpToken {
}

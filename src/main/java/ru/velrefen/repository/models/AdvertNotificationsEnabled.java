/*
 * Declares an empty model class with no fields or methods.
 */
package ru.velrefen.repository.models;

public class AdvertNotificationsEnabled { }

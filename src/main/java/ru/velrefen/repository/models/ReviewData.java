/*
 * Empty class with no fields or methods; instances carry nothing.
 */
package ru.velrefen.repository.models;

public class ReviewData { }

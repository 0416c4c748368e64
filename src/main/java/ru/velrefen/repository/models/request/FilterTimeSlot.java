/*
 * Holds the from and to bounds of a time-slot filter as plain strings.
 */
package ru.velrefen.repository.models.request;

public class FilterTimeSlot {

    private String from;
    private String to;

    public FilterTimeSlot(String from, String to) {
        this.from = from;
        this.to = to;
    }
}

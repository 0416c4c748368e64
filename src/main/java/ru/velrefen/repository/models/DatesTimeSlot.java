package ru.velrefen.repository.models;

import java.util.List;

/**
 * One day of a service calendar ("2024-03-05") with the time slots still free on it.
 */
public class DatesTimeSlot {

    private String date;
    private List<TimeSlot> times;

    public String getDate() {
        return date;
    }

    public List<TimeSlot> getTimes() {
        return times;
    }
}

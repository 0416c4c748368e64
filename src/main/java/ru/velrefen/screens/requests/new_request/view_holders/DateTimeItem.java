/*
 * Holds the references it is given, never reassigned: the dates with their time slots, plus the
 * selected date and time. The form's calendar row reads them, and shows a null selection as empty
 * text.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import java.util.List;

import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.models.TimeSlot;

/**
 * The calendar row of a calendar service: its free days and the day and time now chosen.
 */
public class DateTimeItem {
    private final List<DatesTimeSlot> datesTimeSlots;
    private final DatesTimeSlot dateSelected;
    private final TimeSlot timeSelected;

    public DateTimeItem(List<DatesTimeSlot> datesTimeSlots, DatesTimeSlot dateSelected, TimeSlot timeSelected) {
        this.datesTimeSlots = datesTimeSlots;
        this.dateSelected = dateSelected;
        this.timeSelected = timeSelected;
    }

    public List<DatesTimeSlot> getDatesTimeSlots() {
        return datesTimeSlots;
    }

    public DatesTimeSlot getDateSelected() {
        return dateSelected;
    }

    public TimeSlot getTimeSelected() {
        return timeSelected;
    }
}

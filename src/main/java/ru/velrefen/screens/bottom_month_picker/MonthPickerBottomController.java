/*
 * Builds the list of months the picker offers and pushes it to the view each time a view is
 * attached. Each month is normalised to midnight on its first day in the default calendar, so the
 * comparison runs month by month, whatever the day or time.
 */
package ru.velrefen.screens.bottom_month_picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.velrefen.mvc.controllers.MainController;

/**
 * Offers the months from the current one back to the month of the minimum date, newest first;
 * each month is given as its first day.
 */
public class MonthPickerBottomController<V extends MonthPickerBottomViewOperations>
        extends MainController<V> implements MonthPickerBottomControllerOperations<V> {

    private final Date minDate;

    public MonthPickerBottomController(Date minDate) {
        this.minDate = minDate;
    }

    @Override
    public void onTakeView(V view, boolean restoring) {
        super.onTakeView(view, restoring);
        // Runs on every attach, restores included, so the list is rebuilt against the current date
        // each time.
        getView().showDates(getAvailableDates());
    }

    private List<Date> getAvailableDates() {
        List<Date> dates = new ArrayList<>();
        Calendar month = firstDayOfMonth(new Date());
        // With no minimum date, the range starts and ends at the current month, giving a single
        // entry.
        Calendar min = firstDayOfMonth(minDate != null ? minDate : new Date());
        // Steps back one month at a time while not before the minimum. For example, today 15 March
        // with a minimum of 20 January gives 1 March, 1 February, 1 January. A minimum later than
        // the current month gives an empty list.
        while (!month.before(min)) {
            dates.add(month.getTime());
            month.add(Calendar.MONTH, -1);
        }
        return dates;
    }

    private static Calendar firstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}

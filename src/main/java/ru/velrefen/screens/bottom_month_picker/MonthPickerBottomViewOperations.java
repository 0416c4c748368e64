/*
 * View side of the month picker, which receives the months to list.
 */
package ru.velrefen.screens.bottom_month_picker;

import java.util.Date;
import java.util.List;

import ru.velrefen.mvc.MVC;

public interface MonthPickerBottomViewOperations extends MVC.ViewOperations {

    void showDates(List<Date> availableDates);
}

/*
 * Controller side of the month picker, with no operations beyond the base MVC controller contract.
 */
package ru.velrefen.screens.bottom_month_picker;

import ru.velrefen.mvc.MVC;

public interface MonthPickerBottomControllerOperations<V extends MVC.ViewOperations>
        extends MVC.ControllerOperations<V> {
}

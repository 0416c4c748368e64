/*
 * View contract for screens with tabs, whose current tab is read and set as an int.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;

public interface TabsViewOperations extends MVC.ViewOperations {
    int getCurrentTab();
    void setCurrentTab(int tab);
}

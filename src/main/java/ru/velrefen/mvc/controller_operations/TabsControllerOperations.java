/*
 * Controller contract that stores and reports the position of the selected tab.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;

public interface TabsControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setCurrentTab(int tabPosition);
    int getCurrentTab();
}

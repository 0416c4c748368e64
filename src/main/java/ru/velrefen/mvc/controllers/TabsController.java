/*
 * Keeps the selected tab index across view re-attachment: the view stores it through
 * setCurrentTab, and when onTakeView sees a restoring attach it pushes the stored index back,
 * which is 0 if none was ever set.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.mvc.controller_operations.TabsControllerOperations;
import ru.velrefen.mvc.view_operations.TabsViewOperations;

public class TabsController<V extends TabsViewOperations> extends MainController<V> implements TabsControllerOperations<V> {

    private int currentTab;

    @Override
    public void onTakeView(V view, boolean isSaveInstanceState) {
        super.onTakeView(view, isSaveInstanceState);

        if (isRestoring())
            getView().setCurrentTab(currentTab);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }
}

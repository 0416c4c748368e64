package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;

/**
 * What a paginated view asks of its controller.
 */
public interface PaginationControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void init();

    void reloadPages();

    void refreshData();

    void loadNextPage();

    boolean isPageLoading();

    boolean allPagesLoaded();
}

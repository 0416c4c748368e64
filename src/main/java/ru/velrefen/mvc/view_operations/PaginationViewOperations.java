package ru.velrefen.mvc.view_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;

/**
 * A list that loads page by page: the view binds its scroll listener and shows what each page
 * brings.
 */
public interface PaginationViewOperations<T> extends MVC.ViewOperations {

    void bindPagination();

    void unbindPagination();

    void addItems(List<T> items);

    void clearItems();

    void showPaginationLoading();

    void hidePaginationLoading();

    void showLoading();

    void hideLoading();
}

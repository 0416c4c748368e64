package ru.velrefen.mvc.controllers;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.mvc.view_operations.PaginationViewOperations;

/**
 * Loads a list page by page (pages counted from 0): the next page is asked only while more remain
 * and no page is loading. The loaded items are kept, so a view taken back after a configuration
 * change shows them again.
 */
public abstract class PaginationController<T, V extends PaginationViewOperations<T>> extends MainController<V>
        implements PaginationControllerOperations<V> {

    public interface ItemsLoader<T> {
        void onItemsLoaded(List<T> items, boolean hasMore);
    }

    private final List<T> items = new ArrayList<>();
    private int currentPage;
    private boolean pageLoading;
    private boolean allPagesLoaded;
    private int reloads;

    /**
     * Loads one page and hands it to the loader.
     */
    public abstract void loadPage(int page, ItemsLoader<T> loader);

    @Override
    public void onTakeView(final V view, final boolean restoring) {
        super.onTakeView(view, restoring);
        if (!items.isEmpty()) getView().addItems(new ArrayList<>(items));
        getView().bindPagination();
    }

    @Override
    public void onLossView() {
        if (isViewAttached()) getView().unbindPagination();
        super.onLossView();
    }

    /**
     * Forgets the loaded pages; the next loadNextPage asks page 0 again.
     */
    @Override
    public void init() {
        items.clear();
        reloads++;
        currentPage = 0;
        pageLoading = false;
        allPagesLoaded = false;
    }

    @Override
    public void reloadPages() {
        init();
        if (isViewAttached()) {
            getView().clearItems();
            getView().showPaginationLoading();
        }
        loadNextPage();
    }

    @Override
    public void refreshData() {
        reloadPages();
    }

    @Override
    public void loadNextPage() {
        if (pageLoading || allPagesLoaded) return;
        pageLoading = true;
        final int page = currentPage;
        final int reload = reloads;
        loadPage(page, (pageItems, hasMore) -> {
            // an answer for a page that a reload has since dropped is ignored
            if (reload != reloads || page != currentPage || !pageLoading) return;
            pageLoading = false;
            allPagesLoaded = !hasMore;
            if (pageItems != null) items.addAll(pageItems);
            if (isViewAttached()) {
                getView().hideLoading();
                getView().addItems(pageItems != null ? pageItems : new ArrayList<>());
                if (!hasMore) getView().hidePaginationLoading();
            }
            currentPage++;
        });
    }

    /**
     * A page failed: it may be asked again.
     */
    public void onLoadingError() {
        pageLoading = false;
        if (isViewAttached()) getView().hidePaginationLoading();
    }

    @Override
    public boolean isPageLoading() {
        return pageLoading;
    }

    @Override
    public boolean allPagesLoaded() {
        return allPagesLoaded;
    }

    /**
     * True while the first page is loading or being shown.
     */
    public boolean isFirstPage() {
        return currentPage == 0;
    }

    /**
     * The rows a page of items becomes in the list; by default the items themselves.
     */
    public List<Object> getItems(final List<T> pageItems) {
        return new ArrayList<>(pageItems);
    }
}

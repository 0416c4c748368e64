/*
 * Answers the Paginate library's callbacks from a list controller that a Supplier hands out afresh
 * on each call, so the answers follow whichever controller is current.
 */
package ru.velrefen.mvc.view_operations;

import com.paginate.Paginate;

import java.util.function.Supplier;

import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;

/**
 * Paginate's questions answered by a list's controller, read anew on each call.
 */
public class PaginationCallbacks implements Paginate.Callbacks {

    private final Supplier<? extends PaginationControllerOperations<?>> controller;

    public PaginationCallbacks(final Supplier<? extends PaginationControllerOperations<?>> controller) {
        this.controller = controller;
    }

    @Override
    public void onLoadMore() {
        if (controller.get() != null)
            controller.get().loadNextPage();
    }

    @Override
    public boolean isLoading() {
        return controller.get() != null && controller.get().isPageLoading();
    }

    @Override
    public boolean hasLoadedAllItems() {
        // With no controller, the list counts as fully loaded, so no further page is asked for.
        return controller.get() == null || controller.get().allPagesLoaded();
    }
}

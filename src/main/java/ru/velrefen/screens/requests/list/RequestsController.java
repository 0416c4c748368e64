package ru.velrefen.screens.requests.list;

import java.util.ArrayList;

import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.repository.models.Request;

/**
 * Pages through the open (actual) requests first, then through the done ones, so the list shows
 * both, each newest first.
 */
class RequestsController<V extends RequestsViewOperations> extends PaginationController<Request, V> {

    static final int PAGE_SIZE = 10;

    private final RequestModelOperations requestModel = new RequestModel();
    /**
     * The first list page that asks for done requests; -1 while open ones are still being paged.
     */
    private int firstCompletedPage = -1;

    @Override
    public void init() {
        super.init();
        firstCompletedPage = -1;
    }

    @Override
    public void loadPage(final int page, final ItemsLoader<Request> loader) {
        final boolean actual = firstCompletedPage < 0;
        requestModel.getRequests(actual, actual ? page : page - firstCompletedPage, PAGE_SIZE, (requests, hasMore) -> {
            if (isViewAttached()) getView().hideRefreshing();
            // The last page of open requests leaves the done ones to come.
            if (actual && !hasMore) {
                firstCompletedPage = page + 1;
            }
            loader.onItemsLoaded(requests != null ? requests : new ArrayList<>(), hasMore || actual);
        }, e -> {
            onLoadingError();
            if (isViewAttached()) {
                getView().hideRefreshing();
                getView().showIconMessage(e.getMessage());
            }
        });
    }
}

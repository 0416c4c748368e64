package ru.velrefen.screens.requests.list;

import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.Request;

/**
 * The tenant's requests, page by page, with pull-to-refresh.
 */
interface RequestsViewOperations extends PaginationViewOperations<Request> {

    void hideRefreshing();
}

package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.view_operations.PaymentListViewOperations;

/**
 * What the paged invoice list asks of its controller: the pagination calls.
 */
public interface PaymentListControllerOperations<V extends PaymentListViewOperations>
        extends PaginationControllerOperations<V> {
}

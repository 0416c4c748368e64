/*
 * View contract for a paged list of invoices, with an empty-screen state, pull-to-refresh stop and
 * the base configuration item; paging comes from PaginationViewOperations.
 */
package ru.velrefen.mvc.view_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

public interface PaymentListViewOperations extends MVC.ViewOperations, PaginationViewOperations<Invoice> {
    void showPayments(List<Invoice> payments);
    void showBaseConfigurationItem(final ConfigurationItem baseConfigurationItem);
    void showEmptyScreen();
    void hideEmptyScreen();
    void hideRefreshing();
}

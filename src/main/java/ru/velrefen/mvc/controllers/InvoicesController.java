/*
 * Controller for the paginated invoice list. PaginationController drives paging and calls
 * loadPage, which fetches pages of ten from InvoiceModel and passes the results to the given
 * loader. reloadPages and refreshData wrap the base reload with the view's loading and refresh
 * indicators.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.mvc.controller_operations.PaymentListControllerOperations;
import ru.velrefen.mvc.model_operations.InvoiceModelOperations;
import ru.velrefen.mvc.models.InvoiceModel;
import ru.velrefen.mvc.view_operations.PaymentListViewOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Invoice;

public class InvoicesController<V extends PaymentListViewOperations>
        extends PaginationController<Invoice, V>
        implements PaymentListControllerOperations<V> {

    private InvoiceModelOperations invoiceModel;

    public InvoicesController() {
        invoiceModel = new InvoiceModel();
    }

    @Override
    public void onTakeView(V view, boolean restoring) {
        // The list's adapter is made here, and the base binds the pagination to it.
        view.showBaseConfigurationItem(LocalRepository.getInstance().getUserBaseConfigurationItem());
        super.onTakeView(view, restoring);
    }

    @Override
    public void loadPage(int page, ItemsLoader<Invoice> loader) {
        // page is passed to the model unchanged, with a page size of 10.
        invoiceModel.getBillings(page,
                10,
                (invoices, hasMore) -> {
                    // hasMore from the model is forwarded unchanged, together with the invoices.
                    loader.onItemsLoaded(invoices, hasMore);
                    if (isViewAttached()) getView().hideRefreshing();
                },
                responseError -> {
                    // The base class is told about the failure before the view hides its
                    // indicators and shows the message.
                    onLoadingError();
                    if (isViewAttached()) {
                        getView().hideRefreshing();
                        getView().hideLoading();
                        getView().showIconMessage(responseError.getMessage());
                    }
                });
    }

    @Override
    public void reloadPages() {
        if (isViewAttached()) getView().showLoading();
        super.reloadPages();
    }

    @Override
    public void refreshData() {
        // The refresh indicator is hidden at once. A reload starts only when no page request is
        // running, so a refresh during a load does not start a second one. With no view attached,
        // nothing happens.
        if (isViewAttached()) {
            getView().hideRefreshing();
            if (!isPageLoading()) reloadPages();
        }
    }
}

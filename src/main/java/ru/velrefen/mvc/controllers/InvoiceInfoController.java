/*
 * Controller for one invoice's detail screen, identified by the id given at construction. On
 * attach, it caches the user from LocalRepository and shows the user's base configuration item.
 * loadInvoice fetches the invoice through InvoiceModel, caches it and moves the view between
 * loading, content and message states. The cached invoice later supplies the title for the receipt
 * analytics event.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.InvoiceInfoControllerOperations;
import ru.velrefen.mvc.model_operations.InvoiceModelOperations;
import ru.velrefen.mvc.models.InvoiceModel;
import ru.velrefen.mvc.view_operations.InvoiceInfoViewOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.User;

public class InvoiceInfoController<V extends InvoiceInfoViewOperations>
        extends MainController<V>
        implements InvoiceInfoControllerOperations<V> {

    private long invoiceId;
    private Invoice cachedInvoice;
    private User cachedUser;
    private InvoiceModelOperations invoiceModel;

    public InvoiceInfoController(long invoiceId) {
        this.invoiceId = invoiceId;
        this.invoiceModel = new InvoiceModel();
    }

    @Override
    public void onTakeView(V view, boolean restoring) {
        super.onTakeView(view, restoring);
        // The user is read only on the first attach and kept across later attaches, so getUser
        // returns null until onTakeView has run.
        if (cachedUser == null) {
            cachedUser = LocalRepository.getInstance().getUserInfo();
        }
        if (isViewAttached()) {
            getView().showBaseConfigurationItem(LocalRepository.getInstance().getUserBaseConfigurationItem(), invoiceId);
        }
    }

    @Override
    public void loadInvoice() {
        if (isViewAttached()) {
            getView().hideContent();
            getView().showLoading();
        }
        // On failure the content stays hidden, so only the message is visible. A loaded invoice is
        // cached even when no view is attached, but it is shown only if one is.
        invoiceModel.getBillingInfo(invoiceId,
                invoice -> {
                    cachedInvoice = invoice;
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showContent();
                        getView().showInfo(invoice);
                    }
                },
                responseError -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showIconMessage(responseError.getMessage());
                    }
                });

    }

    @Override
    public void onPayClicked(Invoice invoice) {
        getView().showPayScreen(invoice);
    }

    @Override
    public User getUser() {
        return cachedUser;
    }

    @Override
    public void sendReceiptViewEventToGa() {
        // Reads the invoice stored by the last successful loadInvoice, so a load must have
        // completed before this is called.
        AnalyticsHelper.sendEvent("\u041c\u0435\u043d\u044e '\u0424\u0438\u043d\u0430\u043d\u0441\u044b'-'\u0423\u0441\u043b\u0443\u0433\u0438'",
                "fin_additional: \u041e\u0442\u043a\u0440\u044b\u0442\u0430 \u043a\u0432\u0438\u0442\u0430\u043d\u0446\u0438\u044f \u0441\u0447\u0435\u0442\u0430",
                cachedInvoice.getTitle());
    }
}

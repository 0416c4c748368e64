/*
 * View contract for one invoice: display its data, show or hide loading and content, and open the
 * payment screen or show the base configuration item.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;

public interface InvoiceInfoViewOperations extends MVC.ViewOperations {
    void showInfo(Invoice invoice);
    void showPayScreen(Invoice invoice);
    /**
     * The invoice id is passed along with the item so the view can link the two.
     */
    void showBaseConfigurationItem(final ConfigurationItem baseConfigurationItem, long invoiceId);
    void showContent();
    void hideContent();
    void showLoading();
    void hideLoading();
}

/*
 * View contract for a request's invoices, with loading and empty states and the base configuration
 * item shown.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Request;

public interface RequestInvoicesViewOperations extends MVC.ViewOperations {
    void showRequest(Request request);
    void showBaseConfigurationItem(final ConfigurationItem baseConfigurationItem);

    void showEmpty();

    void showLoading();
    void hideLoading();
}

/*
 * Callbacks the request details controller uses to render the request, toggle the progress view,
 * add payments and open a downloaded file.
 */
package ru.velrefen.screens.requests.details.info;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.Request;

interface RequestFullInfoViewOperations extends MVC.ViewOperations {

    void showRequest(final Request request);

    void showLoading();

    void hideLoading();

    void showPayments(final Request request, final List<Payment> payments);
    
    void showAttachment(final String file);
}

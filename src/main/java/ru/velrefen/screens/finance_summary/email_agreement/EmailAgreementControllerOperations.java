/*
 * Controller contract for the email agreement screen, adding the agree action.
 */
package ru.velrefen.screens.finance_summary.email_agreement;

import ru.velrefen.mvc.MVC;

interface EmailAgreementControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void agreePressed();
}

/*
 * View contract the agreement controller drives: show the built text, then close on agreement.
 */
package ru.velrefen.screens.finance_summary.email_agreement;

import ru.velrefen.mvc.MVC;

interface EmailAgreementViewOperations extends MVC.ViewOperations {
    void setContent(String agreementText);
    void closeAgreement();
}

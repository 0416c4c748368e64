/*
 * View contract for the welcome screen: the controller calls showQrButton to set the QR button's
 * visibility.
 */
package ru.velrefen.screens.demonstration;

import ru.velrefen.mvc.MVC;

interface DemonstrationViewOperations extends MVC.ViewOperations {
    void showQrButton(boolean visible);
}

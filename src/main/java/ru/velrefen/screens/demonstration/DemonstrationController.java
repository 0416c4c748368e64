/*
 * Drives the welcome screen: when it takes the view, it sends a screen event to analytics and
 * shows or hides the QR button by a flag read from the local repository.
 */
package ru.velrefen.screens.demonstration;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.repository.LocalRepository;

class DemonstrationController<V extends DemonstrationViewOperations> extends MainController<V>
        implements DemonstrationControllerOperations<V> {

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
        AnalyticsHelper.sendScreenEvent("Приветствие");

        // Runs on every onTakeView, so a recreated screen re-reads the flag and sends the event
        // again.
        boolean showQr = LocalRepository.getInstance().isShowScanQrButtonOnStart();
        getView().showQrButton(showQr);
    }
}

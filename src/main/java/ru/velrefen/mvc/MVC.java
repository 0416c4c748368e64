package ru.velrefen.mvc;

/**
 * The three roles of every screen: the view shows, the controller decides, the model loads and
 * saves.
 */
public interface MVC {

    /**
     * What every screen's controller may ask of its view; AppActivity and AppFragment implement
     * these once for all screens.
     */
    interface ViewOperations {

        void showLoadingDialog();

        void showLoadingDialog(String message);

        void hideLoadingDialog();

        void showIconMessage(String message);

        void showMessage(String message);

        void showYesNoDialog(String message, String yesText, String noText, int requestCode);
    }

    interface ControllerOperations<V extends ViewOperations> {

        void onTakeView(V view, boolean restoring);

        void onLossView();
    }

    interface ModelOperations {

        @FunctionalInterface
        interface OnErrorListener {
            void onError(ModelError error);
        }
    }
}

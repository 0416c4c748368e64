package ru.velrefen.mvc.controllers;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;

/**
 * Base of the screens' controllers. A controller outlives its view (it is kept through
 * configuration changes), so results that arrive while no view is attached are dropped by
 * checking isViewAttached first.
 */
public abstract class MainController<V extends MVC.ViewOperations> implements MVC.ControllerOperations<V> {

    private V view;
    private boolean restoring;

    @Override
    public void onTakeView(final V view, final boolean restoring) {
        this.view = view;
        this.restoring = restoring;
    }

    @Override
    public void onLossView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * True when the current view was handed back after a configuration change or from the
     * StateSaver, so it can be filled from the controller's state.
     */
    public boolean isRestoring() {
        return restoring;
    }

    /**
     * Default handling of a model error: the loading dialog goes and the error's message shows.
     */
    public void onLoadingError(final ModelError error) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showIconMessage(error.getErrorMessage());
        }
    }
}

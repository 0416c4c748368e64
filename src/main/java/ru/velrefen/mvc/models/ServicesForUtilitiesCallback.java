package ru.velrefen.mvc.models;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;

/**
 * Passes the root of the utilities service tree to the listener unchanged, as CategoryServicesCallback does
 * for one category.
 */
public class ServicesForUtilitiesCallback extends CategoryServicesCallback {

    public ServicesForUtilitiesCallback(ServiceModelOperations.ServicesListener servicesListener,
                                        MVC.ModelOperations.OnErrorListener onErrorListener) {
        super(servicesListener, onErrorListener);
    }
}

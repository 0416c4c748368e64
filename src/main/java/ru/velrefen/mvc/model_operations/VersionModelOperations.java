/*
 * Declares one call that sends the app version, OS type and OS version as strings and reports a
 * CheckVersionResult to its listener.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.CheckVersionResult;

/**
 * Every method returns void and reports through listeners.
 */
public interface VersionModelOperations extends MVC.ModelOperations {
    void checkVersion(String applicationVersion, String osType, String osVersion, CheckVersionListener listener, OnErrorListener errorListener);

    interface CheckVersionListener {
        void onVersionChecked(CheckVersionResult result);
    }
}

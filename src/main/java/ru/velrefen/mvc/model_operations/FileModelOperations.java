package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;

/**
 * Every method returns void and reports through listeners.
 */
public interface FileModelOperations extends MVC.ModelOperations {
    /**
     * Saves the file at url into the app's cache under fileName and hands back its local path.
     */
    void downloadFile(String url, String fileName, FileDownloadListener listener, OnErrorListener errorListener);

    interface FileDownloadListener {
        void onFileDownloaded(String path);
    }
}

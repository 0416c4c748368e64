package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.Properties;

/**
 * Every method returns void and reports through listeners. Properties and file params are cached
 * locally before their listener runs.
 */
public interface PropertiesModelOperations extends MVC.ModelOperations {
    void getProperties(PropertiesListener listener, OnErrorListener errorListener);
    void getFileParams(FileParamsListener listener, OnErrorListener errorListener);
    void getAppLink(AppLinkListener listener, OnErrorListener errorListener);
    void loadLegalName(LegalNameListener listener, OnErrorListener errorListener);

    interface PropertiesListener {
        void onPropertiesLoaded(Properties properties);
    }

    interface FileParamsListener {
        void onFileParamsLoaded(FileParams fileParams);
    }

    interface AppLinkListener {
        void onAppLinkLoaded(AppLink appLink);
    }

    /**
     * Receives only the company's legal name as text.
     */
    interface LegalNameListener {
        void onLegalNameLoaded(String legalName);
    }
}

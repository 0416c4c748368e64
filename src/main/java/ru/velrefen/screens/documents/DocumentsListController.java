package ru.velrefen.screens.documents;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.models.Document;

/**
 * The tenant's files page by page, or the preloaded list as its only page. A tapped document is
 * kept until its download starts.
 */
class DocumentsListController<V extends DocumentsListViewOperations> extends PaginationController<Document, V>
        implements DocumentsControllerOperations<V> {

    private static final int PAGE_SIZE = 10;

    private final UserModelOperations userModel = new UserModel();
    private List<Document> preloadDocuments;
    private Document clickedDocument;

    @Override
    public void setPreloadDocuments(final List<Document> documents) {
        preloadDocuments = documents;
    }

    @Override
    public void loadPage(final int page, final ItemsLoader<Document> loader) {
        if (preloadDocuments != null) {
            loader.onItemsLoaded(preloadDocuments, false);
            return;
        }
        if (isViewAttached() && page == 0) getView().showLoading();
        userModel.getUserFiles(page, PAGE_SIZE, (documents, isLastPage) -> {
            if (isViewAttached()) getView().hideLoading();
            loader.onItemsLoaded(documents, !isLastPage);
        }, error -> {
            onLoadingError();
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showIconMessage(error.getMessage());
            }
        });
    }

    @Override
    public void saveDocumentClicked(final Document document) {
        clickedDocument = document;
    }

    @Override
    public void downloadFile() {
        if (clickedDocument == null) return;
        MediaHelper.downloadFile(clickedDocument.getPreviewUrl(), clickedDocument.getName(),
                App.getContext().getString(R.string.docs_downloading_description), clickedDocument.getName(),
                () -> {
                    if (isViewAttached()) {
                        getView().showIconMessage(App.getContext().getString(R.string.downloading_attachment_error));
                    }
                });
    }
}

package ru.velrefen.screens.documents;

import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.Document;

public interface DocumentsListViewOperations extends PaginationViewOperations<Document> {

    void showLoading();

    void hideLoading();

    /**
     * Starts the download of the document saved by saveDocumentClicked, once storage may be written.
     */
    void loadDocument();
}

package ru.velrefen.screens.documents;

import java.util.List;

import ru.velrefen.mvc.controller_operations.PaginationControllerOperations;
import ru.velrefen.repository.models.Document;

public interface DocumentsControllerOperations<V extends DocumentsListViewOperations> extends PaginationControllerOperations<V> {

    /**
     * A list handed in by the caller (the house's documents) is shown instead of the tenant's
     * files from the server.
     */
    void setPreloadDocuments(List<Document> documents);

    void saveDocumentClicked(Document document);

    void downloadFile();
}

package ru.velrefen.screens.requests.details.chat;

import ru.velrefen.mvc.controllers.PaginationController;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.repository.models.RequestComment;

/**
 * Loads the request's messages, newest first, and sends the tenant's new ones.
 */
class RequestChatController<V extends RequestChatViewOperations> extends PaginationController<RequestComment, V> {

    private static final int PAGE_SIZE = 20;

    private final RequestModelOperations requestModel = new RequestModel();
    private long requestId;

    void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public void loadPage(int page, ItemsLoader<RequestComment> loader) {
        requestModel.getComments(requestId, page, PAGE_SIZE, loader::onItemsLoaded, e -> {
            onLoadingError();
            if (isViewAttached()) getView().showIconMessage(e.getMessage());
        });
    }

    /**
     * A message of nothing but spaces is not sent. Once the server holds the message, the chat is
     * loaded again from its newest page.
     */
    void sendMessage(String text) {
        if (text == null || text.trim().isEmpty()) return;
        getView().showLoadingDialog();
        requestModel.createComment(new RequestComment(requestId, text.trim()), comment -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().clearMessageInput();
            }
            reloadPages();
        }, e -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showIconMessage(e.getMessage());
            }
        });
    }
}

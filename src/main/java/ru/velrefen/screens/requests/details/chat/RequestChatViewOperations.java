package ru.velrefen.screens.requests.details.chat;

import ru.velrefen.mvc.view_operations.PaginationViewOperations;
import ru.velrefen.repository.models.RequestComment;

/**
 * A request's chat: its messages page by page and the field a new one is typed in.
 */
interface RequestChatViewOperations extends PaginationViewOperations<RequestComment> {

    void clearMessageInput();
}

/*
 * Gives the comment string its own row type. The value is set once and never changes.
 */
package ru.velrefen.adapters.adapter_items;

/**
 * The tenant's description of the request.
 */
public class RequestComment {

    private final String requestComment;

    public RequestComment(String requestComment) {
        this.requestComment = requestComment;
    }

    public String getRequestComment() {
        return requestComment;
    }
}

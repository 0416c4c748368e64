package ru.velrefen.repository.models;

/**
 * A message in a request's chat: the tenant's own (fromClient) or the company staff's.
 */
public class RequestComment {

    private long id;
    private long ticketId;
    private String text;
    private String authorName;
    private boolean fromClient;
    private String ctime;

    /**
     * A new message of the tenant to the request's chat.
     */
    public RequestComment(long ticketId, String text) {
        this.ticketId = ticketId;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean isFromClient() {
        return fromClient;
    }

    public String getCtime() {
        return ctime;
    }
}

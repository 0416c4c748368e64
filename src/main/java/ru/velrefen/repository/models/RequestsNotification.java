package ru.velrefen.repository.models;

/**
 * The unread news of one request (GET client/information/notifies/count); the requests' badge
 * adds up their counts.
 */
public class RequestsNotification {

    private int count;

    public int getCount() {
        return count;
    }
}

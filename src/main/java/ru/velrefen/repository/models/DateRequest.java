package ru.velrefen.repository.models;

/**
 * A calendar slot of a request: the day and the time range on it, as the server writes them.
 */
public class DateRequest {

    private String date;
    private String from;
    private String to;

    public DateRequest(String date, String from, String to) {
        this.date = date;
        this.from = from;
        this.to = to;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}

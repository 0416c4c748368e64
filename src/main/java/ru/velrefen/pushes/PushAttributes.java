package ru.velrefen.pushes;

/**
 * What a push carries besides its text: its type names the screen a tap opens.
 */
public final class PushAttributes {

    private PushAttributes() {
    }

    public enum Type {
        TICKET,
        TICKET_MESSAGE,
        NEWS,
        NEWS_COMMENT,
        BILL,
        BILLS,
        PERSONAL_ACCOUNT_UTILITIES,
        PERSONAL_ACCOUNT_REPAIRS,
        METERS_CONFIGURATION_ITEM,
        NEW_DOCUMENT,
        UNDEFINED
    }
}

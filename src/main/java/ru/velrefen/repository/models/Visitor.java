package ru.velrefen.repository.models;

/**
 * A guest on a pass (reception) request.
 */
public class Visitor {

    /**
     * Takes over the values of another visitor, so an entry edited in a list stays the same
     * instance. No field of a visitor is read by the present code yet.
     */
    public void copy(Visitor other) {
    }
}

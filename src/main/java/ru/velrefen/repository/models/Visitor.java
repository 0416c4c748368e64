package ru.velrefen.repository.models;

/**
 * A guest on a pass (reception) request.
 */
public class Visitor {

    private String fullName;

    public Visitor(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Takes over the values of another visitor, so an entry edited in a list stays the same
     * instance.
     */
    public void copy(Visitor other) {
        fullName = other.fullName;
    }
}

package ru.velrefen.repository.models;

/**
 * A car on a pass (reception) request.
 */
public class Transport {

    private String number;

    public Transport(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Takes over the values of another transport, so an entry edited in a list stays the same
     * instance.
     */
    public void copy(Transport other) {
        number = other.number;
    }
}

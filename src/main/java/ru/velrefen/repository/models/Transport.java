package ru.velrefen.repository.models;

/**
 * A car on a pass (reception) request.
 */
public class Transport {

    /**
     * Takes over the values of another transport, so an entry edited in a list stays the same
     * instance. No field of a transport is read by the present code yet.
     */
    public void copy(Transport other) {
    }
}

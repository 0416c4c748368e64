// Replacement for the app's server, which can't be had here: an answer that is not JSON (a page, a file).
package ru.velrefen.stubserver;

/**
 * A body the server sends as it is, with its content type.
 */
final class RawBody {

    final String contentType;
    final byte[] bytes;

    RawBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }
}

/*
 * Holds a stored file's hash, name and URL, each set through a setter; name and absoluteUrl can
 * also be read back.
 */
package ru.velrefen.repository.models;

/**
 * A stored file: its hash, display name and full download URL.
 */
public class HashAttachment {

    private String fileHash;
    private String name;
    private String absoluteUrl;

    /**
     * Only written here; no getter for the hash appears in this class.
     */
    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public void setAbsoluteUrl(String absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
    }
}

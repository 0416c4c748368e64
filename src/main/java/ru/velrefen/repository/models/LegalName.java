package ru.velrefen.repository.models;

/**
 * The managing company's legal name.
 */
public class LegalName {

    private String legalName;

    public String getLegalName() {
        return legalName;
    }
}

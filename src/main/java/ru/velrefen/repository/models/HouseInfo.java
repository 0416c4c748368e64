package ru.velrefen.repository.models;

import java.util.List;

/**
 * What the house info screen shows about one address: photos (the first is the main one),
 * description, contacts, documents and the house's figures.
 */
public class HouseInfo {

    /**
     * Descriptions longer than this are shown cut, with a button for the full text.
     */
    private static final int SHORT_DESCRIPTION_LENGTH = 200;

    private String name;
    private String description;
    private String phone;
    private String email;
    private String url;
    private List<AttachedFile> photos;
    private List<Document> documents;
    private AdditionalHouseInfo additionalInfo;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDescriptionLong() {
        return description != null && description.length() > SHORT_DESCRIPTION_LENGTH;
    }

    /**
     * The description as is, or its first SHORT_DESCRIPTION_LENGTH characters and an ellipsis.
     */
    public String getFormattedShortDescription() {
        if (!isDescriptionLong()) {
            return description;
        }
        return description.substring(0, SHORT_DESCRIPTION_LENGTH).trim() + "…";
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public List<AttachedFile> getPhotos() {
        return photos;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public AdditionalHouseInfo getAdditionalInfo() {
        return additionalInfo;
    }
}

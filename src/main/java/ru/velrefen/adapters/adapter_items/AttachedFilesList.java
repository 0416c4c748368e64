package ru.velrefen.adapters.adapter_items;

import java.util.List;

import ru.velrefen.repository.models.AttachedFile;

/**
 * A row of attachments: photos (isPhotos) or other files. The list is the request's own, so rows
 * removed in the row are removed from the request.
 */
public class AttachedFilesList {
    private final List<AttachedFile> attachedFiles;
    private final int count;
    private final boolean isPhotos;
    private int photoMaxCount;

    public AttachedFilesList(List<AttachedFile> attachedFiles, int count, boolean isPhotos) {
        this.attachedFiles = attachedFiles;
        this.count = count;
        this.isPhotos = isPhotos;
    }

    public List<AttachedFile> getAttachedFiles() {
        return attachedFiles;
    }

    public int getCount() {
        return count;
    }

    public boolean isPhotos() {
        return isPhotos;
    }

    public int getPhotoMaxCount() {
        return photoMaxCount;
    }

    public void setPhotoMaxCount(int photoMaxCount) {
        this.photoMaxCount = photoMaxCount;
    }
}

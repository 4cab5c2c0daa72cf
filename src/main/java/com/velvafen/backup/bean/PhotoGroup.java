/*
 * Groups a folder name, the path of the image shown first, and that folder's FileInfo list. Each
 * is set separately, so nothing here keeps topImagePath in step with image.
 */
package com.velvafen.backup.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The local images of one folder.
 */
public class PhotoGroup implements Serializable {
    private String folderName;
    private String topImagePath;
    private List<FileInfo> image;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this group.
     */
    public List<FileInfo> getImage() {
        return image;
    }

    public void setImage(List<FileInfo> image) {
        this.image = image;
    }
}

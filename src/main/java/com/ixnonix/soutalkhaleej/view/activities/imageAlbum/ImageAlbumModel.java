package com.ixnonix.soutalkhaleej.view.activities.imageAlbum;

import java.io.Serializable;

/**
 * One image of an album. Serializable because ImageAlbumActivity passes the list in a Bundle.
 */
public class ImageAlbumModel implements Serializable {

    private String imageUrl;

    private String description;

    public ImageAlbumModel(String imageUrl, String description) {
        this.imageUrl = imageUrl;
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * May be null or empty.
     */
    public String getDescription() {
        return description;
    }
}

/*
 * Holds one image location string, set by the constructor and returned unchanged by getImage.
 */
package com.syreTor.images;

/**
 * One image of the images table: its location as a URI string, a file path or a content:// URI.
 */
public class ImageModel {

    String image;

    public ImageModel(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}

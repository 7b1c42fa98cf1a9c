package com.quavirio.carcenter.widget.photopick;

/**
 * A picture of an ImageSelectorFolder.
 */
public class ImageSelectorImage {

    public String path;

    public ImageSelectorImage(String path) {
        this.path = path;
    }
}

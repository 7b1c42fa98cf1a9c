package com.quavirio.carcenter.widget.photopick;

/**
 * A picture of an ImageSelectorFolder.
 */
public class ImageSelectorImage {
}

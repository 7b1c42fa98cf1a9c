/*
 * Data holder for an image folder with its path, display name, cover image and image list; two
 * folders are equal when their paths match.
 */
package com.quavirio.carcenter.widget.photopick;

import android.text.TextUtils;

import java.util.List;

public class ImageSelectorFolder {

    public String path;
    public String name;
    public ImageSelectorImage cover;
    public List<ImageSelectorImage> imageSelectorImages;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            ImageSelectorFolder other = (ImageSelectorFolder) o;
            // Equality ignores name, cover and images, and two folders with null paths compare
            // equal.
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when o is not a folder, so the result falls back to identity.
        return super.equals(o);
    }
}

/*
 * build hands back the one instance the Builder filled, so calling build twice yields the same
 * shared object. The fields are package-private and are read directly by code in this package.
 */
package com.quavirio.carcenter.widget.photoviewer;

import java.util.ArrayList;

/**
 * What ImagePagerActivity shows: the picture URLs and the one to start at.
 */
public class PictureConfig {

    ArrayList<String> list;
    int position;

    public static class Builder {
        private final PictureConfig config = new PictureConfig();

        public Builder setListData(ArrayList<String> list) {
            config.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}

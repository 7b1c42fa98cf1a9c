/*
 * Data for one tab group: a title with a display name and count, plus that group's images.
 */
package com.quavirio.xframe.view.picturebrows;

import com.quavirio.carcenter.bean.car.CarDetails;

import java.util.ArrayList;

public class PictureBrowsBean {
    public PictureBrowsTitleBean title;
    /**
     * Starts out empty rather than null, so size() can be read at once. The title, by contrast,
     * stays null until it is assigned.
     */
    public ArrayList<CarDetails> urlList = new ArrayList<>();

    public static class PictureBrowsTitleBean {
        public String name;
        public int number;
    }
}

/*
 * Serializable holder for one car's price text, title, url, car and series ids, series name, and
 * an isShowContent flag that starts false.
 */
package com.quavirio.carcenter.bean.car;

import java.io.Serializable;

public class CarDetails implements Serializable {
    public String price;
    public String title;
    public String url;
    public int carId;
    public int serialId;
    public String serialName;
    public boolean isShowContent = false;

    private static final long serialVersionUID = -3859796154578058202L;
}

/*
 * Groups a brand name with its priceSerialInfo list of DealerSerial entries, exposed through
 * public fields and getters.
 */
package com.quavirio.carcenter.bean;

import java.util.List;

public class DealerSerialBean implements java.io.Serializable {
    public String brandName;
    public List<DealerSerial> priceSerialInfo;

    public String getBrandName() {
        return brandName;
    }

    public List<DealerSerial> getPriceSerialInfo() {
        return priceSerialInfo;
    }

}

package com.quavirio.carcenter.bean.city;

import java.io.Serializable;

/**
 * A county of a city (City.countrylist).
 */
public class Country implements Serializable {
}

package com.dalvovan.android.models.vpn;

import java.io.Serializable;

/**
 * A server's map position, latitude and longitude as the API gives them (text).
 */
public class Location implements Serializable {

    /**
     * Kept as text, so parse these before comparing or calculating with them.
     */
    private final String lat;
    private final String lon;

    public Location(String lat, String lon) {
        this.lat = lat;
        this.lon = lon;
    }
}

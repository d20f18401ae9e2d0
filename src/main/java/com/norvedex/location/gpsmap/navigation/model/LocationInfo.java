package com.norvedex.location.gpsmap.navigation.model;

/**
 * Plain location holder. Zoom starts at 0, the coordinates and altitude at 0.0, and the strings at
 * null.
 */
public class LocationInfo {
    double altitude;
    String country;
    double latitude;
    double longitude;
    String name;
    String region;
    String timeDisplay;
    String timeText;
    int zoom = 0;

    public int getZoom() {
        return this.zoom;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setName(String n) {
        this.name = n;
    }

    public String getName() {
        return this.name;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return this.country;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return this.region;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setTimeText(String text) {
        this.timeText = text;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getTimeText() {
        return this.timeText;
    }

    public void setTimeDisplay(String time) {
        this.timeDisplay = time;
    }

    public String getTimeDisplay() {
        return this.timeDisplay;
    }

    public double getAltitude() {
        return this.altitude;
    }

    /**
     * Uses Java's default double formatting with no space, e.g. "48.85,2.35". Small magnitudes
     * switch to exponent form, e.g. 0.0001 gives "1.0E-4". Altitude is not included.
     */
    public String toCoordinates() {
        return this.latitude + "," + this.longitude;
    }
}

/*
 * Mutable holder for one place: coordinates and altitude, descriptive text such as name, region,
 * country and vicinity, two time strings, and display values such as zoom, icon, types, rating and
 * marker. Each field has a plain getter and setter with no checks, and toCoordinates joins
 * latitude and longitude into one string.
 */
package com.norvedex.location.gpsmap.navigation.model;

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
    String vicinity;
    String icon;
    String types;
    double rating;
    int marker;

    public String getVicinity() {
        return this.vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTypes() {
        return this.types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public double getRating() {
        return this.rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getMarker() {
        return this.marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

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
     * Joins with a comma and no space, the shape WeatherTask splits on; Double.toString prints
     * 48.85 and 2.35 as "48.85,2.35", but a value under 0.001 comes out in E notation, so 0.0005
     * becomes 5.0E-4.
     */
    public String toCoordinates() {
        return this.latitude + "," + this.longitude;
    }
}

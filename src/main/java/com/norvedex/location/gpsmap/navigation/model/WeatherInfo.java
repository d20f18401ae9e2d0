/*
 * Plain holder for one weather reading: a numeric id, a short main label with a longer
 * description, an icon, and temperature and pressure kept as strings exactly as given, with no
 * unit conversion. It is built either all at once through the six-argument constructor or empty
 * and then filled through setters.
 */
package com.norvedex.location.gpsmap.navigation.model;

public class WeatherInfo {
    private String description;
    private int id;
    private String icon;
    private String main;
    private String pressure;
    private String temperature;

    public WeatherInfo(int id, String main, String description, String temperature, String pressure, String icon) {
        this.id = id;
        this.main = main;
        this.description = description;
        this.temperature = temperature;
        this.pressure = pressure;
        this.icon = icon;
    }

    /**
     * Leaves the strings null and id 0 until the setters fill them.
     */
    public WeatherInfo() {
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int idInput) {
        this.id = idInput;
    }

    public int getId() {
        return this.id;
    }

    public void setMain(String mainInput) {
        this.main = mainInput;
    }

    public String getMain() {
        return this.main;
    }

    public void setDescription(String descriptionInput) {
        this.description = descriptionInput;
    }

    public String getDescription() {
        return this.description;
    }

    public void setTemperature(String temperatureInput) {
        this.temperature = temperatureInput;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public void setPressure(String pressInput) {
        this.pressure = pressInput;
    }

    public String getPressure() {
        return this.pressure;
    }
}

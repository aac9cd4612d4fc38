// Stand-in for the AMap SDK's LocalWeatherLive: the live weather of a city.
package com.amap.api.services.weather;

/**
 * This class lacks the getProvince and getAdCode methods that AMap's class has.
 */
public class LocalWeatherLive {
    private final String[] row;

    /** city, weather, temperature, windDirection, windPower, humidity, reportTime. */
    LocalWeatherLive(String[] row) {
        this.row = row;
    }

    public String getCity() { return row[0]; }
    public String getWeather() { return row[1]; }
    public String getTemperature() { return row[2]; }
    public String getWindDirection() { return row[3]; }
    public String getWindPower() { return row[4]; }
    public String getHumidity() { return row[5]; }
    public String getReportTime() { return row[6]; }
}

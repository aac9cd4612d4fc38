/*
 * Holds one device's IMEI, display name and distance exactly as received; the fields never change
 * after construction, and name and distance may be empty strings.
 */
package evvanix.test.com.gps.model;

/**
 * One device of the member's device list, with today's distance.
 */
public class DeviceInfo {
    private final String imei;
    private final String name;
    private final String distance;

    public DeviceInfo(String imei, String name, String distance) {
        this.imei = imei;
        this.name = name;
        this.distance = distance;
    }

    public String getImei() {
        return imei;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }
}

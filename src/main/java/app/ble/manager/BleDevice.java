/*
 * Plain holder pairing a device's display name with its MAC address.
 */
package app.ble.manager;

public class BleDevice {
    public String name;
    public String mac;

    public BleDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }
}

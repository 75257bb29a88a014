package ai.dui.sdk.xiaolu.model;

/**
 * Charging state read by ChargingInfoAdapter: whether the card charges, the charger current and
 * the temperature in degrees.
 */
public class ChargingInformation {
    public final boolean charging;
    public final int charger;
    public final double temperature;

    public ChargingInformation(boolean charging, int charger, double temperature) {
        this.charging = charging;
        this.charger = charger;
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        return "ChargingInformation{charging=" + charging + ", charger=" + charger + ", temperature=" + temperature + '}';
    }
}

/*
 * Decodes a seven-byte charging report into a ChargingInformation holding a signed charger value
 * and a temperature in degrees.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.ByteUtil;
import ai.dui.sdk.xiaolu.model.ChargingInformation;

public class ChargingInfoAdapter implements DataAdapter<ChargingInformation> {
    public static final int VALUE_LENGTH = 7;
    public static final int TEMPERATURE_ERROR_VALUE = 100;

    @Override
    public ChargingInformation fromByte(byte[] data) {
        // byte-1:charging status, byte-2:positive or negative charger, byte-3-4:Charger value,
        // byte-5:positive or negative temperature, byte-6-7:temperature value in 0.1 C
        if (data.length != VALUE_LENGTH) {
            throw new RuntimeException("charging information adapter illegal, length=" + data.length);
        }
        // Java bytes are signed, so a flag byte counts as set only for values 0x01 to 0x7F.
        boolean isCharging = data[0] > 0x00;
        boolean negativeCharging = data[1] > 0x00;
        int charger = ByteUtil.byteTwoToIntLittle(data, 2);
        if (negativeCharging) {
            charger *= -1;
        }
        boolean negativeTemp = data[4] > 0x00;
        int temp = ByteUtil.byteTwoToIntLittle(data, 5);
        double realTemp;
        // A negative flag with raw value TEMPERATURE_ERROR_VALUE is reported as Double.MIN_VALUE,
        // the smallest positive double.
        if (negativeTemp && temp == TEMPERATURE_ERROR_VALUE) {
            realTemp = Double.MIN_VALUE;
        } else {
            // Example: negative flag and raw 25 give -25, then -2.5.
            realTemp = negativeTemp ? -temp : temp;
            realTemp = realTemp * 0.1;
        }
        return new ChargingInformation(isCharging, charger, realTemp);
    }
}

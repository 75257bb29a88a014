/*
 * Returns one byte as an unsigned value, so 0xFF gives 255 rather than -1; any other length
 * throws.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

public class Int8Adapter implements DataAdapter<Integer> {
    @Override
    public Integer fromByte(byte[] data) {
        if (data.length != 1) {
            throw new RuntimeException("value length=" + data.length);
        }

        return 0xff & data[0];
    }
}

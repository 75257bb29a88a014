/*
 * Reads exactly two bytes at offset 0 with ByteUtil into an Integer; any other length throws.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.ByteUtil;

public class Int16Adapter implements DataAdapter<Integer> {

    @Override
    public Integer fromByte(byte[] data) {
        if (data.length != 2) {
            throw new RuntimeException("value length=" + data.length);
        }
        return ByteUtil.byteTwoToIntLittle(data, 0);
    }
}

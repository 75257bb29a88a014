/*
 * Reads four bytes at offset 0 with ByteUtil; the length is not checked here.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.ByteUtil;

public class IntegerAdapter implements DataAdapter<Integer> {

    @Override
    public Integer fromByte(byte[] data) {
        return ByteUtil.byteFourToIntLittle(data, 0);
    }
}

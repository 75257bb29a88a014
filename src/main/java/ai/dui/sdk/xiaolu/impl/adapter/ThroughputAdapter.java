/*
 * Wraps a two-byte count, read at offset 0 by ByteUtil, in a Throughput.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.ByteUtil;
import ai.dui.sdk.xiaolu.model.Throughput;

public class ThroughputAdapter implements DataAdapter<Throughput> {
    @Override
    public Throughput fromByte(byte[] data) {
        int size = ByteUtil.byteTwoToIntLittle(data, 0);
        return new Throughput(size);
    }
}

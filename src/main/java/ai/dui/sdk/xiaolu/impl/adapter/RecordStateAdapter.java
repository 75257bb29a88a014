/*
 * Turns a record-state reply into its state byte plus, for a nonzero state, an error text.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.log.Log;
import ai.dui.sdk.xiaolu.model.RecordStateInfo;

import java.util.Arrays;

public class RecordStateAdapter implements DataAdapter<RecordStateInfo> {
    public String TAG = "RecordStateAdapter";

    @Override
    public RecordStateInfo fromByte(byte[] data) {
        // data[0]: state, 0x00 when recording works; data[5] onward: error message
        byte state = data[0];
        Log.d(TAG, "state is : " + state);
        String errMsg = "";
        if (state != 0) {
            // Bytes 1 to 4 are skipped; with a nonzero state, input shorter than five bytes makes
            // copyOfRange throw, and an empty array already fails at data[0].
            byte[] errBytes = Arrays.copyOfRange(data, 5, data.length);
            errMsg = new String(errBytes);
        }

        return new RecordStateInfo(state, errMsg);
    }
}

/*
 * Ignores the response bytes and returns a new NoBody, for replies that carry no data.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.model.NoBody;

public class NoBodyAdapter implements DataAdapter<NoBody> {
    @Override
    public NoBody fromByte(byte[] data) {
        return new NoBody();
    }
}

package ai.dui.sdk.xiaolu.model;

import ai.dui.sdk.xiaolu.impl.Payload;

/**
 * The result of a request whose reply carries no data; as a payload it sends no body.
 */
public class NoBody implements Payload {

    @Override
    public byte[] getByteData() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return "NoBody";
    }
}

/*
 * Decodes the whole response as text in the platform default charset.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

public class StringAdapter implements DataAdapter<String> {
    @Override
    public String fromByte(byte[] data) {
        return new String(data);
    }
}

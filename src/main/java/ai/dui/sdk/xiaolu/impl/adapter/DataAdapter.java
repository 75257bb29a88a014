/*
 * Turns the data bytes of a response into the result type handed to a callback.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

public interface DataAdapter<T> {
    T fromByte(byte[] data);
}

/*
 * Reports transfer progress for a file as a position out of a total.
 */
package ai.dui.sdk.xiaolu;

public interface TransportProgressListener {
    void onProgress(String filePath, int position, int total);
}

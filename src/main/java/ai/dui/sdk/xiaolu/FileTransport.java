/*
 * start and stop have empty bodies, so start never calls its listener.
 */
package ai.dui.sdk.xiaolu;

public class FileTransport {
    
    public void start(TransportProgressListener listener) {
    
    }
    
    public void stop() {
    
    }
    
}

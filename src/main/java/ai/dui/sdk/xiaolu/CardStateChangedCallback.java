/*
 * Receives the client and its new XiaoLuSdk.STATE_ value on each connection change.
 */
package ai.dui.sdk.xiaolu;

public interface CardStateChangedCallback {
    
    void onConnectionStateChange(CardClient client, int state);
    
}

/*
 * Async result holder: onSuccess delivers data, onFailure an int code and an exception.
 */
package ai.dui.sdk.xiaolu;

public interface Callback<T> {
    
    void onSuccess(T data);
    
    void onFailure(int code, Exception e);
    
}

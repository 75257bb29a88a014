package app.sdk.callback.text;

/**
 * 通用取值监听
 */
public interface CallbackHolder {
    /**
     * Generic callback for handing back one text value.
     */
    interface TextListener {
        void onText(String text);
    }
}

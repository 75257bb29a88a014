package org.prinolor.android.live;

/**
 * The state of a screen's loading: loading, success or error, with a code and a message.
 */
public class LoadState {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    public final int type;
    public final int code;
    public final String msg;

    public LoadState(int type, int code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }
}

package com.dalreria.comm.library.live.interfaces;

import android.content.Context;

/** Called when the server answers that the login token has expired. */
public interface TokenOutListener {
    void tokenOut(Context context, int code, String msg);
}

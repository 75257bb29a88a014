/* Stand-in for the Tencent real-time calling kit (com.tencent.liteav.trtccalling; not served by the registry, and a calling service that cannot be had here): only the members this app calls. */
package com.tencent.liteav.trtccalling.model.impl;

import android.widget.Toast;

import com.tencent.liteav.trtccalling.model.TUICalling;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.Arrays;

/** Places calls. No calling service can be reached here: a call says so and places none. */
public class TUICallingManager {
    private static final TUICallingManager instance = new TUICallingManager();

    public static TUICallingManager sharedInstance() {
        return instance;
    }

    public void call(String[] userIDs, TUICalling.Type type) {
        String what = type == TUICalling.Type.AUDIO ? "语音通话" : "视频通话";
        if (TUILogin.getAppContext() != null) {
            Toast.makeText(TUILogin.getAppContext(), what + " " + Arrays.toString(userIDs) + "：通话服务不可用", Toast.LENGTH_SHORT).show();
        }
    }
}

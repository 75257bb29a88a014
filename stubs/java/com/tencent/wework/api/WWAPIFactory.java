/* Stand-in for the WeCom SDK (com.tencent.wework.api; not served by the registry): only the members this app calls. */
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

/** Makes the link to the WeCom app, which is not on this device: nothing can be sent. */
public class WWAPIFactory {
    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }
        };
    }
}

/* Stand-in for the WeCom SDK (com.tencent.wework.api; not served by the registry): only the members this app calls. */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

/** The link to the WeCom app. */
public interface IWWAPI {
    boolean registerApp(String schema);

    boolean sendMessage(BaseMessage message);
}

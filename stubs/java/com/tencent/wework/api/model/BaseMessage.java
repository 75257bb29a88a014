/* Stand-in for the WeCom SDK (com.tencent.wework.api; not served by the registry): only the members this app calls. */
package com.tencent.wework.api.model;

/** A message to send to the WeCom app. */
public class BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}

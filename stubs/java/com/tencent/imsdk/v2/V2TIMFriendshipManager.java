/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** The signed-in user's black list: messages from users on it are refused. */
public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager instance = new V2TIMFriendshipManager();

    public void addToBlackList(List<String> userIDList, V2TIMCallback callback) {
        String user = V2TIMManager.user(callback);
        if (user != null) {
            List<String> list = list(user);
            for (String id : userIDList) {
                if (!list.contains(id)) {
                    list.add(id);
                }
            }
            V2TIMManager.post(callback, 0, null);
        }
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMCallback callback) {
        String user = V2TIMManager.user(callback);
        if (user != null) {
            list(user).removeAll(userIDList);
            V2TIMManager.post(callback, 0, null);
        }
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String user = V2TIMManager.user(callback);
        if (user != null) {
            List<V2TIMFriendInfo> out = new ArrayList<>();
            for (String id : list(user)) {
                out.add(new V2TIMFriendInfo(id));
            }
            V2TIMManager.postValue(callback, out);
        }
    }

    private static List<String> list(String user) {
        List<String> list = V2TIMManager.blackLists.get(user);
        if (list == null) {
            list = new ArrayList<>();
            V2TIMManager.blackLists.put(user, list);
        }
        return list;
    }
}

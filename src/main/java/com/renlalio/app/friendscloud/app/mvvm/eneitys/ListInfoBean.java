/*
 * A node in a tree of options: each node has a key, display names and a value, and listInfo holds
 * its child nodes. It is Serializable, so whole trees can be serialized.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

public class ListInfoBean implements Serializable {

    public String paramKey;
    public String showName;
    public String value;
    public String name;
    public List<ListInfoBean> listInfo;
}

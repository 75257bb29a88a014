/*
 * A message list plus an int flag telling whether an archive is waiting to be created.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class Checkphonearchives {
    public List<MsgList> msgList;
    public int canCreateArchives;  //是否能建档 0没有待建档 1有待建档

}

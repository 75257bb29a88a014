/*
 * Requests the list of agent groups that can be switched to, with no request body.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList;

public class SalesTeamRepository extends BaseRepository {
    public void getSalesTeamList(CallBack callBack) {
        // A null body is passed, since this endpoint takes no parameters.
        sendPost("getcanchangeagentgroup", null, SalesTeamBeanList.class, true, callBack);
    }
}

/*
 * Checks a password change locally, then sends it to the repository. Each failed check posts an
 * error load state with its message and stops. The server's answer is reported through the same
 * load state.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.repository.ChangePassWordRepository;

import org.prinolor.android.utils.RxDataTool;

public class ChangePwdViewModel extends BaseViewModel<ChangePassWordRepository> {
    public ChangePwdViewModel(Application application) {
        super(application);
    }


    public void changPwd(String oldPwd, String newPwd, String confirmPwd) {
        // Length is checked first. An empty new password "" has length 0, which is less than 6, so
        // it gets the length message and never reaches the empty-input checks below. Both the new
        // password and the confirmation need at least 6 characters.
        if (newPwd.length() < 6 || confirmPwd.length() < 6) {
            getLoadState().postValue(getStateError(1, "密码长度不能少于6位！"));
            return;
        }
        // The old password has no length rule; this emptiness check is its only local test.
        if (RxDataTool.isNullString(oldPwd)) {
            getLoadState().postValue(getStateError(1, "请输入原密码"));
            return;
        }
        if (RxDataTool.isNullString(newPwd)) {
            getLoadState().postValue(getStateError(1, "请输入新密码"));
            return;
        }
        if (RxDataTool.isNullString(confirmPwd)) {
            getLoadState().postValue(getStateError(1, "请确认新密码"));
            return;
        }
        // All three strings go to the repository as entered.
        getMRepository().changePwd(oldPwd, newPwd, confirmPwd, new CallBack() {
            @Override
            public void onNext(RxResult rxResult) {
                // Success is reported as a load state with code -4 and the server message; no data
                // LiveData is involved.
                getLoadState().postValue(getStateSuccess(-4, rxResult.getMsg()));
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(1, e.getDisplayMessage()));
            }
        });
    }
}

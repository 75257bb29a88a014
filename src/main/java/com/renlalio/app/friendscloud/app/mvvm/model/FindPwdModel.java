/*
 * Drives password recovery: sendCode requests a verification code for a phone number, and findPwd
 * checks the form locally before asking the repository to reset the password. Both report only
 * through the shared load state, with success codes 1 and 2 and a separate error code per check.
 * The screen learns the outcome from that code and its message.
 */
package com.renlalio.app.friendscloud.app.mvvm.model;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dalreria.comm.library.live.BaseViewModel;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.renlalio.app.friendscloud.app.mvvm.repository.FindPwdRepository;

import org.prinolor.android.utils.RxDataTool;

/**
 * 找回密码
 */
public class FindPwdModel extends BaseViewModel<FindPwdRepository> {


    public FindPwdModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 发送验证码
     */
    public void sendCode(String phone) {
        // An empty phone stops here with error 1, and no network call is made.
        if (RxDataTool.isNullString(phone)) {
            getLoadState().postValue(getStateError(1, "请输入手机号"));
            return;
        }

        getMRepository().sendCode(phone, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                getLoadState().postValue(getStateSuccess(1, result.getMsg()));
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(2, e.getDisplayMessage()));
            }
        });
    }

    /**
     * 找回密码
     */
    public void findPwd(String phone, String code, String newPwd, String newPwd2) {
        // Checks run in a fixed order and stop at the first failure: empty phone (3), empty code
        // (4), empty new password (5), phone format (6), length (7), then mismatch (7).
        if (RxDataTool.isNullString(phone)) {
            getLoadState().postValue(getStateError(3, "请输入手机号"));
            return;
        }

        if (RxDataTool.isNullString(code)) {
            getLoadState().postValue(getStateError(4, "请输入验证码"));
            return;
        }

        if (RxDataTool.isNullString(newPwd)) {
            getLoadState().postValue(getStateError(5, "请输入新密码"));
            return;
        }

        // The format check needs a leading 1 and 11 characters after trimming. For example, a
        // 10-digit number starting with 1 posts error 6.
        if (!phone.startsWith("1") || phone.trim().length() != 11) {
            getLoadState().postValue(getStateError(6, "请输入正确手机号"));
            return;
        }

        // Both entries must be at least 6 characters long. A 5-character password fails here even
        // when the two entries match.
        if (newPwd.length() < 6 || newPwd2.length() < 6) {
            getLoadState().postValue(getStateError(7, "密码长度不能少于6位！"));
            return;
        }

        if (!newPwd.equals(newPwd2)) {
            getLoadState().postValue(getStateError(7, "两次输入的密码不一致"));
            return;
        }

        // Only the phone, code and first password are sent, since the confirmation has already
        // been compared.
        getMRepository().findPwd(phone, code, newPwd, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                getLoadState().postValue(getStateSuccess(2, result.getMsg()));
            }

            @Override
            public void onError(ApiException e) {
                getLoadState().postValue(getStateError(8, e.getDisplayMessage()));
            }
        });
    }
}

/*
 * Keeps one process-wide copy of the user and settings. The constructor loads them from
 * PreferenceUtils or makes blank ones, and each mutator edits the cached object and writes it
 * back. The token is pushed to BaseApplication at load and on every saveToken. Logout clears the
 * token, the user and the version fields, then persists them.
 */
package com.dalreria.comm.library.entitys;

import com.dalreria.comm.library.application.BaseApplication;

import org.prinolor.android.utils.PreferenceUtils;
import org.prinolor.android.utils.RxDataTool;

public class UserManager {

    private static UserManager userManager = null;


    public static UserManager getInstance() {
        // The second null check inside the lock means only the first thread to take the lock
        // builds the instance; later calls skip the lock entirely.
        if (userManager == null) {
            synchronized (UserManager.class) {
                if (userManager == null) {
                    userManager = new UserManager();
                }
                return userManager;
            }
        }
        return userManager;
    }

    CommUserInfo userInfo;
    SettingInfo settingInfo;

    private UserManager() {
        // With no stored user, a fresh object with a null token is used, so isLogin() reports
        // false; a stored user has its token re-applied to the application.
        userInfo = PreferenceUtils.getObject(CommUserInfo.class);
        if (userInfo == null) {
            userInfo = new CommUserInfo();
        } else {
            BaseApplication.getThisApplication().setToken(userInfo.token);
        }
        settingInfo = PreferenceUtils.getObject(SettingInfo.class);
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
        }
    }

    public CommUserInfo getUserInfo() {
        return userInfo;
    }

    public SettingInfo getSettingInfo() {
        return settingInfo;
    }

    public void saveAccount(String account) {
        userInfo.operatorAccount = account;
        savaUser();
    }

    /**
     * Sets the role and project id first, then delegates to the two-argument overload, which
     * updates the token and does the single save.
     */
    public void saveToken(String token, int character,boolean isBindWx,String isDeffBuildingProjectId) {
        userInfo.character = character;
        userInfo.isDeffBuildingProjectId = isDeffBuildingProjectId;
        saveToken(token,isBindWx);
    }

    public void saveToken(String token,boolean isBindWx) {
        userInfo.token = token;
        userInfo.isBindWx = isBindWx;
        BaseApplication.getThisApplication().setToken(token);
        savaUser();
    }

    /**
     * 设置微信绑定
     * @param isWxBind
     */
    public void setIsWxBind(boolean isWxBind) {
        userInfo.isBindWx = isWxBind;
        savaUser();
    }
    /**
     * 是否微信绑定信息
     * @return
     */
    public boolean getIsWxBind() {
        return userInfo.isBindWx;
    }

    /**
     * 设置用户角色 1 置业顾问， 2 服务管家
     */
    public void setRoleType(int character) {
        userInfo.character = character;
        savaUser();
    }

    /**
     * 获取用户角色 1 置业顾问， 2 服务管家
     * @return
     */
    public int getRoleType() {
        return userInfo.character;
    }

    /**
     * 当前登录信息
     * @return
     */
    public boolean isLogin(){
        // A user counts as logged in only with a non-empty token and a role above zero; for
        // example, a valid token with role 0 still returns false.
        if (RxDataTool.isNullString(userInfo.token)||getRoleType() <= 0){
            return  false;
        }else {
            return  true;
        }
    }

    public void setSettingInfo(SettingInfo settingInfo) {
        this.settingInfo = settingInfo;
        PreferenceUtils.setObject(settingInfo);
    }

    private void savaUser() {
        PreferenceUtils.setObject(userInfo);
    }

    public void logout() {
        BaseApplication.getThisApplication().setToken("");
        userInfo.clear();
        PreferenceUtils.setObject(userInfo);
        settingInfo.clear();
        PreferenceUtils.setObject(settingInfo);
        // clear() has already set the role to 0; this call writes the user to preferences once
        // more.
        setRoleType(0);
    }

}

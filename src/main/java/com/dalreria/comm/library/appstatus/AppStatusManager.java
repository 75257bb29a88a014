package com.dalreria.comm.library.appstatus;

/**
 * Whether the app started from its splash screen in this process: -1 until the splash sets its
 * status, so a screen restored by the system after the process was killed can send the user
 * back to the splash.
 */
public class AppStatusManager {
    private static final AppStatusManager instance = new AppStatusManager();
    private int appStatus = -1;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}

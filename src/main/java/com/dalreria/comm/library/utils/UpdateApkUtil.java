package com.dalreria.comm.library.utils;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.update.UpdateDialog;
import com.prinolor.app.lib.update.VersionBean;

/**
 * The app's version check: asks the server for the newest version; when it is newer than the
 * installed one the update dialog opens, and the caller goes on (onNext with the VersionBean) only
 * once that dialog is closed without updating. With no caller (a check from the settings) the
 * result is told by a toast.
 */
public class UpdateApkUtil {
    /** The server's path of the newest version. */
    public static final String NEWEST_VERSION = "newestversion";

    public static void Update(AppCompatActivity activity, CallBack callBack) {
        BaseRepository repository = new BaseRepository();
        repository.setmContext(activity);
        repository.sendPost(NEWEST_VERSION, null, VersionBean.class, callBack == null, new CallBack() {
            @Override
            public void onNext(RxResult result) {
                VersionBean bean = (VersionBean) result.getResult();
                if (bean != null && bean.isUpdate(activity)) {
                    new UpdateDialog.Builder(activity).setContent(bean).setUpdateInterface(() -> {
                        if (callBack != null) {
                            callBack.onNext(result);
                        }
                    }).show();
                } else if (callBack != null) {
                    if (bean == null) {
                        result.setResult(new VersionBean());
                    }
                    callBack.onNext(result);
                } else {
                    Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onError(e);
                } else {
                    Toast.makeText(activity, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

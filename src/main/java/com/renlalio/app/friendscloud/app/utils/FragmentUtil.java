package com.renlalio.app.friendscloud.app.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalreria.comm.library.utils.TurnFragmentUtil;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;
import com.renlalio.app.friendscloud.app.ui.activity.AutoSoftBoardActivity;
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilterTimeFragment;

/**
 * 跳转
 */

public class FragmentUtil extends TurnFragmentUtil {

    /**
     * 从碎片跳转到新的碎片 请求软键盘自适应
     * @param fragment
     * @param newFragmentCls
     * @param bundle
     * @param requestCode
     */
    public static void startAutoSoftFragmentForResult(Fragment fragment,Class<?> newFragmentCls, Bundle bundle,Integer requestCode){
        // AutoSoftBoardActivity gets the target class name under "fragmentName". The bundle extras
        // are added afterwards, so a bundle key "fragmentName" would replace it. A null
        // requestCode throws when unboxed.
        Intent intent=new Intent(fragment.getContext(), AutoSoftBoardActivity.class);
        intent.putExtra("fragmentName",newFragmentCls.getName());
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent,requestCode);
    }

    /**
     * 跳转到筛选模块
     * @param fragment
     */
    public static void startForResultFilter(Fragment fragment, FilterInfo filterInfo){
        Bundle b=new Bundle();
        // The request code is FilterTimeFragment.FilterRequest (2304), and whoever handles the result
        // must compare against the same value.
        b.putSerializable("xgFilterKey",filterInfo);
        startNewFragmentForResult(fragment, FilterTimeFragment.class, b, FilterTimeFragment.FilterRequest);
    }


}

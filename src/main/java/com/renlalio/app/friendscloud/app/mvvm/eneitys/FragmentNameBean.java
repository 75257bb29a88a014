/*
 * Holds one fragment class name in a process-wide instance. getInstance creates the instance
 * lazily under a class lock. setInstance replaces it, even with null, in which case the next
 * getInstance creates a fresh one.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * 存储最终找房显示的fragment类名
 */

public class FragmentNameBean {

    public String fragmentName;

    private static FragmentNameBean mName;

    public static FragmentNameBean getInstance(){
        if(mName == null){
            synchronized (FragmentNameBean.class){
                if(mName == null){
                    mName = new FragmentNameBean();
                }
            }
        }
        return mName;
    }

    public static void setInstance(FragmentNameBean name){
        mName = name;
    }

    private FragmentNameBean() {
    }
}

/*
 * Calls requestData on the first onResume only; on any resume, the first included, a set
 * shouldReset flag is cleared and reset is called.
 */
package com.dalreria.salesTools.app.old.ui.base;

import com.dalreria.comm.library.live.BaseViewModel;

public abstract class BaseLazyFragment<T extends BaseViewModel> extends BaseFragment<T> {

    public boolean isFirstLoad = true;
    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            requestData();
            isFirstLoad = false;
        }
        if(!isFirstLoad&&shouldReset){
            shouldReset=false;
            reset();
        }
    }


    protected abstract void requestData();
}

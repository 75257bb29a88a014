/*
 * Callback that hands back a DistributionoperatorBean together with an editAll flag.
 */
package com.renlalio.app.friendscloud.app.listerers;

import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean;

public interface DialogListener {
    void onGetLastBean(DistributionoperatorBean bean, boolean editAll);
}

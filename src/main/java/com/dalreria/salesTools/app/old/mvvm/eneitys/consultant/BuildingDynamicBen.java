/*
 * Describes one building dynamic item and, through MultiItemEntity, tells a multi-type list
 * adapter which layout type to use for it.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.prinolor.android.utils.RxDataTool;

public class BuildingDynamicBen implements MultiItemEntity {

    public String createTime;
    public Integer buildingDynamicId;
    public String status;
    public int statusType;
    public int dynamicType;
    public String dynamicImgs;
    public int dynamicImgsTotal;
    public String dynamicVideoThumbnail;
    public String dynamicContent;
    public String dynamicVideo;
    public int agentOperatorId;

    // without a video the item uses layout type 2, otherwise type 1
    @Override
    public int getItemType() {
        // The choice looks only at dynamicVideo; dynamicVideoThumbnail and dynamicImgs have no
        // effect on the type returned.
        if (RxDataTool.isNullString(dynamicVideo)) {
            return 2;
        }
        return 1;
    }
}

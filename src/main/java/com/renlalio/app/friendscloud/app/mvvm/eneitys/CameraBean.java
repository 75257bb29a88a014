package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class CameraBean {
    public String addr;
    public String coverPicture;  //封面
    public String cameraDetail;   //摄像头名称
    /**
     * Status 1 normal, 2 offline, 3 unavailable; an unset value reads 0, outside that range.
     */
    public int cameraStatus;
    //    摄像头状态: 1:正常 2:离线  3:不可用
}

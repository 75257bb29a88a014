/*
 * Holds the fields of a shared short-video custom message, added to those inherited from
 * TIMCustomMsgBase. The identity defaults to 0 and every other field to null.
 */
package com.renlalio.lib_timim.tim.custom

class TIMCustomShareVideo : TIMCustomMsgBase() {
    var videoID: String? = null //分享的短视频ID
    var videoScreenCoverPath: String? = null //截屏封面
    var videoAuthorAvatar: String? = null //视频作者头像
    var videoAuthorNickName: String? = null //视频作者名称
    var videoAuthorIdentity: Int = 0 //视频作者身份
    var videoContent: String? = null //短视频内容
    var videoLocation: String? = null //短视频位置
}

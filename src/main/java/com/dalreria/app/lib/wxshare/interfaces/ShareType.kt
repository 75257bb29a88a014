/*
 * Holds three share-scene codes as mutable companion vars, numbered 0 to 2.
 */
package com.dalreria.app.lib.wxshare.interfaces

class ShareType {
    companion object{
        var WXSceneSession:Int = 0//聊天界面
        var WXSceneTimeline:Int = 1//朋友圈
        var WXSceneFavorite:Int = 2//收藏
    }
}

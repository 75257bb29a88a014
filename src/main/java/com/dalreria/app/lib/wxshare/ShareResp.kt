/*
 * Mutable result handed to subclasses after a WeChat callback.
 */
package com.dalreria.app.lib.wxshare

open class ShareResp( ) {
    /**
     * 分享状态
     */
    var code: Int = 0

    /**
     * 登陆接口返回的code
     */
    var value: String = ""

    /**
     * 状态信息
     */
    var msg: String = ""

}

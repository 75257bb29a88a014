/*
 * Serializable holder for one share's target scene, thumbnail, title and description.
 */
package com.dalreria.app.lib.wxshare

import android.graphics.Bitmap

import java.io.Serializable

open class ShareBean :Serializable {
    var shareType:Int=0
    var thumbData:Bitmap?=null
    var shareTitle:String=""
    var description:String=""
}

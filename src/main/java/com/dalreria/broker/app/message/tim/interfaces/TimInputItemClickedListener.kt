package com.dalreria.broker.app.message.tim.interfaces

/**
 * @Description 容纳TIM各项item的Layout响应事件回调接口
 */
interface TimInputItemClickedListener {

    /**
     * 当点击照片item时调用
     */
    fun onPictureItemClicked()

    /**
     * 当点击拍照item时调用
     */
    fun onCameraItemClicked()


    /**
     * 当点击呼叫item时调用
     */
    fun onCallItemClicked()
}

/*
 * Animates a login screen's body layout and logo when the soft keyboard shows or hides.
 * onKeyBoardShow gets the keyboard height and lifts both views by the part of the keyboard that
 * overlaps the body's bottom edge. At the same time it shrinks the logo to 0.8 around its bottom
 * center. onKeyBoardHidden moves both views back to translation 0 and scales the logo back to 1.
 * It restores the logo only when the logo's translationY is nonzero, and it starts the logo's
 * scale from 0.8 rather than from its current scale. Every animation lasts 300 ms.
 */
package com.dalreria.app.login.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * 键盘的监听动态
 */
open class IkeyBoardAnim {
    companion object {
        //缩放的比例
        private val mLogoScale = 0.8f

        //动画的持续时间
        private val mAnimTime = 300

        /**
         * 键盘显示需要做动画的控件
         */
        fun onKeyBoardShow(
            mLogoView: View,
            mBodyLayout: View,
            mResources: Resources,
            keyboardHeight: Int
        ) {
            val screenHeight = mResources.displayMetrics.heightPixels //屏幕高度
            val location = IntArray(2)
            mBodyLayout.getLocationOnScreen(location)
            // leftHeight is the screen space below the body's bottom edge. For example, a
            // 2000-pixel screen with the body top at 1200 and a height of 500 gives 300, and a
            // 700-pixel keyboard then gives a lift of 400.
            val leftHeight =
                screenHeight - (location[1] + mBodyLayout.height) //底部剩余高度(未被键盘覆盖的高度)
            //keyboardHeight 键盘高度
            if (keyboardHeight > leftHeight) {//当键盘高度大于剩余高度时再执行动画
                // When the keyboard fits in that space nothing moves. The logo keeps translationY
                // 0, so a later hide call leaves it alone.
                val animatorTranslateY = ObjectAnimator.ofFloat(
                    mBodyLayout, "translationY", 0f,
                    -(keyboardHeight - leftHeight).toFloat() //向上移动遮挡的距离
                )
                animatorTranslateY.duration = mAnimTime.toLong()
                animatorTranslateY.interpolator = AccelerateDecelerateInterpolator()
                animatorTranslateY.start()
                // A bottom-center pivot keeps the logo's bottom edge fixed while it shrinks, so
                // that edge rises by exactly the same amount as the body.
                mLogoView.pivotX = mLogoView.width / 2f
                //view的高度就是logo的高度，这里构造一个从下方中间进行缩放的动画
                mLogoView.pivotY = mLogoView.height.toFloat()
                val animatorSet = AnimatorSet()
                val animatorScaleX =
                    ObjectAnimator.ofFloat(mLogoView, "scaleX", 1.0f, mLogoScale)
                val animatorScaleY =
                    ObjectAnimator.ofFloat(mLogoView, "scaleY", 1.0f, mLogoScale)
                val animatorTranY = ObjectAnimator.ofFloat(
                    mLogoView, "translationY", 0f,
                    -(keyboardHeight - leftHeight).toFloat()
                )
                // The logo's translation and both scales start together as one set, alongside the
                // separate body animator.
                animatorSet.play(animatorTranY).with(animatorScaleX).with(animatorScaleY)
                animatorSet.duration = mAnimTime.toLong()
                animatorSet.start()
            }
        }

        /**
         * 键盘隐藏后需要做动画的控件
         */
        fun onKeyBoardHidden(mLogoView: View, mBodyLayout: View) {
            //位移动画
            val animator = ObjectAnimator.ofFloat(
                mBodyLayout,
                "translationY",
                mBodyLayout.translationY,
                0f
            )
            animator.duration = mAnimTime.toLong()
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
            // The body always animates back from its current translation. The logo is skipped when
            // it was never moved, because the scale animators below start at 0.8 and would briefly
            // shrink it.
            if (mLogoView.translationY == 0f) {
                return
            }
            mLogoView.pivotX = mLogoView.width / 2f
            mLogoView.pivotY = mLogoView.height.toFloat()
            val animatorSet = AnimatorSet()
            val animatorScaleX =
                ObjectAnimator.ofFloat(mLogoView, "scaleX", mLogoScale, 1.0f)
            val animatorScaleY =
                ObjectAnimator.ofFloat(mLogoView, "scaleY", mLogoScale, 1.0f)
            // Starting from the current translationY brings the logo back from wherever the show
            // step left it.
            val animatorTranY = ObjectAnimator.ofFloat(
                mLogoView, "translationY", mLogoView.translationY, 0f
            )
            animatorSet.play(animatorTranY).with(animatorScaleX).with(animatorScaleY)
            animatorSet.duration = mAnimTime.toLong()
            animatorSet.start()
        }


    }


}

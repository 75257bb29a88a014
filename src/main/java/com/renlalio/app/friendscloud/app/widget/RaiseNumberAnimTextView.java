/*
 * Text view that counts a number up from zero to a target and draws it with a unit, each part in
 * its own size and boldness. setNumberWithAnimString splits the input, then either writes the
 * final text at once through setNewText or starts a float or int ValueAnimator. Each frame
 * rebuilds a SpannableString, and the end callback replaces it with the exact input. Starting a
 * new animation first clears the old one.
 */
package com.renlalio.app.friendscloud.app.widget;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.renlalio.app.friendscloud.R;
import com.renlalio.app.friendscloud.app.utils.FormatScaleNumUtil;

import java.math.BigDecimal;

/**
 * 数字滚动动画控件，数字与单位可分别设置字号和加粗
 */
public class RaiseNumberAnimTextView extends TextView {
    /**
     * Animation length in ms; setDuration ignores values of zero or below.
     */
    private long mDuration = 500;
    private TimeInterpolator mTimeInterpolator = new LinearInterpolator();
    private ValueAnimator animator;
    /**
     * Decimal places shown during a float animation, taken from the digits after the point in the
     * input.
     */
    public  int animScale = 1;// 浮点型 小数点保留位数
    private boolean isFloat = false;// 是否是浮点型
    public String scale = "";//  如 万亿
    /**
     * Full input string, kept so the final text can be rebuilt after the animation.
     */
    private String startNum = "";// 开始动画的数值字符串
    private boolean isClearance;// 前数字和scale之间是否有间距  -的话不加
    private boolean isBoldPre;//  前面数字是否需要加粗
    private boolean isBoldBehind;//  后面scale数值是否需要加粗
    private AnimEndListener mEndListener;// 动画结束监听
    private  int preSize;//数字字号
    private  int behindSize;  //scale字号
    private  float clearance;//前数字和scale之间间距的字号
    public RaiseNumberAnimTextView(Context context) {
        this(context, null);
    }

    public RaiseNumberAnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults when attributes are absent: no gap, no bold, number size 16, unit size 14, and a
     * gap of 10 read via getDimension. The sizes are applied later as dip values in
     * AbsoluteSizeSpan.
     */
    public RaiseNumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.friendscloud_RaiseNumberAnimTextView);
        isClearance = typedArray.getBoolean(R.styleable.friendscloud_RaiseNumberAnimTextView_friendscloud_isClearance, false);
        isBoldPre = typedArray.getBoolean(R.styleable.friendscloud_RaiseNumberAnimTextView_friendscloud_isBoldPre, false);
        isBoldBehind = typedArray.getBoolean(R.styleable.friendscloud_RaiseNumberAnimTextView_friendscloud_isBoldBehind, false);
        preSize = typedArray.getInt(R.styleable.friendscloud_RaiseNumberAnimTextView_friendscloud_preSize, 16);
        behindSize = typedArray.getInt(R.styleable.friendscloud_RaiseNumberAnimTextView_friendscloud_behindSize, 14);
        clearance = typedArray.getDimension(R.styleable.friendscloud_RaiseNumberAnimTextView_friendscloud_clearance, 10);
        typedArray.recycle();
    }

    public void setDuration(long Duration) {
        if (Duration > 0) {
            mDuration = Duration;
        }
    }

    /* Interpolator 根据逝去的时间来计算一个插值fraction的确定移动距离，
       可以提供一些非线性插值、抛物线插值、正弦插值、余弦插值等*/
    public void setAnimInterpolator(TimeInterpolator timeInterpolator) {
        mTimeInterpolator = timeInterpolator;
    }

    /* 对数值字符串 进行动画处理
     * startNm 数字＋单位 如 123亿kg
     * animMemory 是否需要动画
     * */
    public void setNumberWithAnimString(String startNm, boolean animMemory, boolean hideScale) {
        // A null input is ignored, leaving text, scale and any running animation as they were.
        if (startNm == null) {
            return;
        }
        startNum = startNm;

        // 数字字符串格式化
        String[] startNumS = FormatScaleNumUtil.getFormatScaleNum(startNm, 0);
        // When hideScale is true, the unit from this input is not stored, so scale keeps its
        // earlier value.
        if (hideScale) {

        } else {
            if (startNumS[1] != null) {
                this.scale = startNumS[1];// scale 单位
            }
        }

        if (animMemory) {
            if (startNumS[0].contains(".")) {// 带小数点
                // Example: "12.50" gives "50", so animScale is 2 and the frames run from 0.00 up
                // to 12.50, while parseFloat yields 12.5.
                this.animScale = startNumS[0].substring(startNumS[0].indexOf(".") + 1, startNumS[0].length()).length(); // 小数点后的位数
                this.setNumberWithAnim(Float.parseFloat(startNumS[0]));
            } else {// 不带
                // Without a point, "123" parses to 123.0 and is cast to 123 for the int animator.
                this.setNumberWithAnim((int) Float.parseFloat(startNumS[0]));// 强转整形
            }
        } else {
            setNewText(startNum.replace(scale, "").trim());// 不需要动画 直接setText
        }
    }

    /* set text
     * */
    private void setNewText(String text) {
        String scal;
        if (isClearance) {// 间距 为false 始终无间距
            scal = text + " " + scale;
        } else {
            scal = text + scale;
        }
        SpannableString spannableString = new SpannableString(scal);
        if (isBoldPre) {
            // 设置加粗  参数一表示样式，参数二表示作用范围start,参数三表示end（结束位置），参数四表示Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isBoldBehind) {
            // The unit range is counted back from the end, so it stays correct whether or not the
            // gap space is present.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), scal.length() - scale.length(), scal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new AbsoluteSizeSpan(preSize, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(behindSize, true), scal.length() - scale.length(), scal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置后面尺寸
        if (isClearance) {
            // 设置尺寸 数字和scale间间距
            spannableString.setSpan(new AbsoluteSizeSpan((int) clearance, true), text.length(), text.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.setText(spannableString);
    }

    /* 执行动画
     * 浮点型
     * */
    public void setNumberWithAnim(float number) {
        // The old animator is cleared first, so two animators never write the text at once.
        clearAnimator();// 清除旧动画
        isFloat = true;
        animator = ValueAnimator.ofFloat(0, number);
        startAnimator();// 执行
    }

    /*
     * 整型
     * */
    public void setNumberWithAnim(int number) {
        clearAnimator();// 清除旧动画
        isFloat = false;
        animator = ValueAnimator.ofInt(0, number);
        startAnimator();// 执行
    }

    public void clearAnimator() {
        if (animator != null) {
            if (animator.isRunning()) {
                // Listeners are removed before cancel because cancel also fires onAnimationEnd;
                // without this, a cancelled run would call the end listener and overwrite the text
                // with its old final value.
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
            // An animator that is not running is simply dropped without cancel.
            animator = null;
        }
    }

    public void setPreSize(int preSize) {
        this.preSize = preSize;
    }

    public void onPause() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void onResume() {
        if (animator != null && animator.isRunning()) {
            animator.resume();
        }
    }

    /*
     * 动画开始监听 及各状态处理
     * */
    private void startAnimator() {
        if (null != animator) {
            animator.setDuration(this.mDuration);
            animator.setInterpolator(this.mTimeInterpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                Object valueString;
                String s;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    valueString = animation.getAnimatedValue();
                    // BigDecimal with animScale places and HALF_UP rounding gives every frame the
                    // same number of decimals; for example, 7.3456 with animScale 2 shows 7.35.
                    if (isFloat) {
                        valueString = new BigDecimal(((Float) animation.getAnimatedValue()).floatValue())
                                .setScale(animScale, BigDecimal.ROUND_HALF_UP);
                    }
                    if (isClearance) {

                        // With the gap enabled and the unit "-", the unit goes before the number
                        // with no space; any other unit follows after a space.
                        if (scale.equals("-")) {
                            s = scale + valueString.toString();
                        } else {
                            s = valueString.toString() + " " + scale;
                        }
                    } else {
                        s = valueString.toString() + scale;
                    }
                    SpannableString spannableString = new SpannableString(s);
                    // 设置加粗  参数一表示样式，参数二表示作用范围start,参数三表示end（结束位置），参数四表示Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    if (isBoldPre) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, valueString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    if (isBoldBehind) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), s.length() - scale.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Ranges use the value's string length; for example, "42" with unit "kg" and
                    // the gap gives "42 kg", with the number at 0–2, the gap at 2–3 and the unit
                    // at 3–5.
                    spannableString.setSpan(new AbsoluteSizeSpan(preSize, true), 0, valueString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(behindSize, true), s.length() - scale.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (isClearance) {
                        spannableString.setSpan(new AbsoluteSizeSpan((int) clearance, true), valueString.toString().length(), valueString.toString().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    setText(spannableString);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mEndListener != null) {
                        mEndListener.onAnimFinish();
                    }
                    // The listener runs before the final text is set; the text is then rebuilt
                    // from startNum, so the last frame's rounded value is replaced by the exact
                    // input.
                    setNewText(startNum.replace(scale, "").trim());
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    public void setAnimEndListener(AnimEndListener listener) {
        mEndListener = listener;
    }

    public interface AnimEndListener {
        void onAnimFinish();
    }

}

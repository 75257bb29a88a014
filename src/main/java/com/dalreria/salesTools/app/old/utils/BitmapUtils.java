/*
 * Loads image files scaled down to about screen size and turns them into a bitmap of a fixed
 * target size, one side of which is three quarters of the other. getCompressBitmap reads only the
 * bounds first, picks a power-of-two sample size with calculateInSampleSize and then decodes.
 * getFixedBitmap scales that result until it covers the target and crops the overflow evenly from
 * both sides.
 */
package com.dalreria.salesTools.app.old.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Bitmap工具类
 */

public class BitmapUtils {

    /**
     * 压缩图片
     *
     * @param mContext
     * @return
     */
    public static Bitmap getCompressBitmap(Context mContext, String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
        BitmapFactory.decodeFile(filename, options);

        // 计算缩放比
        //如果是竖版，水平放置图片
        boolean isVertiaclImage = false;
        if (options.outWidth < options.outHeight) {
            isVertiaclImage = true;
        }
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // The image's longer side is compared with screenHeight and its shorter side with
        // screenWidth.
        options.inSampleSize = calculateInSampleSize(options, isVertiaclImage ? screenWidth : screenHeight
                , isVertiaclImage ? screenHeight : screenWidth);
        //重新读入图片，读到内存中
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded; getFixedBitmap checks for that.
        Bitmap bitmap = BitmapFactory.decodeFile(filename, options);
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Keeps doubling while both halved dimensions still exceed the request. Example: 4000×3000
        // against 1920×1080 gives halves of 2000 and 1500, which pass at 1 but fail at 2 because
        // 750 < 1080, so the result is 2.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 在宽高的一半都仍大于目标宽高时，逐次将inSampleSize翻倍
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap getFixedBitmap(Context mContext, String filePath, boolean isCaptureHorizontal) {
        int dstWidth;
        int dstHeight;
        // A horizontal capture targets a height equal to the screen width and a width of three
        // quarters of that; otherwise the width equals the screen height and the height is three
        // quarters of it.
        if (isCaptureHorizontal) {
            dstHeight = (int) mContext.getResources().getDisplayMetrics().widthPixels;
            dstWidth = (int) (dstHeight * 0.75f);
        } else {
            dstWidth = (int) mContext.getResources().getDisplayMetrics().heightPixels;
            dstHeight = (int) (dstWidth * 0.75f);
        }
        Bitmap bitmap = BitmapUtils.getCompressBitmap(mContext, filePath);

        //什么都没加载出来就说明 原图不存在，不能执行
        if (bitmap == null) {
            // A missing or unreadable file yields an empty ARGB_8888 bitmap of the target size
            // instead of null.
            return Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        }
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        //居中
        int transX = (dstWidth - w) / 2;
        int transY = (dstHeight - h) / 2;
        float scaleX = 1;
        float scaleY = 1;

        Matrix mt = new Matrix();
        mt.postTranslate(transX, transY);

        //小图片，缩放到目标图片大小
        if (w < dstWidth && h < dstHeight) {
            scaleX = dstWidth * 1.0f / w;
            scaleY = dstHeight * 1.0f / h;
            // Taking the larger ratio makes the scaled image cover the target in both directions,
            // leaving overflow on one axis to crop.
            scaleX = scaleY = Math.max(scaleX, scaleY);
        }
        //宽度小，缩放到与目标图片的宽度一样
        else if (w < dstWidth && h >= dstHeight) {
            // Only the short side is brought up to the target; the other side keeps its overflow.
            scaleX = scaleY = dstWidth * 1.0f / w;
        }
        //高度小，缩放到与目标图片的高度一样
        else if (w >= dstWidth && h < dstHeight) {
            scaleX = scaleY = dstHeight * 1.0f / h;
        }
        //尺寸比目标图片大
        else {
            // Example: 3000×1500 into 1080×810 gives ratios of 0.36 and 0.54, and 0.54 scales the
            // image to 1620×810.
            scaleX = dstWidth * 1.0f / w;
            scaleY = dstHeight * 1.0f / h;
            scaleX = scaleY = Math.max(scaleX, scaleY);
        }
        mt.postScale(scaleX, scaleY, dstWidth / 2, dstHeight / 2);

        Bitmap bmpConver = Bitmap.createBitmap(bitmap, 0, 0, w, h, mt, false);

        //依照目标尺寸，截取到尺寸大小
        w = bmpConver.getWidth();
        h = bmpConver.getHeight();

        int startX = 0;
        int startY = 0;
        // Only one axis is cropped, with width taking precedence, and the crop is centred; in the
        // example startX is 270 and the result is 1080×810. An odd overflow leaves one pixel more
        // than the target, because the width is w minus twice the offset.
        if (w > dstWidth) {
            startX = (w - dstWidth) / 2;
            startY = 0;
        } else if (h > dstHeight) {
            startX = 0;
            startY = (h - dstHeight) / 2;
        }

        Bitmap resultBitmap = Bitmap.createBitmap(
                bmpConver,          //要裁剪原图
                startX,                //x 原点X左边
                startY,                //y 原点Y坐标
                w - 2 * startX,     //width 要裁剪的宽度
                h - 2 * startY    //height
        );
        return resultBitmap;
    }
}

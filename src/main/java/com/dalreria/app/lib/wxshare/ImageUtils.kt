/*
 * Turns a bitmap into JPEG bytes of at most 32768 by searching JPEG quality first and, when that
 * fails, scaling the bitmap down and retrying. imageZoom drives the loop and shares one
 * ByteArrayOutputStream with compress and zoomImage, which reads the byte count left by the last
 * failed compress to pick its scale.
 */
package com.dalreria.app.lib.wxshare

import android.graphics.Bitmap
import android.graphics.Matrix

import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * 分享时的图片压缩工具类
 * 需要图片小于32k
 */
class ImageUtils {
    companion object {
        // 图片大小上限 32k
        private const val maxByteSize = 32768L

        fun imageZoom(src: Bitmap): ByteArray {
            val baos = ByteArrayOutputStream()
            val byteSize: Long = -1

            var bgimage: Bitmap = src

            //循环判断如果压缩后图片是否大于32kb,大于继续压缩
            while (byteSize == -1L) {
                val quality = compress(bgimage, baos)
                if (quality != -1) {
                    break
                }
                bgimage = zoomImage(bgimage, baos)
            }

            val data = baos.toByteArray()

            // This also recycles the caller's src when no scaling happened, so src must not be
            // used afterwards.
            if (!bgimage.isRecycled) {
                bgimage.recycle()
            }

            baos.close()
            return data
        }

        /**
         * 质量压缩到32k
         */
        private fun compress(src: Bitmap, baos: ByteArrayOutputStream): Int {
            var maxQuality = 100

            //首先以最高质量压缩一次
            src.compress(Bitmap.CompressFormat.JPEG, maxQuality, baos)
            if (baos.size().toLong() > maxByteSize) {
                var minQuality = 60
                //100-60之间最多循环7次找到最优参数
                for (i in 0..6) {
                    val midQuality = (maxQuality + minQuality) / 2
                    baos.reset()
                    src.compress(Bitmap.CompressFormat.JPEG, midQuality, baos)
                    if (baos.size() < maxByteSize * 0.9) {
                        minQuality = midQuality
                    } else if (baos.size() <= maxByteSize) {
                        break
                    } else {
                        maxQuality = midQuality
                    }
                }
            }
            return if (baos.size() > maxByteSize) -1 else 0

        }

        //按比例缩小图片
        private fun zoomImage(bgimage: Bitmap, baos: ByteArrayOutputStream): Bitmap {
            // Square root because bytes follow pixel area: 131072 bytes gives 2, halving width and
            // height. If it rounds to 1.00 while still over, dividing by 0.9 forces about a 10%
            // shrink.
            var bright = Math.sqrt(baos.size().toDouble() / maxByteSize)
            val tmp = String.format(Locale.US, "%.2f", bright)
            if (tmp == "1.00" && baos.size() > maxByteSize) {
                bright /= 0.9
            }
            val newWidth = bgimage.width / bright
            val newHeight = bgimage.height / bright
            val width = bgimage.width
            val height = bgimage.height
            // 计算缩放比例
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            // 取得想要缩放的matrix参数
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            // 得到新的图片
            val bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true)

            //回收内存
            if (!bgimage.isRecycled) {
                bgimage.recycle()
            }
            return bitmap
        }
    }
}

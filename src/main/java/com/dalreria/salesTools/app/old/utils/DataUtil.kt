/*
 * Static helpers that join a string list with a one-character separator and shrink a Bitmap into
 * JPEG bytes under a size cap, with the option of decoding the result back into a new Bitmap.
 * bmpToByteArray recycles its input, so bmpToCompress returns a freshly decoded bitmap and callers
 * must not reuse the source.
 */
package com.dalreria.salesTools.app.old.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.ByteArrayOutputStream

class DataUtil {
    companion object {
        /**
         * 列表 转换字符串
         * @param list
         * @param separator
         * @return
         */
        fun listToString(list: List<String?>, separator: Char): String? {
            val builder: StringBuilder = StringBuilder()
            if (!list.isNullOrEmpty()) {
                // Every element, including the last, is followed by the separator, which the
                // substring then drops: ["a", "b"] with ',' builds "a,b," and returns "a,b"; a
                // null element is appended as the text null.
                for (i in 0..list.size - 1) {
                    builder.append(list.get(i))
                    builder.append(separator)
                }
                return builder.toString()
                        .substring(0, builder.toString().length - 1)
            }
            // Empty input gives null rather than an empty string.
            return null
        }


        /**
         * 将图片压缩为不超过 max KB 的 JPEG 数据
         * @param src
         * @param max
         * @return
         */
        fun bmpToByteArray(src: Bitmap, max: Long): ByteArray {

            // max is in KB, so 900 becomes a limit of 921600 bytes.
            var limitSize: Long = max * 1024
            val baos: ByteArray
            val output = ByteArrayOutputStream()
            src.compress(Bitmap.CompressFormat.JPEG, 100, output)

            if (output.size().toLong() > limitSize) {

                output.reset()
                // If even quality 0 is not under the limit, the quality-0 bytes are returned as
                // they are.
                src.compress(Bitmap.CompressFormat.JPEG, 0, output)
                if (output.size().toLong() < limitSize) {
                    // 二分查找满足大小限制的压缩质量
                    var left = 0
                    var right = 100
                    var mid = 0
                    while (left < right) {

                        // Example: the range 0..100 first tries 50; if that is too large, right
                        // becomes 49 and the next try is 24; if 24 fits, left becomes 25 and the
                        // next try is 37.
                        mid = (left + right) / 2

                        output.reset()
                        src.compress(Bitmap.CompressFormat.JPEG, mid, output)


                        if (output.size().toLong() == limitSize) {
                            break
                        } else if (output.size().toLong() > limitSize) {
                            right = mid - 1
                        } else {
                            left = mid + 1
                        }
                    }
                    // When the last step lowered right, output holds an over-limit encoding, so
                    // encode again at quality right.
                    if (right == mid - 1) {
                        output.reset()
                        src.compress(Bitmap.CompressFormat.JPEG, right, output)
                    }
                    baos = output.toByteArray()
                } else {
                    baos = output.toByteArray()
                }
            } else {
                baos = output.toByteArray()
            }

            if (!src.isRecycled()) {
                src.recycle()
            }
            Log.d("WxShareManager", "大小：" + baos.size)
            return baos
        }

        /**
         * 压缩图片大小
         * @param src
         * @return
         */
        fun bmpToCompress(src: Bitmap): Bitmap {
            // Caps the JPEG at 900 KB; the decoded bitmap is new because src has already been
            // recycled.
            val bytes: ByteArray = bmpToByteArray(src, 900)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }

}

package com.dalreria.comm.library.utils

import org.prinolor.android.utils.RxDataTool

class AddressUtil {
    companion object {
        /**
         * Builds "province-city-area-plate" from the end by inserting at the front. Blank or "未填写"
         * parts are skipped, e.g. area "A", plate "B" gives "A-B".
         */
        fun getShow(province: String?, city: String?, area: String?, plate: String?): String {
            val buffer = StringBuffer()
            if (!RxDataTool.isNullString(plate) && plate != "未填写") {
                buffer.insert(0, plate)
            }
            if (!RxDataTool.isNullString(area) && area != "未填写") {
                buffer.insert(0, "-").insert(0, area)
            }
            if (!RxDataTool.isNullString(city) && city != "未填写") {
                buffer.insert(0, "-").insert(0, city)
            }
            if (!RxDataTool.isNullString(province) && province != "未填写") {
                buffer.insert(0, "-").insert(0, province)
            }
            // "未填写" is returned when every part was skipped.
            return if (buffer.isNotEmpty()) {
                buffer.toString()
            } else {
                "未填写"
            }
        }
    }
}

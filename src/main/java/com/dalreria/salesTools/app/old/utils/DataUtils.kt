package com.dalreria.salesTools.app.old.utils

/** The list joiner of [DataUtil] for lists of any element type. */
object DataUtils {
    @JvmStatic
    fun <T> listToString(list: List<T>, separator: Char): String? =
        DataUtil.listToString(list.map { it?.toString() }, separator)
}

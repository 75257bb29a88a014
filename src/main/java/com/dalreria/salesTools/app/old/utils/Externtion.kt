/*
 * Runs the block only for a null receiver or a true Boolean, and otherwise returns null.
 */
package com.dalreria.salesTools.app.old.utils

inline fun <T, R> T?.ifNull(block: () -> R): R? {
    return if (this == null) block() else null
}

inline fun <R> Boolean.ifTrue(block: () -> R): R? {
    return if (this) block() else null
}

/*
 * Reports a custom key state as a single true-or-false flag.
 */
package com.renlalio.lib_timim.tim.interfaces

interface OnCustomerKeyStateListener {
    fun onCustomKeyState(flag: Boolean)
}

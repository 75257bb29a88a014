/*
 * Declares an empty singleton object with no members.
 */
package com.renlalio.lib_timim.tim

object TIMSendManager {
}

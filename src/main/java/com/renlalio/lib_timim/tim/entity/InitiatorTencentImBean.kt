/*
 * Carries one initiator account string, which starts empty rather than null.
 */
package com.renlalio.lib_timim.tim.entity

class InitiatorTencentImBean {
    var initiatorTencentImAccount: String = ""
}

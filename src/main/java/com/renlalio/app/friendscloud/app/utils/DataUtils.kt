package com.renlalio.app.friendscloud.app.utils

/** The sales list joiner (list to a separated string) under the name the friendscloud screens use. */
typealias DataUtils = com.dalreria.salesTools.app.old.utils.DataUtils

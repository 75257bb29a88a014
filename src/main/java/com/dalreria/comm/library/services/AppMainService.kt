/*
 * ARouter provider contract exposing a single startMain call.
 */
package com.dalreria.comm.library.services

import com.alibaba.android.arouter.facade.template.IProvider

interface AppMainService : IProvider {
    fun startMain();
}

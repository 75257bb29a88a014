/*
 * An open, empty repository that only inherits the members of BaseRepository.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository

open class OnlineTransactionRemindRepository: BaseRepository()

/*
 * Declares a view model with no behaviour of its own that binds OnlineTransactionRemindRepository
 * to BaseViewModel.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.OnlineTransactionRemindRepository

class OnlineTransactionRemindModel(application: Application) :
    BaseViewModel<OnlineTransactionRemindRepository>(application)

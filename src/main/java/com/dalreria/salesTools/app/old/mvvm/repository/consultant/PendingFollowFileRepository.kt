package com.dalreria.salesTools.app.old.mvvm.repository.consultant

//待跟进档案
open class PendingFollowFileRepository : BaseListRepository()

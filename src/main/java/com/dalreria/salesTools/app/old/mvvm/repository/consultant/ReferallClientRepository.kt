package com.dalreria.salesTools.app.old.mvvm.repository.consultant

//推荐客户
open class ReferallClientRepository : BaseListRepository()

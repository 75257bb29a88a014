package com.dalreria.salesTools.app.old.mvvm.repository.consultant

/**
 * 获取客户列表
 * */
open class ClientListRepository : BaseListRepository()

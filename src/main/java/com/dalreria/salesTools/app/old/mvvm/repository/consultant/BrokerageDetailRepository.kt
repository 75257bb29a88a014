/*
 * Declares an open list repository that adds nothing to BaseListRepository.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

open class BrokerageDetailRepository : BaseListRepository()

/*
 * Declares an open subclass of BaseListRepository that adds no members of its own.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.salesTools.app.old.mvvm.repository.consultant.BaseListRepository

open class SellConsultRepository : BaseListRepository() {

}

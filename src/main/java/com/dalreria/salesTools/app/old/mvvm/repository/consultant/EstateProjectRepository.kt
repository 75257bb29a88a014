/*
 * Adds nothing to BaseListRepository and is open so that subclasses can extend it.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

open class EstateProjectRepository : BaseListRepository()

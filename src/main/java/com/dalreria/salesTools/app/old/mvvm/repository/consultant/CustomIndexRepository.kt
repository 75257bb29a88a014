/*
 * Adds no members of its own to BaseListRepository and is open so other classes may extend it.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

open class CustomIndexRepository : BaseListRepository()

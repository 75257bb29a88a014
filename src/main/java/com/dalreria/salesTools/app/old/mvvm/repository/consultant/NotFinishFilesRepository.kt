/*
 * Adds no members to BaseListRepository and is open, so subclasses can extend it.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

open class NotFinishFilesRepository : BaseListRepository()

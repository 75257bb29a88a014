/*
 * Adds nothing to BaseListRepository; all of its behaviour comes from that base class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

open class CommentAlertRepository : BaseListRepository()

/*
 * An open, empty subclass of BaseListRepository; all behaviour is inherited.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

open class LossCustomerAlertRepository:BaseListRepository() {
}

/*
 * Concrete view model over BaseEmptyRep that adds nothing to BaseObjectModel's generic load.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.salesTools.app.old.mvvm.repository.BaseEmptyRep

open class BaseEmptyModel(application: Application) : BaseObjectModel<BaseEmptyRep>(application){

}

/*
 * A generic one-method callback that hands back a result of type T.
 */
package com.renlalio.lib_timim.tim.interfaces

interface OnImCallbackListener<T> {

   fun onCallBack(data:T)

}

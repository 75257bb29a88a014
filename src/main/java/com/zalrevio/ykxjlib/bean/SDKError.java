/*
 * Wraps one ErrorCode in an object for passing around; the constructor stores whatever it is
 * given, including null.
 */
package com.zalrevio.ykxjlib.bean;

import com.zalrevio.ykxjlib.base.ErrorCode;

public class SDKError{
    public ErrorCode error;
    public SDKError(ErrorCode error){
      this.error = error;
    }

}

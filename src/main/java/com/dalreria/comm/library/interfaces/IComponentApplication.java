/*
 * Contract for a component's setup, receiving the app's BaseApplication.
 */
package com.dalreria.comm.library.interfaces;

import com.dalreria.comm.library.application.BaseApplication;

public interface IComponentApplication {
    void init(BaseApplication application);
}

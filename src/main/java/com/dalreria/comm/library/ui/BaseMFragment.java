package com.dalreria.comm.library.ui;

import com.dalreria.comm.library.live.BaseViewModel;

/**
 * The fragment base of the app's modules (a view model of type T; see the base it extends).
 */
public class BaseMFragment<T extends BaseViewModel> extends org.prinolor.android.ui.BaseMFragment<T> {
}

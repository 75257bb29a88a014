package com.dalreria.comm.library.ui;

/**
 * A fragment screen with no view model (see the base it extends).
 */
public class BaseFragment extends org.prinolor.android.ui.BaseFragment {
}

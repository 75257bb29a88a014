package org.prinolor.android.live;

/**
 * A screen that observes a view model: its keys, its observers and how it shows the load state.
 */
public interface LoadInterface {
    String getClassName();

    String getStateEventKey();

    void dataObserver();

    void showError(int state, String msg);

    void showSuccess(int state, String msg);

    void showLoading();
}

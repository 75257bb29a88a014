/*
 * Routes LiveData load states to a LoadInterface screen.
 */
package org.prinolor.android.live;

import androidx.lifecycle.Observer;

/**
 * Hands each load state to the screen's showLoading / showSuccess / showError.
 */
public class LoadObserver implements Observer<LoadState> {
    private final LoadInterface view;

    public LoadObserver(LoadInterface view) {
        this.view = view;
    }

    @Override
    public void onChanged(LoadState state) {
        // A null state changes nothing on screen.
        if (state == null) {
            return;
        }
        if (state.type == LoadState.LOADING) {
            view.showLoading();
        } else if (state.type == LoadState.SUCCESS) {
            view.showSuccess(state.code, state.msg);
        } else {
            // Any type other than LOADING or SUCCESS, ERROR included, is shown as an error.
            view.showError(state.code, state.msg);
        }
    }
}

package org.prinolor.android.live;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A repository's link to its view model and the requests it has running, which unSubscribe
 * cancels.
 */
public abstract class AbsRepository {
    private ViewModel viewModel;
    private CompositeDisposable disposables = new CompositeDisposable();

    public ViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void unSubscribe() {
        disposables.clear();
    }
}

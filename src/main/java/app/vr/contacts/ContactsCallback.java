/*
 * Handles the contact-number API result. A non-empty list is set on the view model's contacts
 * LiveData, a null or empty result leaves it unchanged, and failures are only logged. Because it
 * uses setValue, onSuccess must run on the main thread.
 */
package app.vr.contacts;

import app.net.api.ApiObserver;

import com.zalrevio.ykxjlib.net.model.VrCallNumResult;

import timber.log.Timber;

public class ContactsCallback extends ApiObserver {
    public final ContactsViewModel viewModel;

    public ContactsCallback(ContactsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object result) {
        VrCallNumResult vrCallNumResult = (VrCallNumResult) result;
        if (vrCallNumResult != null && vrCallNumResult.list != null && !vrCallNumResult.list.isEmpty()) {
            viewModel.contactsLiveData.setValue(vrCallNumResult.list);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        Timber.e(e);
    }
}

/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import androidx.fragment.app.Fragment;

/** A panel the chat's input view shows below its text box (faces, more actions). */
public class BaseInputFragment extends Fragment {
    private InputView inputView;

    void setInputView(InputView inputView) {
        this.inputView = inputView;
    }

    /** The input view that shows this panel. */
    public InputView getInputView() {
        return inputView;
    }
}

/*
 * Shares one watcher among all the fields, and each text change checks every field again before
 * setting the button's enabled state. The first check runs as soon as the listeners are added.
 */
package org.prinolor.android.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/** Keeps a button enabled only while every given field holds text. */
public class OnTextWatcher implements TextWatcher {

    private final View button;
    private final EditText[] fields;

    private OnTextWatcher(View button, EditText[] fields) {
        this.button = button;
        this.fields = fields;
    }

    public static void addTextChangedListener(View button, EditText... fields) {
        OnTextWatcher watcher = new OnTextWatcher(button, fields);
        for (EditText field : fields) {
            if (field != null) {
                field.addTextChangedListener(watcher);
            }
        }
        // This sets the button from the fields' current text before anything is typed.
        watcher.update();
    }

    private void update() {
        if (button == null) {
            return;
        }
        boolean filled = true;
        for (EditText field : fields) {
            // A null field counts as empty, so it keeps the button disabled. An empty fields array
            // leaves filled true, so the button is enabled.
            if (field == null || field.getText().toString().isEmpty()) {
                filled = false;
                break;
            }
        }
        button.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}

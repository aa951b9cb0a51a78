/*
 * Text watcher that, after every edit, shows a hint label only while the watched field has text
 * and then calls the field's isValid.
 */
package com.Ralmemex.hyt.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lanrivo.v4.widgets.ValidationEditTextV4;

public class ValidationTextWatcher implements TextWatcher {

    private ValidationEditTextV4 editText = null;
    private TextView hintView = null;

    public ValidationTextWatcher(ValidationEditTextV4 editText, TextView hintView) {
        super();
        this.editText = editText;
        this.hintView = hintView;
    }

    /**
     * Only afterTextChanged reacts; this and the next callback are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A null field makes the watcher do nothing, and a null hint view skips only the hint
        // step.
        if (editText != null) {

            if (hintView != null) {
                // showing/hiding hint
                if (TextUtils.isEmpty(editText.getEditText().getText())) {
                    // INVISIBLE rather than GONE keeps the hint's space, so surrounding views
                    // don't shift as the field is cleared.
                    hintView.setVisibility(View.INVISIBLE);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                }
            }

            // perform validation
            editText.isValid();

        }
    }
}

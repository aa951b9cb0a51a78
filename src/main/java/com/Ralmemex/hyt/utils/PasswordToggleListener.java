/*
 * Click listener for a show/hide label beside a password field: each click flips the field between
 * masked and plain text and swaps the label between the show and hide strings. Visibility state is
 * kept per listener instance, and before toggling it calls the ViewSwazzledHooks pre-click hook
 * when getClickToken still returns the static clickToken.
 */
package com.Ralmemex.hyt.utils;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Ralmemex.resources.StringIds2;
import com.lanrivo.v4.utils.EditTextUtils;
import com.lanrivo.v4.widgets.ValidationEditTextV4;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public class PasswordToggleListener implements View.OnClickListener {

    // compared in onClick to decide whether the Embrace click hook runs
    static long clickToken = 2336987163L;

    /**
     * Starts false, matching a masked field, so the first click reveals the text; one listener
     * shared by several fields would share this state.
     */
    private boolean passwordVisible = false;

    public long getClickToken() {
        return clickToken;
    }

    private void toggleVisibility(View v) {
        // toggle show/hide password for the related edit text
        RelativeLayout layout = (RelativeLayout) v.getParent();

        // Requires the clicked view to be a TextView whose parent is a RelativeLayout with the
        // ValidationEditTextV4 as its first child; any other layout throws ClassCastException.
        ValidationEditTextV4 text = (ValidationEditTextV4) layout.getChildAt(0);

        if (passwordVisible) {
            // hide me
            EditTextUtils.setTransformationMethod(text.getEditText(), PasswordTransformationMethod.getInstance());
            ((TextView)v).setText(v.getContext().getResources().getString(StringIds2.show));
            passwordVisible = false;

        }
        else {
            // show me
            EditTextUtils.setTransformationMethod(text.getEditText(), HideReturnsTransformationMethod.getInstance());
            ((TextView)v).setText(v.getContext().getResources().getString(StringIds2.hide));
            passwordVisible = true;
        }
    }

    @Override
    public void onClick(View v) {
        // getClickToken is public and can be overridden; a subclass returning another value skips
        // the hook, while this class returns the same field and so always runs it.
        if (getClickToken() != clickToken) {
            toggleVisibility(v);
            return;
        }
        ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
        toggleVisibility(v);
    }

}

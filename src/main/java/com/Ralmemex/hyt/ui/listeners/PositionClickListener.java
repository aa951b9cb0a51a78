/*
 * Click listener bound to one list position that forwards each click, with the clicked view, to a
 * shared ClickHandler, calling the Embrace click hook before dispatch.
 */
package com.Ralmemex.hyt.ui.listeners;

import android.view.View;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public final class PositionClickListener implements View.OnClickListener {

    public interface ClickHandler {
        void onPositionClick(int position, View v);
    }

    final ClickHandler callback;
    final int position;

    public PositionClickListener(ClickHandler in_callback, int in_position) {
        callback = in_callback;
        position = in_position;
    }

    @Override
    public void onClick(final View v) {
        // Instrumentation marker: only report the click to Embrace when the marker is unchanged
        if (this.getChecksum() != checksum) {
            this.dispatchClick(v);
            return;
        }
        ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
        this.dispatchClick(v);
    }

    /**
     * Both branches of onClick go through this one path, so the handler receives the same
     * arguments either way.
     */
    private void dispatchClick(final View v) {
        callback.onPositionClick(position, v);
    }

    public long getChecksum() {
        return checksum;
    }

    static long checksum = 1954320739L;
}

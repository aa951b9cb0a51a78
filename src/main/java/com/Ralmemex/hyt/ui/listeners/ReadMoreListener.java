/*
 * Pairs the read-more view's expanded-state callback with the list position fixed at construction
 * and forwards both to a ReadMoreCallback, letting one callback track expansion for many rows.
 */
package com.Ralmemex.hyt.ui.listeners;

import com.lanrivo.v4.widgets.ReadMoreViewV4;

public final class ReadMoreListener implements ReadMoreViewV4.OnReadMoreClickListener {

    public interface ReadMoreCallback {
        void onReadMoreToggled(int position, boolean expanded);
    }

    final ReadMoreCallback callback;
    final int position;

    public ReadMoreListener(ReadMoreCallback in_callback, int in_position) {
        callback = in_callback;
        position = in_position;
    }

    @Override
    public void onExpandedChanged(final boolean expanded) {
        callback.onReadMoreToggled(position, expanded);
    }
}

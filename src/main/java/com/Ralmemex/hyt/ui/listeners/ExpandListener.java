/*
 * Adapts the expandable text view's toggle callback to a per-row handler by pairing each toggle
 * with the position fixed at construction, so one handler can serve many rows.
 */
package com.Ralmemex.hyt.ui.listeners;

import com.lanrivo.v4.widgets.ExpandableTextViewV4;

public final class ExpandListener implements ExpandableTextViewV4.OnToggleListener {

    public interface ExpandHandler {
        void onExpandChanged(int position, boolean expanded);
    }

    final ExpandHandler callback;
    final int position;

    public ExpandListener(ExpandHandler in_callback, int in_position) {
        callback = in_callback;
        position = in_position;
    }

    @Override
    public void onToggle(final boolean expanded) {
        callback.onExpandChanged(position, expanded);
    }
}

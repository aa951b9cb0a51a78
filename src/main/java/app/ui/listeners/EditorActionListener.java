/*
 * Wraps a TextView editor-action listener so the callback also gets the position bound at
 * construction; position 4 calls onEditorAction2(4, v, actionId, event).
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    final int position;
    final EditorActionCallback callback;

    public EditorActionListener(EditorActionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The callback's boolean is returned unchanged, and Android treats true as the action
        // having been consumed.
        return callback.onEditorAction2(position, v, actionId, event);
    }

    public interface EditorActionCallback {
        boolean onEditorAction2(int position, TextView v, int actionId, KeyEvent event);
    }
}

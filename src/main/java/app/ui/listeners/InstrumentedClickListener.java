/*
 * Forwards view clicks to a handler with a position fixed at construction, first passing the click
 * to the Embrace click hook.
 */
package app.ui.listeners;

import android.view.View;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public final class InstrumentedClickListener implements View.OnClickListener {

    /**
     * Shared by every instance; the getter reads this same static field, so the onClick comparison
     * matches unless the field is reassigned between the two reads.
     */
    static long instrumentationToken = 631021617L;
    final int position;
    final PositionClickHandler callback;
    public long getInstrumentationToken() {return instrumentationToken;}

    public InstrumentedClickListener(PositionClickHandler callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    private void dispatchClick(View v) {
        callback.onPositionClick(position, v);
    }

   // The Embrace click hook runs only while the token still matches the static one.
   @Override public void onClick(View v) {
      // The mismatched branch skips the hook; either branch calls the handler exactly once.
      if (getInstrumentationToken() != InstrumentedClickListener.instrumentationToken) {
         dispatchClick(v);
      } else {
         ViewSwazzledHooks.OnClickListener._preOnClick(this, v);
         dispatchClick(v);
      }
   }



    public interface PositionClickHandler {
        void onPositionClick(int position, View v);
    }
}

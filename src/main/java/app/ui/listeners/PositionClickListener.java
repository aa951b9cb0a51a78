/*
 * Turns an EarnMoreBonusPointsViewV4 details click into onItemClick with the position fixed at
 * construction, so one callback can tell positioned items apart; position 1 reports onItemClick(1,
 * v).
 */
package app.ui.listeners;

import android.view.View;

import com.lanrivo.v4.widgets.EarnMoreBonusPointsViewV4;

public final class PositionClickListener implements EarnMoreBonusPointsViewV4.OnDetailsClickListener {

    final int position;
    final PositionClickCallback callback;

    /**
     * A null callback is stored as is and throws NullPointerException only when details are
     * clicked.
     */
    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override public void onDetailsClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface PositionClickCallback {
        void onItemClick(int position, View v);
    }
}

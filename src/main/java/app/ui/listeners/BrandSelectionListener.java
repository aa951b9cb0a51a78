/*
 * Adapts a BrandExplorerViewV4 brand click into a callback that also receives the position fixed
 * at construction; position 2 reports onBrandSelected(2, brandType).
 */
package app.ui.listeners;

import com.lanrivo.v4.models.property.BrandType;
import com.lanrivo.v4.widgets.BrandExplorerViewV4;

public final class BrandSelectionListener implements BrandExplorerViewV4.OnBrandClickListener {

    final int position;
    final BrandSelectionCallback callback;

    /**
     * A null callback is accepted here and only fails, with NullPointerException, when a brand is
     * clicked.
     */
    public BrandSelectionListener(BrandSelectionCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override public void onBrandClick(BrandType brandType) {
        callback.onBrandSelected(position, brandType);
    }

    public interface BrandSelectionCallback {
        void onBrandSelected(int position, BrandType brandType);
    }
}

/*
 * Once the measured size is ready, scrolls the village view to its governmentItem with 30 as the
 * first argument. The reported width and height are not used.
 */
package app.views;

import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class VillageUpdateListener implements ViewUtils2.OnSizeReadyCallback {

    public final VillageView village;

    public VillageUpdateListener(VillageView village) {
        this.village = village;
    }

    @Override
    public void onSizeReady(int width, int height) {
        village.scrollToView(30, village.governmentItem);
    }
}

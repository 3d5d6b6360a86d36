/*
 * Once the size is known, scrolls the village fragment to its activity log view, passing 30 to
 * scrollToView.
 */
package app.village;

import village.VillageFragment;
import org.pelrirel.android.v6.util.ViewUtils2;

public final class VillageActionCallback implements ViewUtils2.OnSizeReadyCallback {
    public final VillageFragment fragment;

    public VillageActionCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSizeReady(int width, int height) {
        VillageFragment host = this.fragment;
        host.scrollToView(30, host.activityLogView);
    }
}

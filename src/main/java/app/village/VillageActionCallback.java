package app.village;

import village.VillageFragment;
import org.pelrirel.android.v6.util.RecyclerUtils;

public final class VillageActionCallback implements RecyclerUtils.SizeChangeListener {
    public final VillageFragment fragment;

    public VillageActionCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On every size change, scrolls again so the activity log stays in view.
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        VillageFragment host = this.fragment;
        host.scrollToView(30, host.activityLogView);
    }
}

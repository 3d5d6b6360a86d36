/*
 * Village-engine listener for the inactive-village screen that ignores building taps, man taps and
 * timer events, and returns no building name textures. It lets the village resume only when the
 * screen's fragment back stack is empty. Once the village loads, it removes the libGDX input
 * processor, so the scene takes no touch input.
 */
package app.zalbetec;

import androidx.fragment.app.FragmentManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.pelrirel.village.platform.IOListener;

public final class VillageListener implements IOListener {
    public final VillageInactiveView owner;

    public VillageListener(VillageInactiveView owner) {
        this.owner = owner;
    }

    @Override
    public final void onBuildingTap(int slid) {

    }

    @Override
    public final void onBuildingTimerFinished(int slid, boolean isConstruction) {

    }

    @Override
    public final void onManTap(String status) {

    }

    @Override
    public final boolean onVillageResume() {
        FragmentManager fragmentManager = owner.getFragmentManager();
        // A missing fragment manager counts as an empty back stack, so the result is true in that
        // case.
        return (fragmentManager != null ? fragmentManager.getBackStackEntryCount() : 0) == 0;
    }

    @Override
    public final void onVillageLoaded() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public final void onTintEnd() {

    }

    @Override
    public final void willDispose() {

    }

    @Override
    public final Texture requestBuildingName(int slid, int level) {
        return null;
    }
}

/*
 * Village platform callbacks for the bar view; only load and resume do anything, and building-name
 * requests return null, so no name texture is supplied.
 */
package app.village3;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.pelrirel.village.platform.IOListener;

public final class VillageIOListener implements IOListener {
    public final BaseVillageBarView fragment;

    public VillageIOListener(BaseVillageBarView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void willDispose() {
    }

    @Override
    public final void onVillageLoaded() {
        // Hiding the curtains is posted to the UI thread, where views must be changed; clearing
        // the Gdx input processor is not posted and runs on the calling thread.
        fragment.getActivity().runOnUiThread(() -> {
            fragment.leftCurtain.setVisibility(View.GONE);
            fragment.rightCurtain.setVisibility(View.GONE);
        });
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public final void onTintEnd() {
    }

    @Override
    public final void onManTap(String displayName) {
    }

    @Override
    public final void onBuildingTap(int id) {
    }

    @Override
    public final void onBuildingTimerFinished(int id, boolean isActive) {
    }

    @Override
    public final boolean onVillageResume() {
        FragmentManager manager = fragment.getFragmentManager();
        // A missing fragment manager counts as an empty back stack, so this returns true; any
        // back-stack entry makes it return false.
        int count = manager != null ? manager.getBackStackEntryCount() : 0;
        return count == 0;
    }

    @Override
    public final Texture requestBuildingName(int id, int level) {
        return null;
    }
}

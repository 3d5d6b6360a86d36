/*
 * Receives village engine callbacks for a BaseVillageView, of which only two act: one hides the
 * curtains once the village loads, and the other reports whether it may resume. The others are
 * empty, and requestBuildingName supplies no texture.
 */
package app.login;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import org.pelrirel.village.platform.IOListener;

public final class VillageListener implements IOListener {
    public final BaseVillageView fragment;
    public VillageListener(BaseVillageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBuildingTimerFinished(int id, boolean finished) {
    }

    @Override
    public final void onManTap(String displayName) {
    }

    @Override
    public final void onBuildingTap(int id) {
    }

    @Override
    public final Texture requestBuildingName(int id, int level) {
        return null;
    }

    @Override
    public final void onVillageLoaded() {
        // Posted with runOnUiThread because the curtain views must be changed on the UI thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                fragment.leftCurtain.setVisibility(View.GONE);
                fragment.rightCurtain.setVisibility(View.GONE);
            }
        });
        // Clearing the input processor leaves the loaded village without touch input handling.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public final void onTintEnd() {
    }

    @Override
    public final void willDispose() {
    }

    @Override
    public final boolean onVillageResume() {
        FragmentManager fm = fragment.getFragmentManager();
        // Allows resume only when the back stack is empty; a missing FragmentManager counts as an
        // empty stack.
        return ((fm != null) ? fm.getBackStackEntryCount() : 0) == 0;
    }
}

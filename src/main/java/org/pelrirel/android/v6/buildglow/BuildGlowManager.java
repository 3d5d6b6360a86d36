/*
 * Holds one shared manager that lays a glow animation over a list row at most once.
 * OnScrollListener waits for the row, measures it and calls showBuildGlow. That method sizes and
 * positions the animation over the row, adds a full-size layer to the parent and wires three
 * listeners. A touch or the end of playback removes the layer, and each drawn animation view is
 * stored in the caller's SparseArray. The glowShown flag is the shared state that stops repeats,
 * and rowCategories is a static lookup kept alongside.
 */
package org.pelrirel.android.v6.buildglow;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory;
import org.pelrirel.android.v6.custom.view.group.IORelativeLayout;

public final class BuildGlowManager {
    /**
     * Kept in a static field once the first getInstance call creates it.
     */
    private static BuildGlowManager instance;
    public Integer visibleRow = 0;
    /**
     * Set to true by the first showBuildGlow call, whether or not that call drew anything.
     * OnScrollListener reads it to stop scheduling more calls, and no code here resets it.
     */
    public boolean glowShown;
    /**
     * Maps a row id to a category number from 1 to 4. An id with no entry, such as 10 or 17, gives
     * null from get.
     */
    public static final Map<Integer, Integer> rowCategories = new HashMap<Integer, Integer>();

    static {
        // Ids 1 to 9 and 11 to 16 map to category 3. Id 10 has no entry.
        rowCategories.put(1, 3);
        rowCategories.put(2, 3);
        rowCategories.put(3, 3);
        rowCategories.put(4, 3);
        rowCategories.put(5, 3);
        rowCategories.put(6, 3);
        rowCategories.put(7, 3);
        rowCategories.put(8, 3);
        rowCategories.put(9, 3);
        rowCategories.put(11, 3);
        rowCategories.put(12, 3);
        rowCategories.put(13, 3);
        rowCategories.put(14, 3);
        rowCategories.put(15, 3);
        rowCategories.put(16, 3);
        
        // Ids 20 to 34 map to category 4.
        rowCategories.put(20, 4);
        rowCategories.put(21, 4);
        rowCategories.put(22, 4);
        rowCategories.put(23, 4);
        rowCategories.put(24, 4);
        rowCategories.put(25, 4);
        rowCategories.put(26, 4);
        rowCategories.put(27, 4);
        rowCategories.put(28, 4);
        rowCategories.put(29, 4);
        rowCategories.put(30, 4);
        rowCategories.put(31, 4);
        rowCategories.put(32, 4);
        rowCategories.put(33, 4);
        rowCategories.put(34, 4);
    	
        // Id 40 is the only entry between 35 and 200, and it maps to category 1.
        rowCategories.put(40, 1);
        
        rowCategories.put(201, 1);
        rowCategories.put(202, 1);
        rowCategories.put(203, 1);
        rowCategories.put(204, 1);
        rowCategories.put(205, 1);
        rowCategories.put(206, 1);
        rowCategories.put(207, 1);
        rowCategories.put(208, 1);
        rowCategories.put(209, 1);
        rowCategories.put(210, 1);
        rowCategories.put(211, 1);
        rowCategories.put(212, 1);
        rowCategories.put(213, 1);
        rowCategories.put(214, 1);
        rowCategories.put(215, 1);
        rowCategories.put(216, 1);
        
        // Ids 251 to 265 map to category 2, following 201 to 216, which map to 1.
        rowCategories.put(251, 2);
        rowCategories.put(252, 2);
        rowCategories.put(253, 2);
        rowCategories.put(254, 2);
        rowCategories.put(255, 2);
        rowCategories.put(256, 2);
        rowCategories.put(257, 2);
        rowCategories.put(258, 2);
        rowCategories.put(259, 2);
        rowCategories.put(260, 2);
        rowCategories.put(261, 2);
        rowCategories.put(262, 2);
        rowCategories.put(263, 2);
        rowCategories.put(264, 2);
        rowCategories.put(265, 2);
    }

    // Overlays the glow animation on the given row once; a touch or the end of the animation removes the overlay.
    void showBuildGlow(int width, int height, View view, IORelativeLayout parentLayout, SparseArray glowArray) {
        // Both conditions must hold: the shared array has no view under the build_glow_row key,
        // and no earlier call has run.
        if (glowArray.get(R.raw.build_glow_row) == null && !glowShown) {
            Rect viewRect = new Rect();
            view.getGlobalVisibleRect(viewRect);
            Rect parentRect = new Rect();
            parentLayout.getGlobalVisibleRect(parentRect);
            AnimationFactory.AnimationBuilder refreshAnimation =
                    new AnimationFactory.AnimationBuilder(R.raw.build_glow_row);
            refreshAnimation.setSize(width, height);
            // The offset is relative to the parent, because the layer is placed inside it. For
            // example, a row at global (120, 400) in a parent at global (0, 80) gives the position
            // (120, 320).
            refreshAnimation.setPosition(viewRect.left - parentRect.left, viewRect.top - parentRect.top);
            // The builder's startFrame reaches the view as its scaling mode (3: fit the width);
            // the size set above is the one the glow is scaled to.
            refreshAnimation.startFrame = 3;

            AnimationLayerFrameLayout animationLayout =
                    new AnimationLayerFrameLayout(parentLayout.getContext());

            RelativeLayout.LayoutParams animLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            animationLayout.setLayoutParams(animLayoutParams);
            // Added as the parent's last child, so this layer is drawn over the row it covers.
            parentLayout.addView(animationLayout);
            // The touch listener takes the layer off at the first touch, even while the animation
            // is still playing.
            animationLayout.setOnTouchListener(new OnTouchListener(this, parentLayout, animationLayout));
            // Each drawn animation view is stored in glowArray under the title_glow key.
            animationLayout.setOnAnimation(new GlowDrawerListener(this, glowArray));
            animationLayout.playAnimation(refreshAnimation,
                    new GlowPlaybackListener(this, parentLayout, animationLayout), -1);
        }
        // This line sits outside the if, so a call that was skipped because the array already held
        // a view still marks the glow as shown.
        glowShown = true;
    }

    private BuildGlowManager() {
    }

    /**
     * Creates the manager lazily on the first call and returns the same object on every call after
     * that.
     */
    public static BuildGlowManager getInstance() {
        if (null == instance) {
            instance = new BuildGlowManager();
        }
        return instance;
    }
}

/*
 * Plays a looping glow animation over one row of a list whose rows contain a
 * build_list_item_frame. playGlowAt finds the row's child view from its list position, clears any
 * earlier glow layer, adds a new AnimationLayerFrameLayout sized to the frame's content area and
 * posts a SetAnimationRunnable to start it, then marks the animator so later calls do nothing.
 * Listeners from this package remove the layer on touch or when playback ends, and store the ready
 * player in the caller's SparseArray.
 */
package app.ui.glow;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;
import org.pelrirel.android.v6.animation.SetAnimationRunnable;

import app.animation2.FlashViewFactory;

public final class RowGlowAnimator {
    public static final int TYPE_STRUCTURE = 3;
    public static final int TYPE_SCIENCE = 4;
    public static final int TYPE_FLEET = 2;
    public static final int TYPE_SHIP = 1;

    /**
     * Created on the first getInstance call, which has no synchronisation.
     */
    public static RowGlowAnimator instance;

    public int state;
    /**
     * Set by playGlowAt once a row's child view has been found; while it is true, playGlowAt
     * returns at once.
     */
    public boolean animated;

    /**
     * Maps ids to row types: 1 to 9 and 11 to 16 are structures (10 is absent), 20 to 34 sciences,
     * 40, 201 to 216, 266 and 267 ships, and 251 to 265 fleets. SparseIntArray.get returns 0 for
     * an unlisted id, which matches none of the type codes.
     */
    public static final SparseIntArray rowTypes = new SparseIntArray();

    static {
        rowTypes.put(1, TYPE_STRUCTURE);
        rowTypes.put(2, TYPE_STRUCTURE);
        rowTypes.put(3, TYPE_STRUCTURE);
        rowTypes.put(4, TYPE_STRUCTURE);
        rowTypes.put(5, TYPE_STRUCTURE);
        rowTypes.put(6, TYPE_STRUCTURE);
        rowTypes.put(7, TYPE_STRUCTURE);
        rowTypes.put(8, TYPE_STRUCTURE);
        rowTypes.put(9, TYPE_STRUCTURE);
        rowTypes.put(11, TYPE_STRUCTURE);
        rowTypes.put(12, TYPE_STRUCTURE);
        rowTypes.put(13, TYPE_STRUCTURE);
        rowTypes.put(14, TYPE_STRUCTURE);
        rowTypes.put(15, TYPE_STRUCTURE);
        rowTypes.put(16, TYPE_STRUCTURE);

        rowTypes.put(20, TYPE_SCIENCE);
        rowTypes.put(21, TYPE_SCIENCE);
        rowTypes.put(22, TYPE_SCIENCE);
        rowTypes.put(23, TYPE_SCIENCE);
        rowTypes.put(24, TYPE_SCIENCE);
        rowTypes.put(25, TYPE_SCIENCE);
        rowTypes.put(26, TYPE_SCIENCE);
        rowTypes.put(27, TYPE_SCIENCE);
        rowTypes.put(28, TYPE_SCIENCE);
        rowTypes.put(29, TYPE_SCIENCE);
        rowTypes.put(30, TYPE_SCIENCE);
        rowTypes.put(31, TYPE_SCIENCE);
        rowTypes.put(32, TYPE_SCIENCE);
        rowTypes.put(33, TYPE_SCIENCE);
        rowTypes.put(34, TYPE_SCIENCE);

        rowTypes.put(40, TYPE_SHIP);
        rowTypes.put(201, TYPE_SHIP);
        rowTypes.put(202, TYPE_SHIP);
        rowTypes.put(203, TYPE_SHIP);
        rowTypes.put(204, TYPE_SHIP);
        rowTypes.put(205, TYPE_SHIP);
        rowTypes.put(206, TYPE_SHIP);
        rowTypes.put(207, TYPE_SHIP);
        rowTypes.put(208, TYPE_SHIP);
        rowTypes.put(209, TYPE_SHIP);
        rowTypes.put(210, TYPE_SHIP);
        rowTypes.put(211, TYPE_SHIP);
        rowTypes.put(212, TYPE_SHIP);
        rowTypes.put(213, TYPE_SHIP);
        rowTypes.put(214, TYPE_SHIP);
        rowTypes.put(215, TYPE_SHIP);
        rowTypes.put(216, TYPE_SHIP);
        rowTypes.put(266, TYPE_SHIP);
        rowTypes.put(267, TYPE_SHIP);

        rowTypes.put(251, TYPE_FLEET);
        rowTypes.put(252, TYPE_FLEET);
        rowTypes.put(253, TYPE_FLEET);
        rowTypes.put(254, TYPE_FLEET);
        rowTypes.put(255, TYPE_FLEET);
        rowTypes.put(256, TYPE_FLEET);
        rowTypes.put(257, TYPE_FLEET);
        rowTypes.put(258, TYPE_FLEET);
        rowTypes.put(259, TYPE_FLEET);
        rowTypes.put(260, TYPE_FLEET);
        rowTypes.put(261, TYPE_FLEET);
        rowTypes.put(262, TYPE_FLEET);
        rowTypes.put(263, TYPE_FLEET);
        rowTypes.put(264, TYPE_FLEET);
        rowTypes.put(265, TYPE_FLEET);
    }

    public static RowGlowAnimator getInstance() {
        if (instance == null) {
            RowGlowAnimator animator = new RowGlowAnimator();
            animator.state = 0;
            instance = animator;
        }
        return instance;
    }

    public static void playGlowAt(RowGlowAnimator animator, ListView listView, int position, SparseArray cache) {
        if (!animator.animated) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            // ListView children cover only the visible rows, so the index is relative: first
            // visible 10 and position 13 give child 3. An index outside the children yields null,
            // and the animator then stays unmarked.
            View childView = listView.getChildAt(position - firstVisiblePosition);

            if (childView != null) {
                FrameLayout frame = (FrameLayout) childView.findViewById(R.id.build_list_item_frame);
                int width = frame.getWidth();
                int height = frame.getHeight();
                // No layer is created when the cache already holds an entry under build_glow_row,
                // though animated is still set below.
                if (cache.get(R.raw.build_glow_row) == null && !animator.animated) {
                    // With clipping off, the glow can draw into the frame's padding and beyond the
                    // layer's bounds.
                    frame.setClipToPadding(false);
                    frame.setClipChildren(false);
                    // 741 is the view id given to the glow layer of a row
                    AnimationLayerFrameLayout existingLayer = (AnimationLayerFrameLayout) frame.findViewById(741);
                    // Stopping and removing an earlier layer keeps repeated calls from stacking
                    // two glows in one frame.
                    if (existingLayer != null) {
                        existingLayer.stopAnimation();
                        frame.removeView(existingLayer);
                    }

                    FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.build_glow_row);
                    // The animation targets the full frame size while the layer gets the size
                    // inside the padding: a 300 by 100 frame padded 10 on each side gives a target
                    // of 300 by 100, a layer of 280 by 80 and a pivot of (-10, -10).
                    options.targetWidth = width;
                    options.targetHeight = height;
                    float left = (float) (-frame.getPaddingLeft());
                    float top = (float) (-frame.getPaddingTop());
                    options.pivotX = left;
                    options.pivotY = top;
                    options.startFrame = 3;
                    options.loop = true;
                    AnimationLayerFrameLayout glowForegroundLayer = new AnimationLayerFrameLayout(frame.getContext());
                    ViewGroup.LayoutParams frameLayoutParams = new ViewGroup.LayoutParams(width - frame.getPaddingLeft() - frame.getPaddingRight(), height - frame.getPaddingTop() - frame.getPaddingBottom());
                    glowForegroundLayer.setLayoutParams(frameLayoutParams);
                    // This id lets the lookup above find and replace the layer on a later call.
                    glowForegroundLayer.setId(741);
                    frame.addView(glowForegroundLayer);
                    // Touching the glow removes it at once, and the next listener records the
                    // player in the cache when it is ready.
                    glowForegroundLayer.setOnTouchListener(new GlowRemoveTouchListener(frame, glowForegroundLayer));
                    glowForegroundLayer.setOnAnimation(new GlowCacheListener(cache));
                    GlowRemoveCallback removeCallback = new GlowRemoveCallback(frame, glowForegroundLayer);
                    SetAnimationRunnable animationRunnable = new SetAnimationRunnable(glowForegroundLayer, options, -1, removeCallback);
                    // View.post runs the runnable later on the UI thread, after this method
                    // returns and once the new layer is attached.
                    glowForegroundLayer.post(animationRunnable);
                }

                // Set even when no layer was added, so later calls on this animator do nothing.
                animator.animated = true;
            }
        }
    }
}

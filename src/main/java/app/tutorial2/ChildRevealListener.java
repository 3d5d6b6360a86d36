/*
 * Runs once the reward layout has been laid out. It plays a reward flash over each of the first
 * childCount children and then reveals the hidden ones one at a time. The host dialog supplies
 * both the rewardsLayout whose children are animated and the flashView that plays the animation
 * and schedules the reveal.
 */
package app.tutorial2;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.animation2.FlashViewFactory;

import org.pelrirel.android.v6.R;

public final class ChildRevealListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int childCount;
    public final TutorialRewardDialog host;

    public ChildRevealListener(TutorialRewardDialog tutorialRewardDialog, int i) {
        this.host = tutorialRewardDialog;
        this.childCount = i;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        for (int i = 0; i < this.childCount; i++) {
            View childAt = this.host.rewardsLayout.getChildAt(i);
            // Every child except the first is set INVISIBLE (4) rather than GONE, so it keeps its
            // space in the layout while waiting to be revealed.
            if (i > 0) {
                childAt.setVisibility(4);
            }
            Rect rect = new Rect();
            // The flash is sized to the child and anchored at the top-left of its on-screen
            // rectangle. For example, an 80 by 80 child at global (120, 300) gets a target of 80
            // by 80 and a pivot of (120, 300).
            childAt.getGlobalVisibleRect(rect);
            FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.reward_explosion);
            float width = (float) childAt.getWidth();
            float height = (float) childAt.getHeight();
            options.targetWidth = width;
            options.targetHeight = height;
            options.fps = 30;
            float left = (float) rect.left;
            float top = (float) rect.top;
            options.pivotX = left;
            options.pivotY = top;
            this.host.flashView.play(options);
        }
        // Shows the next hidden child, then schedules itself again every 200 ms
        Runnable revealNext = new Runnable() {
            @Override public final void run() {
                for (int i = 0; i < ChildRevealListener.this.childCount; i++) {
                    View childAt = ChildRevealListener.this.host.rewardsLayout.getChildAt(i);
                    // Only the first INVISIBLE child in index order is shown per run. With three
                    // children, child 1 appears after about 200 ms and child 2 after about 400 ms.
                    if (childAt.getVisibility() == 4) {
                        childAt.setVisibility(0);
                        break;
                    }
                }
                // Rescheduling continues after every child is visible; those later runs find no
                // INVISIBLE child and change nothing.
                ChildRevealListener.this.host.flashView.runDelayed(this, 200);
            }
        };
        this.host.flashView.runDelayed(revealNext, 200L);
    }
}

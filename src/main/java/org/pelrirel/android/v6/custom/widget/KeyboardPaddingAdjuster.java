/*
 * Holds the state shared with the layout listener in KeyboardPaddingAdjuster$1: the container's
 * original bottom padding, the last visible frame height and the keyboard flags. The constructor
 * and resetPadding both look up the same container inside the fragment's view.
 * restoreSoftInputMode undoes the listener's adjust-nothing switch and sets adjust-resize instead.
 */
package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.R;

public final class KeyboardPaddingAdjuster {

    /**
     * The fragment's view must already exist, because findViewById is called on it directly. A
     * null fragment or a missing container leaves originalPaddingBottom at 0.
     */
    public KeyboardPaddingAdjuster(Fragment fragment) {
        if (fragment != null) {
            View root = fragment.getView();
            View mChildOfContent = root.findViewById(R.id.view_and_footer_background_container);
            if (mChildOfContent != null) {
                originalPaddingBottom = mChildOfContent.getPaddingBottom();
                mChildOfContent.setFitsSystemWindows(true);
            }
        }
    }
    
    public interface KeyboardVisibilityListener {
        void onKeyboardVisible();
    }

    int originalPaddingBottom;
    /**
     * -1 means no baseline yet; the listener's next pass only records the height.
     */
    public int lastVisibleHeight = -1;
    public WeakReference<KeyboardVisibilityListener> listenerRef;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    boolean softInputPending;
    boolean keyboardVisible;

    /**
     * Does nothing unless a change is pending, and clears the flag, so repeated calls set the mode
     * once.
     */
    void restoreSoftInputMode(View childOfContent) {
        if (softInputPending) {
            softInputPending = false;
            Activity activity = (Activity) childOfContent.getContext();
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public final void resetPadding(Fragment fragment) {
        // The baseline is cleared even for a null fragment, so the next layout starts fresh either
        // way.
        lastVisibleHeight = -1;
        if (fragment != null) {
            View root = fragment.getView();
            View childOfContent = root.findViewById(R.id.view_and_footer_background_container);
            if (childOfContent != null) {
                childOfContent.setPadding(childOfContent.getPaddingLeft(),
                        childOfContent.getPaddingTop(),
                        childOfContent.getPaddingRight(),
                        originalPaddingBottom);

            }
        }
    }
}

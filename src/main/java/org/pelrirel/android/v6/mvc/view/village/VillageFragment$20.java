/*
 * Task that shows the quest goal hint next to the quests button in the bottom menu. It inflates
 * the hint layout into a popup, places the popup if none is marked as showing, scales and fades
 * the text in over 350 ms, and schedules a hide task four seconds later. The fragment's
 * popupWindow, popupShowing, bottomHintRunnable and questHintRunnable fields carry this state
 * between this task, the scroll listener, the dismiss listener and the hide task.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

final class VillageFragment$20 implements Runnable
{
    final VillageFragment fragment;
    final VillageEntity.BottomMenuHint questHint;
    
    VillageFragment$20(final VillageFragment fragment, final VillageEntity.BottomMenuHint questHint) {
        this.fragment = fragment;
        this.questHint = questHint;
    }
    
    @Override
    public final void run() {
        final View inflate = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_hint_layout, null);
        final TextView textView = (TextView)inflate.findViewById(R.id.bottom_bar_menu_item_hint);
        textView.setText(this.questHint.getGoal());
        // -2 is WRAP_CONTENT for both width and height, so the popup takes the size of the hint
        // layout.
        this.fragment.popupWindow = new PopupWindow(inflate, -2, -2);
        // When popupShowing is already true the new popup is not placed on screen, but the text
        // animation and the hide task still run.
        if (!this.fragment.popupShowing) {
            // Before API 23 the popup is shown as a drop-down from the button, with an x offset of
            // -20 and a y offset of -1.2 button heights, and it does not follow menu scrolls.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Positioned in window coordinates and moved along while the bottom menu scrolls
                this.fragment.bottomMenu.scrollToItem(this.fragment.questsButton);
                this.fragment.popupWindow.setOnDismissListener(new VillageFragment$20$1(this));
                // The scroll listener is created only once and kept on the fragment, so later
                // hints reuse it.
                if (this.fragment.scrollChangedListener == null) {
                    this.fragment.scrollChangedListener = new VillageFragment$20$2(this);
                }
                this.fragment.bottomMenu.setOnScrollChangedListenerFreeOfTutorial(this.fragment.scrollChangedListener);
                final int[] array = new int[2];
                this.fragment.questsButton.getLocationInWindow(array);
                // Gravity 0 makes x and y window coordinates. The -1.2 height offset plus one
                // button height puts the popup 0.2 heights above the button's top, the same spot
                // as the drop-down branch.
                this.fragment.popupWindow.showAtLocation(this.fragment.questsButton, 0, array[0] - 20, (int)(this.fragment.questsButton.getHeight() * -1.2) + array[1] + this.fragment.questsButton.getHeight());
            }
            else {
                this.fragment.popupWindow.showAsDropDown(this.fragment.questsButton, -20, (int)(this.fragment.questsButton.getHeight() * -1.2));
            }
            this.fragment.popupShowing = true;
        }
        final ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(textView, View.SCALE_X, new float[] { 0.0f, 1.0f });
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, new float[] { 0.0f, 1.0f });
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(350L);
        animatorSet.playTogether(new Animator[] { scaleAnimator, alphaAnimator });
        animatorSet.start();
        // The hide task is stored on the fragment, and it sets that field back to null when it
        // runs.
        this.fragment.bottomHintRunnable = new VillageFragment$20$3(this, textView);
        this.fragment.handler.postDelayed(this.fragment.bottomHintRunnable, 4000L);
        // Setting this field to null marks this show task as finished.
        this.fragment.questHintRunnable = null;
    }
}

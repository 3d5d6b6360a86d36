/*
 * Shows the quest goal as a hint popup above the quests button and schedules its removal. It
 * inflates the hint layout, sets the goal text, creates a wrap-content popup and shows it unless
 * one is already marked as showing. It then grows and fades the text in over 350 ms. After 4000 ms
 * the posted hide runnable shrinks and fades the text, and its end listener dismisses the popup
 * and resets the shared popupWindow and popupShowing fields.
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
    final VillageFragment this$0;
    final VillageEntity.BottomMenuHint val$questHint;
    
    VillageFragment$20(final VillageFragment this$0, final VillageEntity.BottomMenuHint val$questHint) {
        this.this$0 = this$0;
        this.val$questHint = val$questHint;
    }
    
    @Override
    public final void run() {
        final View inflate = this.this$0.getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_hint_layout, null);
        final TextView textView = (TextView)inflate.findViewById(R.id.bottom_bar_menu_item_hint);
        textView.setText(this.val$questHint.getGoal());
        // -2 is WRAP_CONTENT for both width and height. The field is replaced before the showing
        // check, so later dismissal acts on this newest popup.
        this.this$0.popupWindow = new PopupWindow(inflate, -2, -2);
        if (!this.this$0.popupShowing) {
            // Below API 23 the popup is anchored as a drop-down under the button instead of being
            // placed at a fixed window point.
            if (Build.VERSION.SDK_INT >= 23) {
                // Positioned in window coordinates and moved along while the bottom menu scrolls
                this.this$0.bottomMenu.scrollToItem(this.this$0.questsButton);
                this.this$0.popupWindow.setOnDismissListener(new VillageFragment$20$1(this));
                // The scroll listener is created once and kept on the fragment, so later hints
                // reuse the same instance.
                if (this.this$0.scrollChangedListener == null) {
                    this.this$0.scrollChangedListener = new VillageFragment$20$2(this);
                }
                this.this$0.bottomMenu.setOnScrollChangedListenerFreeOfTutorial(this.this$0.scrollChangedListener);
                final int[] array = new int[2];
                this.this$0.questsButton.getLocationInWindow(array);
                this.this$0.popupWindow.showAtLocation(this.this$0.questsButton, 0, array[0] - 20, (int)(this.this$0.questsButton.getHeight() * -1.2) + array[1] + this.this$0.questsButton.getHeight());
            }
            else {
                // The offsets move the popup 20 px left and up by 1.2 button heights from the
                // drop-down's default spot; a 100 px button lifts it 120 px.
                this.this$0.popupWindow.showAsDropDown(this.this$0.questsButton, -20, (int)(this.this$0.questsButton.getHeight() * -1.2));
            }
            this.this$0.popupShowing = true;
        }
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, View.SCALE_X, new float[] { 0.0f, 1.0f });
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, View.ALPHA, new float[] { 0.0f, 1.0f });
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(350L);
        animatorSet.playTogether(new Animator[] { ofFloat, ofFloat2 });
        animatorSet.start();
        this.this$0.bottomHintRunnable = new VillageFragment$20$3(this, textView);
        this.this$0.handler.postDelayed(this.this$0.bottomHintRunnable, 4000L);
        // Clears the field that held this runnable, which marks the show step as done.
        this.this$0.questHintRunnable = null;
    }
}

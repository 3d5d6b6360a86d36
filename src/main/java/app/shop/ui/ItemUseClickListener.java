/*
 * Handles the Open tap for an ItemDetailDialog: it locks the dialog, starts the icon animation and
 * schedules the dialog's own onClick through a Handler and Runnable stored on the dialog, which
 * the dialog's onDestroyView cancels.
 */
package app.shop.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Plays a short zoom followed by a wobble on the item icon until it leaves the window, then
 * forwards the click to the dialog 500 ms later.
 */
public final class ItemUseClickListener implements View.OnClickListener {
    public final ItemDetailDialog itemDialog;
    public final ImageButton button;
    public final ImageView icon;

    public ItemUseClickListener(ItemDetailDialog itemDialog, ImageButton closeIb, ImageView imageView) {
        this.itemDialog = itemDialog;
        this.button = closeIb;
        this.icon = imageView;
    }

    @Override
    public final void onClick(View view) {
        var itemDialog = this.itemDialog;
        // Blocks cancelling and detaches the close button's listener so the dialog stays open
        // while the delayed click is pending.
        itemDialog.setCancelable(false);
        button.setOnClickListener(null);
        // Swings between 7 and -7 degrees with the default animator duration, repeating until the
        // set is cancelled.
        var rotation = ObjectAnimator.ofFloat(icon, View.ROTATION, 0f, 7f, 0f, -7f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        var scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.3f);
        var scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.3f);
        var scale = ObjectAnimator.ofPropertyValuesHolder(icon, scaleX, scaleY);
        scale.setDuration(70);
        var zoomRotate = new AnimatorSet();
        // The 70 ms scale-up finishes before the rotation starts, and the rotation then repeats
        // until the icon leaves the window.
        zoomRotate.playSequentially(scale, rotation);
        zoomRotate.start();
        icon.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
                // Cancelling the set stops the endless rotation; the listener then removes itself
                // so this runs only once.
                zoomRotate.cancel();
                detached.removeOnAttachStateChangeListener(this);
            }
        });
        var handler = itemDialog.handler;
        // Removes any click still pending from an earlier tap, so only the latest tap leads to
        // onClick, 500 ms after it.
        if (handler != null && itemDialog.pendingRunnable != null) {
            handler.removeCallbacks(itemDialog.pendingRunnable);
        }
        itemDialog.handler = new Handler();
        itemDialog.pendingRunnable = new Runnable() {

            @Override
            public final void run() {
                // The view captured from this tap is passed on, so the dialog receives the same
                // source as a direct click.
                itemDialog.onClick(view);
            }
        };
        itemDialog.handler.postDelayed(itemDialog.pendingRunnable, 500);
    }
}

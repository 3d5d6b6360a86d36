package org.pelrirel.android.v6.custom.view.queue;

import android.view.ViewTreeObserver;

/**
 * Waits for the first layout of a queue item's empty slot, whose size the glow needs, and then
 * starts the item's glow.
 */
public final class EmptySlotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final BuildQueueItem item;

    public EmptySlotLayoutListener(BuildQueueItem item) {
        this.item = item;
    }

    @Override
    public void onGlobalLayout() {
        item.startAnimation();
    }
}

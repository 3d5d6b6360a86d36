/*
 * Forwards slot events from every BuildQueueItem to the owning BuildQueueView's
 * QueueActionListener. Events are dropped silently while that weak reference is unset or cleared.
 */
package org.pelrirel.android.v6.custom.view.queue;

import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;

public final class BuildQueueViewListener implements BuildQueueItem.ItemEventListener {
    public final BuildQueueView queueView;

    public BuildQueueViewListener(BuildQueueView queueView) {
        this.queueView = queueView;
    }

    @Override
    public final void onEntityClicked(QueueEntry entity) {
        if (queueView.queueActionListener != null) {
            final BuildQueueView.QueueActionListener listener = queueView.queueActionListener.get();
            QueueEntry.QueueOptions queueOptions = entity.getAvailableOptions();
            // Icon and settings clicks reach the listener only when the entry can cancel or
            // switch, the same rule that hides settings buttons.
            boolean shouldDelegateClick = queueOptions.getCanCancel() || queueOptions.getCanSwitch();
            if (listener != null && shouldDelegateClick) {
                listener.onItemClicked(entity);
            }
        }
    }

    @Override
    public final void onNowClicked(BuildQueueItem item) {
        if (queueView.queueActionListener != null) {
            BuildQueueView.QueueActionListener listener = queueView.queueActionListener.get();
            if (listener != null) {
                QueueEntry entity = item.getEntity();
                // Now-button taps pass through without any options check, carrying the view's
                // holdingId, the slot and its entry.
                listener.onItemAction(queueView.holdingId, entity, item);
            }
        }
    }
}

/*
 * Fills the first row of a queue with exactly four RoadQueueItem slots from a QueueItem array;
 * slots with no matching item are hidden. Left-to-right locales add indexes 0 to 3. Right-to-left
 * locales add 4 down to 1 and shift the index by one. With two items, left-to-right gives
 * items[0], items[1], empty, empty, and right-to-left gives empty, empty, items[1], items[0].
 * Controller, fragment manager, diamonds and attack state are copied into each item as it is
 * built.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;

import org.pelrirel.android.v6.custom.view.queue.BaseQueueView;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity.QueueItem;
import org.pelrirel.android.v6.util.LocaleManager;

public class RoadQueueView extends BaseQueueView {

    public ArrayList<RoadQueueItem> queueItems;
    public ImperialRoadController controller;
    public FragmentManager fragmentManager;
    public boolean isUnderAttack;
    public int diamonds;

    public RoadQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * queueItems must already exist, so call this through setItems. Each view is attached to the
     * row and recorded before its contents are set.
     */
    public final void addQueueItemView(final QueueItem[] items, int i) {
        ViewGroup row = getFirstRow();
        RoadQueueItem itemView = new RoadQueueItem(getContext(), null);
        itemView.setTimer(getTimer());
        row.addView(itemView);
        queueItems.add(itemView);
        // Past the end of the array the slot is hidden. In right-to-left locales, i equal to
        // items.length still maps to the last item, because of the shift below.
        if (i >= items.length) {
            if (!LocaleManager.isRtl) {
                itemView.setEntity(null);
                return;
            } else if (i > items.length) {
                itemView.setEntity(null);
                return;
            }
        }
        // Right-to-left with i = 2 and two items takes items[1]; left-to-right reads items[i]
        // directly.
        QueueItem item = (!LocaleManager.isRtl) ? items[i] : i <= items.length ? items[i - 1] : items[i];
        itemView.setFragmentManager(fragmentManager);
        itemView.setController(controller);
        itemView.setEntity(item);
        itemView.setIsUnderAttack(isUnderAttack);
        itemView.setDiamonds(diamonds);
    }

    public void setController(ImperialRoadController controller) {
        this.controller = controller;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setIsUnderAttack(boolean isUnderAttack) {
        this.isUnderAttack = isUnderAttack;
    }

    /**
     * A null or empty array hides the whole queue. Otherwise the item list and rows are rebuilt
     * from scratch on every call.
     */
    public void setItems(QueueItem[] queueItems) {
        int i;
        if (queueItems == null || queueItems.length == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // There are always four slots, so only the first four entries of a longer array are shown
        // in either direction.
        int viewCount = 4;
        this.queueItems = new ArrayList<>();
        setupRows(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (!LocaleManager.isRtl) {
            for (i = 0; i < viewCount; i++) {
                addQueueItemView(queueItems, i);
            }
        } else {
            for (i = viewCount; i > 0; i--) {
                addQueueItemView(queueItems, i);
            }
        }
    }

}

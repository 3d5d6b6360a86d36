/*
 * Shows the build queue of one holding as up to two rows of four BuildQueueItem slots. setItems
 * rebuilds the slot list from an entry array and hides the whole view when there are no entries.
 * Every slot gets the shared timer and the same listener. At most one slot is tracked as having
 * its settings selected: selecting a slot first resets the settings icons of all slots. The
 * methods that loop over items without a null check, setItemImagesVoiced and
 * hideSettingsWithoutActions, require setItems to have built a list first.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.LocaleManager;

public class BuildQueueView extends BaseQueueView {
    public int holdingId;
    public ArrayList<BuildQueueItem> items;

    public BuildQueueItem itemWithSelectedSettings;

    public WeakReference<QueueActionListener> queueActionListener;
    /**
     * A single listener created in the constructor is shared by every slot.
     */
    public final BuildQueueViewListener itemEventListener;

    public BuildQueueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stays hidden until setItems receives at least one entry.
        setVisibility(View.GONE);

        itemEventListener = new BuildQueueViewListener(BuildQueueView.this);
    }

    public int getHoldingId() {
        return holdingId;
    }

    public void setHoldingId(int holdingId) {
        this.holdingId = holdingId;
    }

    public QueueEntry getItemWithSelectedSettings() {
        // Returns null when no slot is selected.
        return itemWithSelectedSettings == null ? null : itemWithSelectedSettings.getEntity();
    }

    /**
     * A negative index, or any index at or past the number of slots, only drops the selection;
     * icons are left as they are.
     */
    public void setItemWithSelectedSettingsIndex(int itemWithSelectedSettings) {
        if (items == null || itemWithSelectedSettings < 0 || itemWithSelectedSettings >= items.size()) {
            this.itemWithSelectedSettings = null;
            return;
        }

        // Clearing first leaves at most one activated settings icon.
        clearSelectedSettings();
        BuildQueueItem slot = items.get(itemWithSelectedSettings);
        slot.updateSettingsIcon(true);
        this.itemWithSelectedSettings = slot;
    }

    public List<BuildQueueItem> getItems() {
        return items;
    }

    public void setItems(QueueEntry[] entities) {
        if (entities == null || entities.length == 0) {
            setVisibility(View.GONE);
            items = null;
            return;
        }

        setVisibility(View.VISIBLE);
        // A new list is made on each call; slots from earlier calls are no longer tracked here.
        items = new ArrayList<>();
        setupRows(entities.length);

        // Exactly eight entries fill two rows; any other count gets one extra row.
        int numRows = entities.length / 4;
        if (entities.length != 8) numRows++;

        if (LocaleManager.isRtl) {
            // For right-to-left locales slots are added from the highest index down, so each row's
            // children and the items list are in reverse entry order.
            for (int i = numRows * 4 - 1; i >= 0; i--) {
                addItem(entities, i);
            }
        } else {
            for (int i = 0; i < numRows * 4; i++) {
                addItem(entities, i);
            }
        }
    }

    /**
     * Indexes 0 to 3 go to the first row and 4 to 8 to the second; any other index creates no
     * slot. An index past the end of the entries gives an empty slot through setEntity(null).
     */
    public final void addItem(QueueEntry[] entities, int i) {
        ViewGroup parent = null;
        if (i >= 0 && i <= 8) {
            parent = (i < 4 ? getFirstRow() : getSecondRow());
        }

        BuildQueueItem slot = null;
        if (parent != null) {
            slot = new BuildQueueItem(getContext(), null);
            slot.setTimer(getTimer());
            slot.setEventListener(itemEventListener);
            parent.addView(slot);
            items.add(slot);
        }

        if (slot != null) {
            if (i < entities.length) {
                slot.setEntity(entities[i]);
            } else {
                slot.setEntity(null);
            }
        }
    }

    public void setItemImagesVoiced(boolean voiced) {
        // -1 stands for no click sound.
        int soundId = voiced ? R.raw.btn_click_d : -1;
        for (BuildQueueItem item : items) {
            item.setItemImageSound(soundId);
        }
    }

    public void setQueueActionListener(QueueActionListener listener) {
        queueActionListener = new WeakReference<>(listener);
    }

    public interface QueueActionListener {
        void onItemAction(int holdingId, QueueEntry entity, BuildQueueItem slot);

        void onItemClicked(QueueEntry entity);
    }

    public final void hideSettingsWithoutActions() {
        // The settings icon is hidden when the entry can neither be cancelled nor switched. Empty
        // slots are skipped.
        for (BuildQueueItem item : items) {
            QueueEntry entity = item.getEntity();
            if (entity != null) {
                QueueEntry.QueueOptions options = entity.getAvailableOptions();
                boolean isAccelerable = options.getCanCancel();
                boolean canChangePriority = options.getCanSwitch();

                if (!isAccelerable && !canChangePriority) {
                    item.getSettingsImageView().setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Whether a slot's build animation is still running.
     */
    public final boolean isAnimating() {
        if (items != null) {
            for (BuildQueueItem item : items) {
                if (item != null && item.animating) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void clearSelectedSettings() {
        if (items != null) {
            // Also clears each slot's settingsButtonClicked flag, so no slot keeps a selection.
            // When items is null, the selection is not touched.
            itemWithSelectedSettings = null;

            for (BuildQueueItem slot : items) {
                slot.updateSettingsIcon(false);
                slot.setSettingsButtonClicked(false);
            }
        }
    }

    /**
     * Wires the boost and reduce buttons to the listener. Boost shows only when there are items
     * to use; reduce is enabled only when the queue can be cut short, and is labelled with
     * cutShortFrom when given.
     */
    public final void setupButtons(View.OnClickListener listener, boolean canCutShort, String cutShortFrom,
            ImperialItem[] items) {
        // Boost and its image are shown or hidden together. The same listener handles both
        // buttons, and the reduce button keeps its existing text when cutShortFrom is null.
        int boostVisibility = items != null && items.length > 0 ? View.VISIBLE : View.GONE;
        boostButton.setVisibility(boostVisibility);
        boostImage.setVisibility(boostVisibility);
        boostButton.setOnClickListener(listener);
        reduceButton.setOnClickListener(listener);
        reduceButton.setEnabled(canCutShort);
        if (cutShortFrom != null) {
            reduceButton.setText(cutShortFrom);
        }
    }

    /**
     * Takes the actions off every slot (no rights in this settlement): settings and the instant
     * finish cost are hidden, and their clicks removed.
     */
    public final void resetItemStates() {
        if (items != null) {
            // Only settings and cost are removed; the icon, level and time stay visible.
            for (BuildQueueItem slot : items) {
                slot.settingsButton.setVisibility(View.GONE);
                slot.settingsButton.setOnClickListener(null);
                slot.hideDiamondCost();
            }
        }
    }
}

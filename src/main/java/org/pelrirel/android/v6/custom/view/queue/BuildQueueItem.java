/*
 * Binds one QueueEntry to a queue slot. setEntity clears the settings flag, then fills the icon,
 * settings button, level, remaining time and instant-finish cost, and tags the view with the
 * entry's type id; a null entry hides everything instead. Taps go to an ItemEventListener that is
 * held through a weak reference, so the slot does not keep it alive; once it has been collected,
 * taps do nothing. setTimer has to be called before setEntity, otherwise the remaining time is not
 * shown.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.lang.ref.WeakReference;

import timer.CountdownTimer;
import listeners.MultiClickListener;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.build.QueueEntry;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

public class BuildQueueItem extends BaseQueueItem {
    public QueueEntry entity;
    /**
     * Weakly held, so every click handler checks for both a missing reference and a collected
     * listener.
     */
    public WeakReference<ItemEventListener> eventListener;

    public boolean settingsButtonClicked;

    public BuildQueueItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QueueEntry getEntity() {
        return entity;
    }

    public ImageView getSettingsImageView() {
        return settingsButton;
    }

    /**
     * -1 marks an empty slot.
     */
    public int getTypeId() {
        if (entity == null) {
            return -1;
        }

        return entity.getTypeId();
    }

    public void setEntity(QueueEntry entity) {
        this.entity = entity;
        setSettingsButtonClicked(false);

        if (entity != null) {
            setupMainImage(entity);
            setupSettingsView(entity);
            setupLevelInfo(entity);
            setupTimer(entity);
            setupDiamondCostView(entity);

            setTag(entity.getTypeId());
        } else {
            hideAll();
        }
    }

    public void setEventListener(ItemEventListener listener) {
        eventListener = new WeakReference<>(listener);
    }

    private void setupDiamondCostView(final QueueEntry entity) {
        QueueEntry.QueueOptions options = entity.getAvailableOptions();
        // The cost and the Now button appear only when the entry can be finished early.
        boolean shouldShowDiamondCost = options.getCanFastEnd();

        if (!shouldShowDiamondCost) {
            hideDiamondCost();
        } else {

            Integer diamondCost = entity.getDiamondCost();
            String cost = NumberUtils.wholeFormat.format(diamondCost);
            diamondsText.setText(cost);

            int originalCostInt = entity.getDiamondCostOrg();
            // A non-zero original cost is shown struck through diagonally next to the current
            // cost. For example, an original cost of 60 with a current cost of 40 shows both
            // numbers, with 60 crossed out.
            if(originalCostInt != 0) {
                originalDiamondCost.setIsDiagonal(true);
                String originalCostText = NumberUtils.wholeFormat.format(originalCostInt);
                originalDiamondCost.setText(originalCostText);
                originalDiamondCost.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space for the original cost.
                originalDiamondCost.setVisibility(View.INVISIBLE);
            }

            diamondsLayout.setVisibility(View.VISIBLE);

            nowButton.setVisibility(View.VISIBLE);
            View.OnClickListener now = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        ItemEventListener listener = eventListener.get();
                        if (listener != null) {
                            listener.onNowClicked(BuildQueueItem.this);
                        }
                    }
                }
            };
            // Each bind creates a new wrapper, which replaces the previous one both as the click
            // listener and under the LISTENER_KEY tag.
            MultiClickListener l = new MultiClickListener(now);
            nowButton.setOnClickListener(l);
            nowButton.setTag(R.id.LISTENER_KEY, l);
        }
    }

    private void setupLevelInfo(QueueEntry entity) {
        int level = entity.getLevel();

        levelText.setText(String.valueOf(level));
        levelContainer.setVisibility(View.VISIBLE);
    }

    private void setupMainImage(final QueueEntry entity) {
        Bitmap bitmap = BitmapLoader.loadDevelopmentImage(entity.getTypeId(), true);
        buildingIcon.setImageBitmap(bitmap);
        buildingIcon.setVisibility(VISIBLE);

        // The icon and the settings button both report onEntityClicked with the entity captured at
        // bind time, so the listener cannot tell which of the two was tapped.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    ItemEventListener listener = eventListener.get();
                    if (listener != null) {
                        listener.onEntityClicked(entity);
                    }
                }
            }
        };
        buildingIcon.setOnClickListener(onClickListener);
    }

    private void setupSettingsView(final QueueEntry entity) {
        settingsButton.setImageResource(R.drawable.img_settings);
        settingsButton.setVisibility(VISIBLE);

        OnClickListener onSettingsClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    ItemEventListener listener = eventListener.get();
                    if (listener != null) {
                        listener.onEntityClicked(entity);
                    }
                }
            }
        };
        settingsButton.setOnClickListener(onSettingsClick);
    }

    private void setupTimer(QueueEntry entity) {
        // The entry gives seconds; the countdown works in milliseconds, so 90 becomes 90000.
        // Without a timer, the time text is left as it was.
        long timeLeft = entity.getTimeLeft() * 1000L;
        if (timer == null) return;

        timeRemainingText.setVisibility(View.VISIBLE);

        if (entity.getInConstruction()) {
            // Any tick already registered under this entry id is removed first. The new tick then
            // counts down from timeLeft into timeRemainingText.
            int holdingId = entity.getId();
            timer.remove(holdingId);
            CountdownTimer.CountdownTick tick =
                    new CountdownTimer.CountdownTick(holdingId, timeLeft, timeRemainingText);
            timer.add(tick);
        } else {
            // An entry that is not under construction shows its full span as fixed text. The text
            // view is released from the timer before that text is written into it.
            String remainingId = LogAndTimeFormat.formatTimeSpan(timeLeft, true, true);
            timer.release(timeRemainingText);

            timeRemainingText.setText(remainingId);
        }
    }

    public final void updateSettingsIcon(boolean activate) {
        // Only the drawable changes; the settingsButtonClicked flag is set separately.
        int settingsIconResId = activate ? R.drawable.img_settings_activated : R.drawable.img_settings;
        settingsButton.setImageResource(settingsIconResId);

        if (eventListener != null) {
            ItemEventListener listener = eventListener.get();
        }
    }

    public void setItemImageSound(int soundResId) {
        // The null check lets this be called for any slot without extra guards.
        if (buildingIcon != null) {
            buildingIcon.setSoundResId(soundResId);
        }
    }

    public void setSettingsButtonClicked(boolean settingsButtonClicked) {
        this.settingsButtonClicked = settingsButtonClicked;
    }

    /**
     * Both callbacks are triggered by taps on the slot's own views.
     */
    public interface ItemEventListener {
        void onEntityClicked(QueueEntry entity);

        void onNowClicked(BuildQueueItem item);
    }
}

/*
 * Shows a screen of four chest images above a reward grid, all driven by the OnlineRewardV6Entity
 * model. onChildLayoutReady sets up the views, the six-column grid spans and the adapter.
 * refreshViewContent then fills the footer, countdown title, timer, chest images and adapter from
 * the model. When the countdown ends or the UI is refreshed, the controller is asked to open the
 * reward again, and the footer button claims it through the async service. The timer is created
 * lazily, reused across refreshes and dropped in onDestroyView.
 */
package org.pelrirel.android.v6.mvc.view.obviRia;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.obviria.OnlineRewardOpenCallbackAlt;
import app.obviria.ObviRiaOpenController;
import app.shop.ui.ItemDetailDialog;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardV6Entity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.obviRia.ObviRiaAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.RecyclerUtils;

public class OnlineRewardV6Fragment extends AbstractView<OnlineRewardV6Entity, ObviRiaOpenController>
        implements ItemsAdapter.ItemSelectionListener, CountdownTimer.CountdownListener, View.OnClickListener {

    public RecyclerView recycler;

    public ColonTextView timerTitle;
    public TextView timerView;
    public CountdownTimer timerManager;
    public IOButton claimButton;

    public OnlineRewardV6Adapter rewardsAdapter;

    public OnlineRewardItemDecoration itemDecoration;

    public ImageView chest1Image;
    public ImageView chest2Image;
    public ImageView chest3Image;
    public ImageView chest4Image;

    @Override
    public void onCountdownFinished(int id) {
        disableLayout();
        disableLayout();
        controller.openObviRia();
    }

    @Override
    public void inflateFooter(LayoutInflater inflater, ViewGroup container) {
        // baseFooterLayout must be set before super inflates the footer. The footer then stays
        // hidden until refreshViewContent finds the model claimable.
        baseFooterLayout = R.layout.single_button_footer;
        super.inflateFooter(inflater, container);
        hideFooter();
    }

    @Override
    public int getViewId() {
        return R.layout.online_reward_layout;
    }

    @Override
    public String getTitle() {
        return getString(R.string.online_reward_title);
    }

    @Override
    public void onRefreshUi() {
        controller.openObviRia();
    }

    @Override
    public void onClick(View view) {
        // The layout is disabled for any click, but only the footer button starts a claim.
        disableLayout();
        disableLayout();
        int id = view.getId();
        if (id == R.id.footer_button) {
            AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class,
                    new OnlineRewardOpenCallbackAlt(controller.navigationListener)).claimOnlineRewardV6();
        }
    }

    @Override
    public void onChildLayoutReady(View parent) {
        timerTitle = parent.findViewById(R.id.timer_title);
        timerView = parent.findViewById(R.id.timer);
        chest1Image = parent.findViewById(R.id.chest_1);
        chest2Image = parent.findViewById(R.id.chest_2);
        chest3Image = parent.findViewById(R.id.chest_3);
        chest4Image = parent.findViewById(R.id.chest_4);
        recycler = parent.findViewById(R.id.recycler);

        // Six columns let a row hold three rewards of span 2, two of span 3 or one of span 6.
        GridLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Until the recycler has been measured and the decoration added, every position
                // gets span 0.
                if (itemDecoration == null) {
                    return 0;
                }

                // The last adapter position is the full-width text item, so the reward count is
                // itemCount - 1.
                int itemCount = rewardsAdapter.getItemCount();
                int itemPosition = itemCount - 1;

                if (position == itemPosition) {
                    return 6; // text item
                }

                // The remainder decides how the final partial row is laid out. With 6 items there
                // are 5 rewards and a remainder of 2: positions 0 to 2 get span 2, positions 3 and
                // 4 get span 3, and position 5 gets span 6. With 5 items the remainder is 1, so
                // position 3 gets span 6 on its own row.
                int remainingItems = itemPosition % 3;

                if (remainingItems == 0 || position <= (itemCount - 1) - 1 - remainingItems) {
                    return 2; // normal rewards
                }

                if (remainingItems == 1) {
                    return 6;
                } else {
                    return 3;
                }
            }
        });

        recycler.setLayoutManager(layoutManager);
        rewardsAdapter = new OnlineRewardV6Adapter(this);
        recycler.setAdapter(rewardsAdapter);

        // The decoration is added once, with a third of the measured recycler width, which matches
        // three rewards per row.
        RecyclerUtils.SizeChangeListener sizeChangeListener = (width, height) -> {
            if (itemDecoration == null) {
                itemDecoration = new OnlineRewardItemDecoration(width / 3);
                recycler.addItemDecoration(itemDecoration);
            }
        };
        RecyclerUtils.waitForSize(recycler, sizeChangeListener);

        claimButton = parent.findViewById(R.id.footer_button);
        claimButton.setText(R.string.claim);
        claimButton.setOnClickListener(this);
    }

    @Override
    public void onItemSelected(ImperialItem item) {
        // Items with a local image have no detail dialog, so the tap is ignored.
        if (item instanceof ItemsAdapter.ImperialItemLocalImage) {
            return;
        } else {
            disableLayout();
            disableLayout();
            ItemDetailDialog fragment = ItemDetailDialog.newInstance(item, 0);
            // The detail dialog is shown without actions, and the layout is re-enabled right after
            // show() returns.
            fragment.hideActions = true;
            fragment.show(getChildFragmentManager(), "items_dialog");
            enableLayout();
            resetState();
        }
    }

    @Override
    public void onDestroyView() {
        if (timerManager != null) {
            timerManager.cancel();
            // Nulling the timer makes a later refreshViewContent build a new one.
            timerManager = null;
        }

        super.onDestroyView();
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public boolean hasTabs() {
        return false;
    }

    /**
     * Compares index with the model's current chest index. The current chest looks open when
     * claimable, closed while time remains, and open-empty otherwise. Later chests look closed and
     * earlier ones open-empty. Index 3 uses the epic artwork. For example, with chest index 1, not
     * claimable and 120 s left, indexes 0 to 3 give open_common_empty, close_common, close_common
     * and close_epic.
     */
    public int getChestImage(int index) {
        int chestType = model.getChestIndex();
        boolean timerReady = model.isClaimable();
        long timerCount = model.getTimeLeft();
        if (chestType == index) {
            if (index == 3) {
                if (timerReady)
                    return R.drawable.open_epic;
                else if (timerCount > 0)
                    return R.drawable.close_epic;
                else
                    return R.drawable.open_epic_empty;
            } else {
                if (timerReady)
                    return R.drawable.open_common;
                else if (timerCount > 0)
                    return R.drawable.close_common;
                else
                    return R.drawable.open_common_empty;
            }
        } else if (chestType <= index) {
            if (index == 3) {
                return R.drawable.close_epic;
            } else {
                return R.drawable.close_common;
            }
        } else {
            if (index == 3) {
                return R.drawable.open_epic_empty;
            } else {
                return R.drawable.open_common_empty;
            }
        }
    }

    @Override
    public void refreshViewContent() {
        // The footer holding the claim button is visible only while the model is claimable.
        if (model.isClaimable()) {
            showFooter();
        } else {
            hideFooter();
        }

        boolean timerReady = model.isClaimable();
        int chestType = model.getChestIndex();
        if (timerReady) {
            // A claimable model needs no countdown, so the timer is cancelled and dropped before
            // the timer view is hidden.
            if (timerManager != null) {
                timerManager.cancel();
                timerManager = null;
            }
            timerView.setVisibility(View.GONE);
            timerTitle.setDisableColon(true);
            timerTitle.setText(R.string.claim_gift);
        } else {
            timerTitle.setDisableColon(false);
            // Chest index 4 lies past the last image index (3). The reset title is shown, and all
            // four chest images take the open-empty branch of getChestImage.
            if (chestType == 4) {
                timerTitle.setText(R.string.reset_gifts_in);
            } else {
                timerTitle.setText(R.string.next_gifts_in);
            }
            // Despite its name, seconds holds milliseconds: 120 s left gives 120000.
            long seconds = (long) model.getTimeLeft() * 1000;
            String timeString = org.pelrirel.android.v6.util.TimeUtils.formatTimeSpan(seconds, true, true);
            timerView.setText(timeString);
            timerView.setVisibility(View.VISIBLE);
            if (timerManager == null) {
                timerManager = new CountdownTimer(this);
            }
            // Ticks are keyed by the timer view's id. An existing tick only gets a new end time
            // measured from elapsedRealtime, and a new tick is added only when none exists.
            CountdownTimer.CountdownTick timeTick = timerManager.ticks.get(timerView.getId(), null);
            if (timeTick != null) {
                timeTick.endTime = SystemClock.elapsedRealtime() + seconds;
            } else {
                timeTick = new CountdownTimer.CountdownTick(timerView.getId(), seconds, timerView);
                timerManager.add(timeTick);
            }
        }

        chest1Image.setImageResource(getChestImage(0));
        chest2Image.setImageResource(getChestImage(1));
        chest3Image.setImageResource(getChestImage(2));
        chest4Image.setImageResource(getChestImage(3));

        // The adapter is updated last, after the header views reflect the same model.
        rewardsAdapter.setEntity(model);
    }
}

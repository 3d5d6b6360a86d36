/*
 * Shows the chest-based online reward as a screen: four chest images, a countdown to the next
 * gifts or to the reset, a grid of the current reward's contents and a footer claim button.
 * onRefreshUi reads the model to set footer visibility, timer title and text, and chest images,
 * then hands the model to OnlineRewardV6Adapter. The fragment is its own countdown and click
 * listener: an expired countdown asks the controller to refresh, and a claim tap sends a request
 * through ObviRiaAsyncService; both disable the layout first. The grid's span sizes work with its
 * GridSpacingItemDecoration, which is added only after the recycler's width is known.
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

import org.pelrirel.android.v6.util.TimeUtils;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.onlineReward.OnlineRewardV6Entity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.obviRia.ObviRiaAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.inventory.ItemsAdapter;
import org.pelrirel.android.v6.util.ViewUtils2;

import app.shop.ItemDetailDialog;

import onlinereward.ClaimRewardV6Callback;
import onlinereward.OnlineRewardController;

import timer.CountdownTimer;

public class OnlineRewardFragment extends AbstractView<OnlineRewardV6Entity, OnlineRewardController> implements ItemsAdapter.ItemActionListener, CountdownTimer.CountdownListener, View.OnClickListener {

    public ColonTextView timerTitle;
    public TextView timerText;
    public RecyclerView recycler;
    public OnlineRewardV6Adapter adapter;
    public IOButton claimButton;

    /**
     * Exists only while the reward is not claimable; onRefreshUi and onDestroyView cancel it and
     * set it back to null.
     */
    public CountdownTimer countdown;

    public ImageView chest1;
    public ImageView chest2;
    public ImageView chest3;
    public ImageView chest4;

    /**
     * Null until the recycler's size is known; the span lookup checks it before computing spans.
     */
    public GridSpacingItemDecoration decoration;

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup layout) {
        // The footer layout must be set before the base inflation; the footer stays hidden until
        // onRefreshUi finds the reward claimable.
        baseFooterLayout = R.layout.single_button_footer;
        super.inflateFooter(inflater, layout);
        hideFooter();
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        timerTitle = layout.findViewById(R.id.timer_title);
        timerText = layout.findViewById(R.id.timer);

        chest1 = layout.findViewById(R.id.chest_1);
        chest2 = layout.findViewById(R.id.chest_2);
        chest3 = layout.findViewById(R.id.chest_3);
        chest4 = layout.findViewById(R.id.chest_4);

        recycler = layout.findViewById(R.id.recycler);
        GridLayoutManager manager = new GridLayoutManager(layout.getContext(), 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // last item takes the whole row, an incomplete row before it is split evenly
            @Override
            public final int getSpanSize(int position) {
                if (decoration == null) {
                    // While no decoration exists every position reports 0 spans.
                    return 0;
                }
                int itemCount = adapter.getItemCount();
                int lastItemPosition = itemCount - 1;
                if (position == lastItemPosition) {
                    return 6;
                }
                // Items before the last take 2 of the 6 spans, three per row, and lastItemPosition
                // % 3 counts those left over. With 6 items, 5 % 3 is 2, so positions above 2, that
                // is 3 and 4, take three spans each and position 5 takes all six; with 5 items, 4
                // % 3 is 1 and position 3 alone fills a row; with 7 items nothing is left over.
                int numLastLines = lastItemPosition % 3;
                if (numLastLines != 0 && position > (itemCount - 2 - numLastLines)) {
                    if (numLastLines == 1) {
                        return 6;
                    }
                    return 3;
                }
                return 2;
            }
        });
        recycler.setLayoutManager(manager);
        adapter = new OnlineRewardV6Adapter(this);
        recycler.setAdapter(adapter);
        ViewUtils2.whenSizeKnown(recycler, new ViewUtils2.OnSizeReadyCallback() {
            @Override
            public final void onSizeReady(int width, int height) {
                if (decoration == null) {
                    // Spacing is a third of the recycler width: at 900 px it is 300, so a full-row
                    // item that is not last is inset 300 on each side and three-span items get 150
                    // on one side.
                    decoration = new GridSpacingItemDecoration(width / 3);
                    recycler.addItemDecoration(decoration);
                }
            }
        });

        claimButton = layout.findViewById(R.id.footer_button);
        claimButton.setText(R.string.claim);
        claimButton.setOnClickListener(this);
    }

    @Override
    public final void onRefresh() {
        controller.refresh();
    }

    @Override
    public final void onRefreshUi() {
        if (model.isClaimable()) {
            showFooter();
        } else {
            hideFooter();
        }
        boolean canClaim = model.isClaimable();
        int nextReset = model.getCurrentChest();
        // A claimable reward needs no countdown, so it is cancelled and dropped and the title
        // reads as a plain prompt without the colon.
        if (canClaim) {
            if (countdown != null) {
                countdown.cancel();
                countdown = null;
            }
            timerText.setVisibility(View.GONE);
            timerTitle.setDisableColon(true);
            timerTitle.setText(R.string.claim_gift);
        } else {
            timerTitle.setDisableColon(false);
            // A current chest of 4 is past the last index, 3, so every chest shows empty and the
            // title speaks of a reset.
            if (nextReset == 4) {
                timerTitle.setText(R.string.reset_gifts_in);
            } else {
                timerTitle.setText(R.string.next_gifts_in);
            }
            // Remaining seconds become milliseconds, e.g. 120 becomes 120000, for both the
            // formatted text and the tick.
            long timeLeft = model.getTimeLeft() * 1000L;
            String formattedTime = TimeUtils.formatTimeSpan(timeLeft, true, true);
            timerText.setText(formattedTime);

            timerText.setVisibility(View.VISIBLE);
            if (countdown == null) {
                countdown = new CountdownTimer(this);
            }

            // The tick is keyed by timerText's id; an existing one only has its end moved to now
            // plus the remainder on the elapsed-realtime clock, so refreshes never stack ticks.
            CountdownTimer.CountdownTick tick = countdown.ticks.get(timerText.getId(), null);
            if (tick != null) {
                tick.endTime = SystemClock.elapsedRealtime() + timeLeft;
            } else {
                countdown.add(new CountdownTimer.CountdownTick(timerText.getId(), timeLeft, timerText));
            }
        }
        chest1.setImageResource(getChestImageRes(0));
        chest2.setImageResource(getChestImageRes(1));
        chest3.setImageResource(getChestImageRes(2));
        chest4.setImageResource(getChestImageRes(3));

        adapter.setEntity(model);
    }

    /**
     * Picks a chest drawable by comparing its index with the current chest; index 3 uses the epic
     * images and 0 to 2 the common ones. The current chest is open while claimable, closed while
     * time remains, else open and empty; earlier chests are open and empty, later ones closed.
     * With current chest 2, not claimable and 30 seconds left, chests 0 and 1 are empty, chest 2
     * is a closed common chest and chest 3 a closed epic one.
     */
    public final int getChestImageRes(int chestNumber) {
        int imageId;
        int nextReset = model.getCurrentChest();
        boolean canClaim = model.isClaimable();
        boolean showTimer = model.getTimeLeft() > 0;
        if (nextReset == chestNumber) {
            if (chestNumber == 3) {
                if (canClaim) {
                    imageId = R.drawable.open_epic;
                } else if (showTimer) {
                    imageId = R.drawable.close_epic;
                } else {
                    imageId = R.drawable.open_epic_empty;
                }
            } else {
                if (canClaim) {
                    imageId = R.drawable.open_common;
                } else if (showTimer) {
                    imageId = R.drawable.close_common;
                } else {
                    imageId = R.drawable.open_common_empty;
                }
            }
        } else if (nextReset > chestNumber) {
            if (chestNumber == 3) {
                imageId = R.drawable.open_epic_empty;
            } else {
                imageId = R.drawable.open_common_empty;
            }
        } else {
            if (chestNumber == 3) {
                imageId = R.drawable.close_epic;
            } else {
                imageId = R.drawable.close_common;
            }
        }
        return imageId;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.online_reward_layout;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.online_reward_title);
    }

    @Override
    public final void onCountdownFinished(int viewId) {
        disableLayout();
        disableLayout();
        controller.refresh();
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onClick(View v) {
        // The layout is disabled before the request goes out; only the footer button's id triggers
        // the claim.
        disableLayout();
        disableLayout();

        if (v.getId() == R.id.footer_button) {
            ((ObviRiaAsyncService) AsyncServiceFactory.createAsyncService(ObviRiaAsyncService.class, new ClaimRewardV6Callback(controller.callback)))
                    .claimOnlineRewardV6();
        }
    }

    @Override
    public final void onItemClick(ImperialItem item) {
        // Local-image entries, such as the diamond tile built by the adapter, open no detail
        // dialog.
        if (item instanceof ItemsAdapter.ImperialItemLocalImage) {
            return;
        }
        disableLayout();
        disableLayout();
        ItemDetailDialog dialog = ItemDetailDialog.createForItem(item, 0);
        // The detail dialog is read-only, and the layout is re-enabled as soon as it is shown.
        dialog.readOnly = true;
        dialog.show(getChildFragmentManager(), "items_dialog");
        enableLayout();
        enableViewRoot();
    }

    @Override
    public final void onDestroyView() {
        // Nulling the timer lets the next onRefreshUi build a fresh one for the new view.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        super.onDestroyView();
    }
}

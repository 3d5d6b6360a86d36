/*
 * Shows one tab of a list of timed actions: each row comes from a loaded model and carries a claim
 * or start button. The load runs as follows: `reload` swaps in a fresh adapter and asks
 * `LanneTraService` to load the model for `tabType`. `loadItems` then flattens the model into a
 * row array: a lead row, optional dividers, the actions, or a lone completed row.
 * `getItemViewTypeAt` maps each row class to a view type, `getLayoutResForViewType` maps that type
 * to a layout, and `bindItem` fills the row. Button taps go through `onClick` to async services
 * keyed on view id and tag. `onRefreshUi` sets `actionsLocked`, which `bindItem` later reads, and
 * timers, pause and show decide when the whole list is reloaded.
 */
package org.pelrirel.android.v6.mvc.view.lannetra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;
import com.google.android.gms.internal.play_billing.SharedBitmapPool;

import app.ui.adapter.CountdownAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import alliance2.AllianceTabsFragment;
import app.mvc.view.ListTabFragment;
import app.mvc.view.TabChild;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.lannetra.LanneTraEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.lannetra.LanneTraService;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import service.lannetra.callbacks.LanneTraCallback;
import app.lannetra.LanneTraDefaultCallback;
import service.lannetra.callbacks.LanneTraDetailsCallback;
import service.lannetra.callbacks.LanneTraListCallback;
import service.lannetra.callbacks.LanneTraReportCallback;
import service.lannetra.callbacks.PremiumActivateCallback;
import service.lannetra.callbacks.ViewResultCallback;

/**
 * List fragment that is also the click listener for every button it binds, so `onClick` tells the
 * buttons apart by view id and tag.
 */
public class AbstractActOfRulingTabView extends ListTabFragment implements View.OnClickListener {
    /**
     * Pixel size of the `dp60` dimension, used as both width and height when loading a reward
     * item's image.
     */
    public int imageSize;
    /**
     * Set by `pauseView` only when an adapter exists. `onViewShown` clears it and reloads, while
     * `onTabSwitched` clears it without reloading.
     */
    public boolean paused;
    /**
     * Both stay null until `onChildLayoutReady` runs, so every user checks them first.
     */
    public Handler handler;
    public Runnable refreshTask;

    /**
     * Tab number passed to every service call. Values 2 and 3 drive the locking rules, and
     * `bindItem` also tests 1.
     */
    public int tabType;
    /**
     * Written in `onRefreshUi` and read during binding, so rows reflect the lock state from the
     * last UI refresh.
     */
    public boolean actionsLocked;

    /**
     * The footer layout has to be chosen before the base class builds the view, which is why it is
     * set in the constructor.
     */
    public AbstractActOfRulingTabView() {
        baseFooterLayout = R.layout.aor_footer;
    }

    /**
     * Marker row used when the model has no actions. It maps to view type 4, and `bindItem` leaves
     * its layout untouched.
     */
    public static class CompletedAction extends LanneTraEntity.Action {
        private CompletedAction() {
        }
    }

    /**
     * Reuses the action's goal field as the divider's title text.
     */
    public static class DividerAction extends LanneTraEntity.Action {
        public DividerAction(String title) {
            setGoal(title);
        }
    }

    /**
     * Lead row shown instead of the timer when the tab is locked. It maps to view type 2.
     */
    public static class ActivateAction extends LanneTraEntity.Action {
        private ActivateAction() {
        }
    }

    /**
     * Lead row holding the time to the next generation. Starting it means `isItemSelected` returns
     * true while its time is positive, in the same way as for a started action.
     */
    public static class GenerateNextAction extends LanneTraEntity.Action {
        public GenerateNextAction() {
            setStarted(true);
        }
    }

    /**
     * The old adapter's countdown is stopped before it is replaced, so it cannot keep ticking over
     * a list that is gone. The data arrives later through the callback.
     */
    public final void reload() {
        disableLayout();
        disableLayout();
        if (adapter4 != null) {
            ((CountdownAdapter) adapter4).running = false;
        }
        adapter4 = createAdapter();
        listView.setAdapter(adapter4);
        listView.setSelector(R.drawable.listitem_non_selectable);
        // Requires the controller to be a `LanneTraDefaultCallback`, because the cast fails
        // otherwise.
        LanneTraCallback callback = new LanneTraCallback(((LanneTraDefaultCallback) controller).navigationListener);
        AsyncServiceFactory.createAsyncService(LanneTraService.class, callback).loadLanneTra(tabType);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Only the claim-all button is wired here. Row buttons get their listeners during binding.
        super.onChildLayoutReady(view);

        ((IOButton) view.findViewById(R.id.claim_all)).setOnClickListener(this);

        // Zero divider height, because section breaks are drawn as their own `DividerAction` rows.
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(null);
        listView.setSelector(android.R.color.transparent);

        imageSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.dp60);

        // The no-argument `Handler` binds to the calling thread's looper, so `refreshTask` runs
        // `reload` on that thread.
        handler = new Handler();
        refreshTask = new Runnable() {
            @Override
            public void run() {
                reload();
            }
        };
    }

    @Override
    public final void onTabSwitched(Bundle params, TabChild child) {
        paused = false;
    }

    @Override
    public final void pauseView() {
        // Drops a pending delayed reload so that it cannot fire while the view is paused.
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
        }
        super.pauseView();
        // With no adapter there is nothing to stop, and `paused` stays false, so `onViewShown`
        // will not reload.
        CountdownAdapter adp = (CountdownAdapter) adapter4;
        if (adp != null) {
            adp.running = false;
            if (adp.handler != null) {
                // A null token removes every pending callback and message on the adapter's
                // handler, not just one task.
                adp.handler.removeCallbacksAndMessages(null);
            }
            paused = true;
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Locked means tab 2 without hasAlliance or tab 3 without isPremium. This must stay the
        // same as the condition in createNextItem, so that a locked tab shows the activate row
        // instead of usable buttons.
        actionsLocked = (tabType == 2 && !((LanneTraEntity) model).hasAlliance())
                || (tabType == 3 && !((LanneTraEntity) model).isPremium());
        // The footer holds the claim-all button, so it is shown only when hasFinished holds and
        // the tab is not locked.
        if (((LanneTraEntity) model).hasFinished() && !actionsLocked) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        // Returning false leaves back handling to others.
        return false;
    }

    @Override
    public final void onViewShown() {
        super.onViewShown();
        if (paused) {
            paused = false;
            reload();
        }
    }

    @Override
    public final void applyParams(Bundle parameters) {
        super.applyParams(parameters);
        reload();
    }

    @Override
    public final boolean areItemsEnabled() {
        // Rows themselves are not clickable. Input only comes through their buttons.
        return false;
    }

    @Override
    public final void onItemTimerFinished(Serializable data) {
        LanneTraEntity.Action action = (LanneTraEntity.Action) data;
        if (action == null) {
            return;
        }

        // Matches the base `Action` class exactly, so a finished countdown on a subclass row, such
        // as `GenerateNextAction`, never schedules a reload.
        Class itemsClass = action.getClass();
        if (itemsClass.equals(LanneTraEntity.Action.class) && handler != null && refreshTask != null) {
            Activity activity = this.getActivity();
            // A reload is only scheduled while the activity has window focus.
            if (activity != null && activity.hasWindowFocus()) {
                disableLayout();
                disableLayout();
                // The reload fires one second after the timer ends.
                handler.postDelayed(refreshTask, 1000);
            }
        }
    }

    @Override
    public final boolean isItemSelected(Serializable item) {
        return ((LanneTraEntity.Action) item).getTimeLeft() > 0 && ((LanneTraEntity.Action) item).isStarted();
    }

    @Override
    public final void setItemId(Serializable item, long time) {
        ((LanneTraEntity.Action) item).setTimeLeft(time);
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Must mirror `getItemViewTypeAt`. Type 0, plain actions, falls through to the action
        // layout.
        if (viewType == 1) {
            return R.layout.aor_time_next_item;
        } else if (viewType == 2) {
            return R.layout.aor_activate_item;
        } else if (viewType == 3) {
            return R.layout.aor_divider_item;
        } else if (viewType == 4) {
            return R.layout.aor_completed;
        }
        return R.layout.aor_action_item;
    }

    @Override
    public final void onClick(View v) {
        disableLayout();
        disableLayout();
        // The lone `R.id.button` is the activate row's button. Its tag is 2 on the alliance branch
        // and 1 on the premium branch, and every tag other than 2 loads premium.
        if (v.getId() == R.id.button) {
            int tag = (Integer) v.getTag();
            if (tag == 2) {
                AsyncServiceFactory.createAsyncService(CreateAllianceAsyncService.class, new ViewResultCallback(((LanneTraDefaultCallback) controller).navigationListener, AllianceTabsFragment.class)).getCreateJoinData();
            } else {
                PremiumAsyncService premiumService = AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new PremiumActivateCallback(((LanneTraDefaultCallback) controller).navigationListener));
                premiumService.loadPremium();
            }
        } else if (v.getId() == R.id.action_btn) {
            // The tag holds {request type, action id}
            int actionId = ((int[]) v.getTag())[0];
            int id = ((int[]) v.getTag())[1];
            // 4 comes from a finished action's claim button and 3 from an idle action's start
            // button. Any other type sends no request.
            if (actionId == 4) {
                AsyncServiceFactory.createAsyncService(LanneTraService.class, new LanneTraListCallback(((LanneTraDefaultCallback) controller).navigationListener)).claimActOfRuling(tabType, id);
            } else if (actionId == 3) {
                AsyncServiceFactory.createAsyncService(LanneTraService.class, new LanneTraDetailsCallback(((LanneTraDefaultCallback) controller).navigationListener)).startActOfRuling(tabType, id);
            }
        } else if (v.getId() == R.id.claim_all) {
            // The claim-all footer button claims every finished action of this tab in one request.
            AsyncServiceFactory.createAsyncService(LanneTraService.class, new LanneTraReportCallback(((LanneTraDefaultCallback) controller).navigationListener)).claimAllActOfRuling(tabType);
        } else {
            // Ids that send no request turn the layout back on here, since no callback will do it.
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final int getItemViewTypeAt(int position) {
        // Relies on `items` holding the array returned by `loadItems`.
        LanneTraEntity.Action item = ((LanneTraEntity.Action[]) items)[position];
        if (item instanceof CompletedAction) {
            return 4;
        } else if (item instanceof DividerAction) {
            return 3;
        } else if (item instanceof ActivateAction) {
            return 2;
        } else if (item instanceof GenerateNextAction) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int getViewTypeCount2() {
        // Counts the types 0 to 4. Adding a row type means raising this number.
        return 5;
    }

    @Override
    public final void bindItemView(View view, int position, Object item) {
        bindItem(view, (LanneTraEntity.Action) item);
    }

    public final void bindItem(View view, LanneTraEntity.Action action) {
        // Completed rows are fixed layouts with nothing to fill in.
        if (action instanceof CompletedAction) {
            return;
        }

        if (action instanceof GenerateNextAction) {
            TextView time = (TextView) view.findViewById(R.id.time);
            // getTimeLeft is in seconds and the formatter takes milliseconds, so 90 becomes 90000.
            // The long literal keeps the multiplication in long.
            time.setText(TimeUtils.formatTimeSpan(action.getTimeLeft() * 1000L, true, true));
            return;
        } else if (action instanceof DividerAction) {
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(action.getGoal());
            return;
        } else if (action instanceof ActivateAction) {
            TextView text = (TextView) view.findViewById(R.id.text);
            IOButton btn = (IOButton) view.findViewById(R.id.button);
            if (tabType == 1) {
                text.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            } else if (tabType == 2) {
                text.setVisibility(View.VISIBLE);
                text.setText(R.string.acts_of_ruling_alliance_action);
                // Without an active session the button is hidden and its listener cleared, so a
                // recycled view cannot keep a stale listener.
                if (!PelriRelV6App.sessionActive) {
                    btn.setVisibility(View.GONE);
                    btn.setOnClickListener(null);
                } else {
                    btn.setVisibility(View.VISIBLE);
                    btn.setText(R.string.acts_of_ruling_alliance);
                    btn.setTag(2);
                    btn.setOnClickListener(this);
                }
            } else {
                text.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                text.setText(R.string.acts_of_ruling_premium_action);
                btn.setTag(1);
                btn.setText(R.string.acts_of_ruling_premium);
                btn.setOnClickListener(this);
            }
            return;
        }
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(action.getGoal());
        int background;
        // getDifficulty selects the title colour: 4 is red, 3 is purple, 2 is blue, and anything
        // else is dark.
        switch (action.getDifficulty()) {
            case 4:
                background = R.drawable.red_title;
                break;
            case 3:
                background = R.drawable.purpple_title;
                break;
            case 2:
                background = R.drawable.blue_title;
                break;
            default:
                background = R.drawable.tittle_dark_bgr;
                break;
        }
        title.setBackgroundResource(background);
        ImageView img = (ImageView) view.findViewById(R.id.act_img);
        // With getImageId() = 12 the path is "quest/xhdpi/12.png".
        String imageName = LocaleManager.formatLocalized("quest/%s%d.png", "xhdpi/", action.getImageId());
        int densityDpi = DisplayUtils.getDensityDpi();
        Bitmap image;
        // If decoding fails, the image is null, and the image view is cleared.
        try {
            image = BitmapLoader.decodeBitmap(imageName, densityDpi, SharedBitmapPool.get(), false);
        } catch (IOException e) {
            image = null;
            e.printStackTrace();
        }
        img.setImageBitmap(image);
        URLImageView itemImg = (URLImageView) view.findViewById(R.id.item_img);
        TextView itemCount = (TextView) view.findViewById(R.id.item_count);
        TextView quantityVisual = (TextView) view.findViewById(R.id.quantity_visual);
        LanneTraEntity.Reward reward = action.getReward();
        // `getReward` must not return null, but the item inside the reward may be null. In that
        // case the three item views are hidden.
        ImperialItem item = reward.getItem();
        if (item != null) {
            itemImg.setVisibility(View.VISIBLE);
            itemCount.setVisibility(View.VISIBLE);
            quantityVisual.setVisibility(View.VISIBLE);
            // When the item has no image, loading is skipped and the view's current content is
            // left as is.
            if (item.getImage() != null) {
                itemImg.loadImageSized(item.getImage(), imageSize, imageSize, getActivity());
            }
            itemCount.setText(String.valueOf(item.getItemCount2()));
            quantityVisual.setText(item.getQuantityVisual());
        } else {
            itemImg.setVisibility(View.GONE);
            itemCount.setVisibility(View.GONE);
            quantityVisual.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.wood)).setText(NumberUtils.wholeFormat.format(reward.getWood()));
        ((TextView) view.findViewById(R.id.iron)).setText(NumberUtils.wholeFormat.format(reward.getIron()));
        ((TextView) view.findViewById(R.id.stone)).setText(NumberUtils.wholeFormat.format(reward.getStone()));
        ((TextView) view.findViewById(R.id.gold)).setText(NumberUtils.wholeFormat.format(reward.getGold()));
        TextView time = (TextView) view.findViewById(R.id.time);
        // `INVISIBLE` rather than `GONE`, so the time field keeps its space and rows stay aligned.
        if (action.getTimeLeft() > 0) {
            time.setText(TimeUtils.formatTimeSpan(action.getTimeLeft() * 1000L, true, true));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.INVISIBLE);
        }
        IOButton btn = (IOButton) view.findViewById(R.id.action_btn);
        // isFinished gives an enabled claim button unless the tab is locked. isStarted gives a
        // disabled claim button. Otherwise the start button is disabled when hasStarted holds or
        // the tab is locked, and is enabled only when canStart holds.
        if (action.isFinished()) {
            if (actionsLocked) {
                // Listeners are cleared whenever a button is disabled, because views are reused
                // and could still carry a tag and listener from an earlier row.
                btn.setEnabled(false);
                btn.setOnClickListener(null);
            } else {
                btn.setEnabled(true);
                btn.setTag(new int[]{4, action.getId()});
                btn.setOnClickListener(this);
            }
            btn.setText(R.string.claim);
        } else if (action.isStarted()) {
            btn.setEnabled(false);
            btn.setOnClickListener(null);
            btn.setText(R.string.claim);
        } else {
            // While the model reports `hasStarted`, every idle action's start button is disabled,
            // not only the one that was started.
            if (((LanneTraEntity) model).hasStarted() || actionsLocked) {
                btn.setEnabled(false);
                btn.setOnClickListener(null);
                btn.setText(R.string.start);
            } else if (!((LanneTraEntity) model).hasStarted()) {
                btn.setText(R.string.start);
                if (action.canStart()) {
                    btn.setEnabled(true);
                    btn.setTag(new int[]{3, action.getId()});
                    btn.setOnClickListener(this);
                } else {
                    btn.setEnabled(false);
                    btn.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public final long getItemId(Serializable item) {
        // Uses the remaining time as the id, matching `setItemId`.
        return ((LanneTraEntity.Action) item).getTimeLeft();
    }

    @Override
    public final LanneTraEntity.Action[] loadItems() {
        // The lead row always comes first, whatever the model holds.
        ArrayList items = new ArrayList<>();
        items.add(createNextItem());
        // Example: actions A finished, B idle, C started give [lead, in-progress divider, A, C,
        // others divider, B]. With B alone, the rows are [lead, B]. A null or empty array gives
        // [lead, CompletedAction].
        if (null != ((LanneTraEntity) model).getActions() && ((LanneTraEntity) model).getActions().length > 0) {
            ArrayList itemsNotActive = new ArrayList<>();
            ArrayList activeItems = new ArrayList<>();
            for (LanneTraEntity.Action action : ((LanneTraEntity) model).getActions()) {
                // Actions with isFinished or isStarted go under the in-progress divider. The
                // "others" divider appears only when both groups are non-empty. With nothing in
                // progress, the other actions follow the first row with no divider.
                if (action.isFinished() || action.isStarted()) {
                    activeItems.add(action);
                } else {
                    itemsNotActive.add(action);
                }
            }
            if (activeItems.size() > 0) {
                items.add(new DividerAction(getString(R.string.acts_of_ruling_in_progress)));
                items.addAll(activeItems);
                if (itemsNotActive.size() > 0) {
                    items.add(new DividerAction(getString(R.string.acts_of_ruling_others)));
                    items.addAll(itemsNotActive);
                }
            } else {
                items.addAll(itemsNotActive);
            }
        } else {
            items.add(new CompletedAction());
        }
        // Returns an `Action[]`, because `getItemViewTypeAt` casts `items` to that array type.
        return (LanneTraEntity.Action[]) items.toArray(new LanneTraEntity.Action[items.size()]);
    }

    /**
     * The lock test repeats the one in `onRefreshUi`. It reads the model directly, so it does not
     * depend on `actionsLocked` having been refreshed yet.
     */
    public final LanneTraEntity.Action createNextItem() {
        if ((tabType == 2 && !((LanneTraEntity) model).hasAlliance()) || (tabType == 3 && !((LanneTraEntity) model).isPremium())) {
            return new ActivateAction();
        }else{
            LanneTraEntity.Action nextAction = new GenerateNextAction();
            // getTimeToNextGeneration is stored as the row's time, which bindItem reads back through
            // getTimeLeft.
            nextAction.setTimeLeft(((LanneTraEntity) model).getTimeToNextGeneration());
            return nextAction;
        }
    }

}

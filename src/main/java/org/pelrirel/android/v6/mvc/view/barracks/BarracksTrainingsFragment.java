/*
 * Shows the barracks' running trainings as a countdown list, one row per training item, with
 * per-row cancel and instant or mobilize actions and a footer holding mobilize-all and instant-all
 * buttons. Rows are bound from model.trainings. Each UI refresh copies availability flags, the
 * instant-all cost and the diamond balance from the model into fields that the click listeners
 * later check. Actions are passed to the controller, and a buy-diamonds dialog is shown when
 * diamonds fall short. An expired item timer or a refresh makes the controller reload.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.listeners.ClickDispatcher;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksTrainingsController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity;
import org.pelrirel.android.v6.mvc.view.CountdownListScreen;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class BarracksTrainingsFragment extends CountdownListScreen<BarracksTrainingsEntity, BarracksTrainingsController, Object> {
    /**
     * Copied from the model in onRefreshUi; InstantAllListener and InstantTrainListener compare
     * against these values, so they reflect the last refresh rather than the live model.
     */
    int instantAllCost;
    int availableDiamonds;
    private Button mobilizeAllButton;
    private Button instantAllButton;
    private TextView instantAllCostText;

    @Override
    public int getLayoutResForViewType(int type) {
        return R.layout.barracks_all_trainings_item;
    }

    @Override
    public void bindItemView(View itemView, int position, Object item) {
        // Items come from the array returned by loadItems, so each one is a TrainingsItem.
        BarracksTrainingsEntity.TrainingsItem trainingsItem = (BarracksTrainingsEntity.TrainingsItem) item;
        String finalString = LanguageUtils.formatText("%d %s", trainingsItem.count, trainingsItem.name);
        TextView troops = (TextView) itemView.findViewById(R.id.unit_count_and_name);
        troops.setText(finalString);
        finalString = LanguageUtils.formatText("%s", trainingsItem.holding);
        TextView province = (TextView) itemView.findViewById(R.id.province_name);
        province.setText(finalString);
        TextView timeLeft = (TextView) itemView.findViewById(R.id.time_info);
        // A mobilizable row shows the item's autoMobilizationTime text instead of a countdown;
        // otherwise timeLeft, kept in seconds by updateCountdown, is multiplied by 1000 before
        // formatting, so 90 becomes 90000.
        if (trainingsItem.canMobilize) {
            timeLeft.setText(trainingsItem.autoMobilizationTime);
        } else {
            timeLeft.setText(TimeUtils.formatDurationWithSeconds(trainingsItem.timeLeft * 1000, true));
        }
        Button cancelBtn = (Button) itemView.findViewById(R.id.cancel_button);
        cancelBtn.setVisibility(trainingsItem.canCancel ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden, so a reused row view never keeps a
        // listener pointing at a previously bound item.
        cancelBtn.setOnClickListener(new CancelTrainingListener(trainingsItem));

        TextView instantCostText = (TextView) itemView.findViewById(R.id.diamond_cost);
        boolean canInstantTrain = trainingsItem.canInstantTrain;
        // The diamond cost label is shown only for items that can be trained instantly; its text
        // is left untouched otherwise.
        instantCostText.setVisibility(canInstantTrain ? View.VISIBLE : View.GONE);
        if (canInstantTrain) {
            instantCostText.setText(String.valueOf(trainingsItem.instantCost));
        }

        boolean canInstant = trainingsItem.canInstantTrain;
        boolean canMobilize = trainingsItem.canMobilize;

        // Instant takes precedence over mobilize: an item with both flags gets the diamond-styled
        // Instant button, one with only canMobilize gets the default small background, and one
        // with neither hides the button.
        IOButton btn = (IOButton) itemView.findViewById(R.id.action_btn);
        String text;
        int visibility;
        if (canInstant) {
            visibility = View.VISIBLE;
            btn.setBackgroundResource(R.drawable.button_diamonds_selector_small);
            text = getStringRes(R.string.instant);
            btn.setDisableDiamondAnimation(false);
        } else {
            if (canMobilize) {
                visibility = View.VISIBLE;
                text = getStringRes(R.string.mobilize);
                btn.setBackgroundResource(IOButton.DefaultButtonBackground.getCurrent().getResId(IOButton.Size.SMALL));
                btn.setDisableDiamondAnimation(true);
            } else {
                text = "";
                visibility = View.GONE;
            }
        }
        btn.setVisibility(visibility);
        btn.setText(text);
        // The click is routed through a ClickDispatcher, which is also stored in the view's
        // LISTENER_KEY tag so it stays reachable from the view.
        ClickDispatcher dispatcher = new ClickDispatcher(new InstantTrainListener(trainingsItem));
        btn.setOnClickListener(dispatcher);
        btn.setTag(R.id.LISTENER_KEY, dispatcher);
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.component_barracks_trainings_footer;
    }

    @Override
    public Object[] loadItems() {
        BarracksTrainingsEntity.TrainingsItem[] trainings = model.trainings;
        // A null trainings array becomes an empty one, so the list never receives null.
        if (trainings == null) return new BarracksTrainingsEntity.TrainingsItem[0];
        return trainings;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.barracks_current_trainings);
    }

    @Override
    protected boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        // The footer buttons are looked up here, so onRefreshUi, which uses them, depends on this
        // having run first.
        mobilizeAllButton = (Button) v.findViewById(R.id.barracks_trainings_mobilize_all);
        mobilizeAllButton.setOnClickListener(new MobilizeAllListener());
        instantAllButton = (Button) v.findViewById(R.id.barracks_trainings_instant_all);
        instantAllButton.setOnClickListener(new InstantAllListener());
        instantAllCostText = (TextView) v.findViewById(R.id.barracks_trainings_instant_all_cost);
        itemsEnabled = false;
    }

    @Override
    public void updateCountdown(Object item, long seconds) {
        ((BarracksTrainingsEntity.TrainingsItem) item).timeLeft = (int) seconds;
    }

    @Override
    public long getTimeLeft(Object item) {
        return ((BarracksTrainingsEntity.TrainingsItem) item).timeLeft;
    }

    @Override
    public boolean canCountdown(Object item) {
        // Pending items are excluded from the countdown and keep their current timeLeft.
        return !((BarracksTrainingsEntity.TrainingsItem) item).isPending;
    }

    @Override
    public void onItemTimerFinished(Object data) {
        // Reloads only while the fragment is attached and visible, so a timer expiring on a hidden
        // screen does not trigger a load.
        if (isAdded() && isVisible()) {
            controller.load();
        }
    }

    @Override
    public String getEmptyMessage() {
        return getStringRes(R.string.barracks_trainings_no_trainings);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        if (params != null && params.containsKey("barrack_id")) {
            params.getInt("barrack_id");
        }
        instantAllCost = model.instantAllCost;
        boolean isAvailableInstantAll = model.isAvailableInstantAll;
        boolean isAvailableMobilizeAll = model.isAvailableMobilizeAll;
        // Four footer layouts: neither flag hides the footer; mobilize only centers the mobilize
        // button; instant only centers the instant button and hides mobilize; both place mobilize
        // on the start edge and instant on the opposite edge, swapped for right-to-left languages.
        if (isAvailableMobilizeAll || isAvailableInstantAll) {
            showFooter();
            if (isAvailableMobilizeAll && !isAvailableInstantAll) {
                instantAllButton.setVisibility(View.GONE);
                instantAllCostText.setVisibility(View.GONE);
                mobilizeAllButton.setVisibility(View.VISIBLE);
                centerButton(mobilizeAllButton);
            } else {
                instantAllButton.setVisibility(View.VISIBLE);
                instantAllCostText.setVisibility(View.VISIBLE);
                if (LanguageUtils.isRightToLeft()) {
                    alignButtonTo(mobilizeAllButton, RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    alignButtonTo(mobilizeAllButton, RelativeLayout.ALIGN_PARENT_LEFT);
                }

                if (!isAvailableMobilizeAll && isAvailableInstantAll) {
                    mobilizeAllButton.setVisibility(View.GONE);
                    instantAllButton.setVisibility(View.VISIBLE);
                    instantAllCostText.setVisibility(View.VISIBLE);
                    centerButton(instantAllButton);
                } else {
                    mobilizeAllButton.setVisibility(View.VISIBLE);
                    if (LanguageUtils.isRightToLeft()) {
                        alignButtonTo(instantAllButton, RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        alignButtonTo(instantAllButton, RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                }
                // The cost text is set in every branch where the instant-all button is visible.
                String allCost = NumberFormatter.formatObject(instantAllCost);
                instantAllCostText.setText(allCost);
            }
        } else {
            hideFooter();
        }
        // Stored last; InstantAllListener compares this balance with instantAllCost.
        availableDiamonds = model.availableDiamonds;
    }

    /**
     * Removes both parent-edge rules and adds CENTER_IN_PARENT. removeRule is only available from
     * API 17, so older versions clear a rule by adding it with value 0 instead.
     */
    @SuppressLint("NewApi")
    private static void centerButton(Button button) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (LanguageUtils.isRightToLeft()) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
        } else {
            if (LanguageUtils.isRightToLeft()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            }
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        button.setLayoutParams(layoutParams);
    }

    /**
     * Clears CENTER_IN_PARENT, using removeRule or addRule with 0 depending on API level, then
     * pins the button to the given parent edge. A button centered earlier can therefore be moved
     * back to an edge.
     */
    @SuppressLint("NewApi")
    private static void alignButtonTo(Button button, int rule) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        }
        layoutParams.addRule(rule, RelativeLayout.TRUE);
        button.setLayoutParams(layoutParams);
    }

    private class MobilizeAllListener extends ViewClickListener {
        @Override
        public void onInnerClick(View v) {
            controller.mobilizeAll();
        }
    }

    private class InstantAllListener extends ViewClickListener {
        @Override
        public void onInnerClick(View v) {
            // With enough diamonds the whole queue is finished at once; otherwise the buy-diamonds
            // dialog is shown with the instant-all cost. For example, 40 diamonds against a cost
            // of 50 opens the dialog.
            if (availableDiamonds >= instantAllCost) {
                controller.instantAll();
            } else {
                showNotEnoughDiamondsDialog(instantAllCost);
            }
        }
    }

    /**
     * Builds the buy-diamonds dialog from the current balance and the required cost. Only the
     * button result 111 calls controller.buyDiamonds; any other result does nothing.
     */
    private void showNotEnoughDiamondsDialog(int cost) {
        Bundle args = BuyDiamondsDialog.createBuyDiamondsArgs(availableDiamonds, cost);
        ConfigurableDialog dialog = DialogFactory.createDialog(BuyDiamondsDialog.class, args,
                new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog dialog, Bundle params, int resId) {
                        switch (resId) {
                            case 111:
                                controller.buyDiamonds();
                                break;
                            default:
                                break;
                        }
                    }
                });
        // However the dialog is closed, onTabStarted runs again for this screen.
        dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
            }
        });
        dialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    private class CancelTrainingListener extends ViewClickListener {
        private final BarracksTrainingsEntity.TrainingsItem item;

        public CancelTrainingListener(BarracksTrainingsEntity.TrainingsItem trainingsItem) {
            this.item = trainingsItem;
        }

        @Override
        public void onInnerClick(View v) {
            // The dialog arguments and the confirm listener both come from the item captured when
            // the row was bound.
            Bundle args = CancelTrainingDialog.createArgs(item);
            ConfigurableDialog dialog = DialogFactory.createDialog(CancelTrainingDialog.class, args,
                    new CancelConfirmListener(item));
            dialog.addCloseListener(new CancelDialogDismissListener());
            dialog.show(getFragmentManager(), "cancel training dialog");
        }
    }

    private class CancelDialogDismissListener implements ConfigurableDialog.CloseListener {
        @Override
        public void onClose() {
            // Runs onTabStarted again whenever the cancel dialog closes, whether or not the
            // training was cancelled.
            onTabStarted();
        }
    }

    private class CancelConfirmListener implements ConfigurableDialog.ButtonClickListener {
        private final BarracksTrainingsEntity.TrainingsItem item;

        public CancelConfirmListener(BarracksTrainingsEntity.TrainingsItem item) {
            this.item = item;
        }

        @Override
        public void onButtonClick(ConfigurableDialog dialog, Bundle args, int result) {
            // Only result 111 cancels, using the captured item's id; every other result just lets
            // the dialog close.
            switch (result) {
                case 111: {
                    controller.cancelTraining(item.id);
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void closeViewIfIdle() {
        // Adds the from_barracks_training_view flag to params, creating the Bundle if none exists,
        // before the inherited close logic runs.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("from_barracks_training_view", true);
        super.closeViewIfIdle();
    }

    private class InstantTrainListener extends ViewClickListener {
        private BarracksTrainingsEntity.TrainingsItem item;

        public InstantTrainListener(BarracksTrainingsEntity.TrainingsItem trainingsItem) {
            item = trainingsItem;
        }

        @Override
        public void onInnerClick(View v) {
            // Flags and cost are read from the item at click time, so any changes written into the
            // same item object after binding are used.
            boolean canInstant = item.canInstantTrain;
            boolean canMobilize = item.canMobilize;
            int id = item.id;
            int cost = item.instantCost;
            // Mirrors the button choice in bindItemView: instant needs enough diamonds and
            // otherwise opens the buy-diamonds dialog with the item's cost, while mobilize has no
            // cost check.
            if (canInstant) {
                if (availableDiamonds >= cost) {
                    controller.instant(id);
                } else {
                    showNotEnoughDiamondsDialog(cost);
                }
            } else {
                if (canMobilize) {
                    controller.mobilize(id);
                }
            }
        }
    }

    @Override
    public void onRefresh(Bundle bundle) {
        // Besides the inherited refresh handling, always asks the controller to load fresh
        // training data.
        super.onRefresh(bundle);
        controller.load();
    }

}

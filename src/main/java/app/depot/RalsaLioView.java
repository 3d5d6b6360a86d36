/*
 * Shows one resource depot: how much resource it has left, the gather progress with a countdown,
 * the stationed army, simulator shortcuts and a footer of actions that depend on the model's
 * busyness type. applyParams asks the controller to open the depot, and onRefreshUi rebuilds every
 * widget from the model. Clicks start async services or open dialogs, and their results come back
 * through onResult. The countdown timer is shared state: it is cancelled before each refresh
 * rebuilds it, before callbacks run, before attack or simulator requests, and when the view is
 * destroyed. Each click disables the layout, and the branch it takes or the later result enables
 * it again.
 */
package app.depot;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RecallResultEntity;
import org.pelrirel.android.v6.mvc.entity.resourcedepots.RalsaLioEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ViewContract;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.drawable.WeakCallbackBitmapDrawable;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import app.depots.AttackResultCallback;
import app.depots.DepotUserCallback;
import app.depots.PassThroughCallback;
import app.depots.RalsaLioController;

/**
 * Listens for clicks on the footer, the footer text and the simulator buttons, and takes results
 * through onResult after onChildLayoutReady registers it with the controller.
 */
public class RalsaLioView extends AbstractView<RalsaLioEntity, RalsaLioController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    /**
     * Fills the army grid. An army with no items still shows placeholder cells, so the grid never
     * looks empty.
     */
    public final class ArmyAdapter extends RecyclerView.Adapter {

        public ArrayList<RalsaLioEntity.ArmyItem> armyItems;

        @Override
        public final int getItemCount() {
            // A null or empty list gives 4 placeholder cells, one full row of the 4-column grid. A
            // list of 6 items gives 6 cells.
            return armyItems == null || armyItems.size() == 0 ? 4 : armyItems.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ArmyViewHolder viewHolder = (ArmyViewHolder) holder;
            // This branch draws the placeholder cells counted above, with a blank army background
            // and a count of "0".
            if (armyItems == null || position >= armyItems.size()) {
                viewHolder.unitImage.setImageResource(R.drawable.no_army_bgr);
                viewHolder.unitCount.setText("0");
            } else {
                RalsaLioEntity.ArmyItem item = armyItems.get(position);

                String itemType = item.getType();
                Bitmap bitmap = BitmapLoader.getUnitBitmap(itemType, false);
                // The unit bitmap is chosen by the item's type string and wrapped with the item
                // view's resources before it is set.
                viewHolder.unitImage.setImageDrawable(new WeakCallbackBitmapDrawable(viewHolder.itemView.getContext().getResources(), bitmap));

                Integer itemCount = item.getCount();
                viewHolder.unitCount.setText(NumberUtils.wholeFormat.format(itemCount));
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = androidx.documentfile.provider.BundlesAndRows.inflateRow(parent, R.layout.resource_depot_army_item, parent, false);
            return new ArmyViewHolder(itemView);
        }
    }

    /**
     * Keeps the image and count views of one inflated row, so binding does not look them up again.
     */
    public static final class ArmyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView unitImage;
        public final TextView unitCount;

        public ArmyViewHolder(@NonNull View itemView) {
            super(itemView);
            unitImage = itemView.findViewById(R.id.unit_image);
            unitCount = itemView.findViewById(R.id.unit_count);
        }
    }

    public TextView footerText;
    public IOButton boostButton;
    public IOButton commonButton;//gather, attack, fortify
    public IOButton recallButton;

    public ProgressBar depotProgressBar;
    public TextView depotProgressPercent;
    public ImageView depotRewardImage;
    public TextView depotRewardsInfo;

    public View gatherView;
    public TextView gatherTitle;
    public ProgressBar gatherProgressBar;
    public TextView gatherProgressPercent;
    public ImageView gatherRewardImage;
    public TextView gatherRewardsInfo;
    public View timerGroup;
    public TextView timerText;
    /**
     * Null whenever no gather countdown runs. cancelCountdown stops it and clears it.
     */
    public DepotCountdownTimer countdownTimer;

    public ImageView depotImage;

    public TextView unitCapText;
    public RecyclerView armyRecycler;
    public ArmyAdapter armyAdapter;

    public View simulatorGroup;
    public IOButton simAttackerButton;
    public IOButton simDefenderButton;

    @Override
    public final void runCallback(String tag, ViewContract.Callback callback) {
        // Stops the gather countdown before the base class runs the callback.
        cancelCountdown();
        super.runCallback(tag, callback);
    }

    @Override
    public final String getTitle() {
        return "";
    }

    @Override
    public final int getViewId() {
        return R.layout.view_depot_preview;
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);

        // Blocks input while the depot loads.
        disableLayout();
        disableLayout();

        // Requests the depot data using the depot id already held in the model.
        controller.openDepot(model.getDepotId(), null);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        viewTitle.setText(model.getName());
        int depotType = model.getResType();
        // Type 1 gives the lumber camp image, 2 the stone deposit, and any other value the iron
        // deposit. The reward image below follows the same mapping.
        int depotIcon = depotType == 1
                ? R.drawable.lumber_camp_img :
                depotType == 2 ? R.drawable.stone_deposit_img : R.drawable.iron_deposit_img;
        depotImage.setImageResource(depotIcon);

        depotRewardImage.setImageResource(model.getResType() == 1
                ? R.drawable.hoard_wood :
                model.getResType() == 2 ? R.drawable.hoard_stone : R.drawable.hoard_iron);

        // Fills the "remaining" bar with the amount still left in the depot against its total.
        updateDepotProgress(model.getTotalAmount(), model.getTotalLeftAmount());

        // Drops any timer from an earlier refresh, so a new refresh never leaves an old timer
        // running next to the one it may create.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        //Gather view
        if (model.getBusynessType() == 4) {
            gatherTitle.setVisibility(View.VISIBLE);
            gatherView.setVisibility(View.VISIBLE);

            ImageView gatherImage = gatherRewardImage;
            gatherImage.setImageResource(model.getResType() == 1
                    ? R.drawable.hoard_wood :
                    model.getResType() == 2 ? R.drawable.hoard_stone : R.drawable.hoard_iron);

            //current
            long max = model.getArmyCargoCapacity();
            long currentP = model.getTotalLeftAmount();
            // The gather target is capped by the army's cargo capacity. With capacity 1000, 800
            // left and 300 already collected, the target is min(1000, 1100) = 1000.
            float current = Math.min(max, currentP + model.getCollected());
            float initialAmount = model.getCollected();
            long productionSpeed = model.getCollectedPerSecond();

            float total = model.getTotalAmount();
            float depotCurrent = model.getTotalLeftAmount();

            // The collected amount is drawn against that target.
            updateGatherProgress(current, initialAmount);

            // The time left is the amount still to collect divided by the rate per second. With
            // target 1000, 300 collected and 7 per second, that is 700 / 7 = 100 s, or 100000 ms.
            long millis = (long) ((1.0f * (current - initialAmount) / productionSpeed) * 1000);
            //setup countdown timer
            if (millis > 1_000) {
                timerGroup.setVisibility(View.VISIBLE);

                timerText.setText(LogAndTimeFormat.formatTimeSpan(millis, true, true));

                // The timer gets the remaining time as both its length and its first value, the
                // rate, the start and target amounts, and the depot's left and total amounts.
                countdownTimer = new DepotCountdownTimer(this, millis, millis, productionSpeed, initialAmount, current, depotCurrent, total);
                countdownTimer.start();
            } else {
                timerGroup.setVisibility(View.GONE);
            }
        } else {
            gatherTitle.setVisibility(View.GONE);
            gatherView.setVisibility(View.GONE);
        }

        //Units cap
        String unitsCap;
        // In right-to-left layouts the two numbers swap places. For 120 units out of 500, the
        // string is "500 / 120" instead of "120 / 500".
        if (LocaleManager.isRtl) {
            unitsCap = LocaleManager.formatLocalized("%s / %s",
                    NumberUtils.wholeFormat.format(model.getMaxArmyAmount()),
                    NumberUtils.wholeFormat.format(model.getArmyAmount()));
        } else {
            unitsCap = LocaleManager.formatLocalized("%s / %s",
                    NumberUtils.wholeFormat.format(model.getArmyAmount()),
                    NumberUtils.wholeFormat.format(model.getMaxArmyAmount()));
        }
        unitCapText.setText(unitsCap);

        //Army
        armyAdapter.armyItems = model.getArmyItems();
        armyAdapter.notifyDataSetChanged();

        //Simulator
        int modelStatus = model.getBusynessType();
        // Enemy depots (2) offer the attacker simulation and own depots (4) the defender
        // simulation. Every other state hides the simulator group.
        if (modelStatus == 2) {
            simAttackerButton.setVisibility(View.VISIBLE);
            simDefenderButton.setVisibility(View.GONE);

            simulatorGroup.setVisibility(View.VISIBLE);
        } else if (modelStatus == 4) {
            simAttackerButton.setVisibility(View.GONE);
            simDefenderButton.setVisibility(View.VISIBLE);

            simulatorGroup.setVisibility(View.VISIBLE);
        } else {
            simulatorGroup.setVisibility(View.GONE);
        }

        int status = model.getBusynessType();
        // The footer is shown first, and only the unknown-status branch hides it again.
        showFooter();
        if (status == 1) {
            //Free depot
            footerText.setVisibility(View.GONE);

            boostButton.setVisibility(View.GONE);

            commonButton.setVisibility(View.VISIBLE);
            commonButton.setText(R.string.action_gather);

            recallButton.setVisibility(View.GONE);
        } else if (status == 2) {
            //Enemy depot
            footerText.setVisibility(View.GONE);

            boostButton.setVisibility(View.GONE);

            commonButton.setVisibility(View.VISIBLE);
            commonButton.setText(R.string.attack);

            recallButton.setVisibility(View.GONE);
        } else if (status == 3) {
            //Ally depot
            if (model.getAllianceUserName() != null && !model.getAllianceUserName().equals("")) {
                footerText.setVisibility(View.VISIBLE);
                String original = getString(R.string.alliance_member_in_depot, model.getAllianceUserName());
                // The colour and underline spans cover the first place the name appears in the
                // formatted string. The name is found again by search, not from the format's
                // position, so the span follows the name wherever the translation puts it.
                int start = original.indexOf(model.getAllianceUserName());
                int end = start + model.getAllianceUserName().length();

                SpannableStringBuilder textSpanned = new SpannableStringBuilder();
                textSpanned.append(original);
                textSpanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ClickablePlayerColor)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textSpanned.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                footerText.setText(textSpanned);
            } else {
                footerText.setVisibility(View.GONE);
            }

            boostButton.setVisibility(View.GONE);

            commonButton.setVisibility(View.GONE);

            recallButton.setVisibility(View.GONE);
        } else if (status == 4) {
            //Own depot
            footerText.setVisibility(View.GONE);

            boostButton.setVisibility(View.VISIBLE);
            // Boost and fortify each need their own permission and also canRecall. Recall needs
            // only canRecall.
            boostButton.setEnabled(model.canUseBoost() && model.canRecall());

            commonButton.setVisibility(View.VISIBLE);
            commonButton.setText(R.string.action_fortify);
            commonButton.setEnabled(model.canUseFortify() && model.canRecall());

            recallButton.setVisibility(View.VISIBLE);
            recallButton.setEnabled(model.canRecall());
        } else {
            // Any status other than 1 to 4 hides the whole footer.
            hideFooter();
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        controller.setUpdateListener(this);

        // The remaining and gather sections use the same ids, so each progress bar, label and
        // image is looked up inside its own container.
        View remainingProgress = view.findViewById(R.id.remaining_progress);
        depotProgressBar = remainingProgress.findViewById(R.id.progress_bar);
        // Both bars use a maximum of 100, the same scale as the percentages computed in the update
        // methods.
        depotProgressBar.setMax(100);
        depotProgressPercent = remainingProgress.findViewById(R.id.progress_percent);
        depotRewardImage = remainingProgress.findViewById(R.id.image_current_reward);
        depotRewardsInfo = remainingProgress.findViewById(R.id.rewards_amount_info);

        gatherTitle = view.findViewById(R.id.gather_title);
        gatherView = view.findViewById(R.id.gather_progress);
        gatherProgressBar = gatherView.findViewById(R.id.progress_bar);
        gatherProgressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_drawable_red));
        gatherProgressBar.setMax(100);
        gatherProgressPercent = gatherView.findViewById(R.id.progress_percent);
        gatherRewardImage = gatherView.findViewById(R.id.image_current_reward);
        gatherRewardsInfo = gatherView.findViewById(R.id.rewards_amount_info);
        timerGroup = gatherView.findViewById(R.id.timer_group);
        timerText = gatherView.findViewById(R.id.timer);

        depotImage = view.findViewById(R.id.depot_img);

        unitCapText = view.findViewById(R.id.unit_cap_amount);
        armyRecycler = view.findViewById(R.id.recycler);
        // Nested scrolling is turned off, so the army grid does not run its own scroll inside the
        // screen.
        armyRecycler.setNestedScrollingEnabled(false);
        // 4 columns, the same count as the placeholder cells the adapter shows for an empty army.
        armyRecycler.setLayoutManager(new RTLGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        armyAdapter = new ArmyAdapter();
        armyRecycler.setAdapter(armyAdapter);

        simulatorGroup = view.findViewById(R.id.simulator_group);
        simAttackerButton = view.findViewById(R.id.sim_attacker);
        simAttackerButton.setOnClickListener(this);
        simDefenderButton = view.findViewById(R.id.sim_defender);
        simDefenderButton.setOnClickListener(this);

        // The footer is inflated against baseViewFooter without being attached, wired up, and only
        // then added to baseViewFooter at the end of this method.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.resource_depot_footer, baseViewFooter, false);
        ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
        footerText = footer.findViewById(R.id.footer_text);
        footerText.setOnClickListener(this);
        boostButton = footer.findViewById(R.id.boost_button);
        boostButton.setOnClickListener(this);
        commonButton = footer.findViewById(R.id.common_button);
        commonButton.setOnClickListener(this);
        recallButton = footer.findViewById(R.id.recall_button);
        recallButton.setOnClickListener(this);

        baseViewFooter.addView(footer);
    }

    /**
     * Can be called any number of times. It always leaves the field null.
     */
    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
    }

    /**
     * The percent is the collected amount against the target. With 300 collected and a target of
     * 1000, progress = (int)(300 / 1000 * 100) = 30.
     */
    public final void updateGatherProgress(float amount, float initialAmount) {
        // A target below the collected amount stops the countdown and is raised to the collected
        // amount, so the bar reads 100% instead of more.
        if (amount < initialAmount) {
            //Cancel timer
            cancelCountdown();

            amount = initialAmount;
        }

        // The int cast truncates, so 29.9% shows as 29.
        int progress = (int) (initialAmount / amount * 100.0f);
        gatherProgressBar.setProgress(progress);
        gatherProgressPercent.setText(LocaleManager.formatLocalized("%d%%", progress));
        String info;
        // In right-to-left layouts the target is written first, so the pair keeps its visual
        // order.
        if (LocaleManager.isRtl) {
            info = androidx.concurrent.futures.ConcatHelpers.concat(NumberUtils.formatAbbreviated((long) amount), "/ ", NumberUtils.formatAbbreviated((long) initialAmount));
        } else {
            info = androidx.concurrent.futures.ConcatHelpers.concat(NumberUtils.formatAbbreviated((long) initialAmount), "/ ", NumberUtils.formatAbbreviated((long) amount));
        }
        gatherRewardsInfo.setText(info);
    }

    /**
     * The percent is what is left against the total. With a total of 5000 and 1250 left, progress
     * = 25.
     */
    public final void updateDepotProgress(float total, float current) {
        // An empty or negative amount left means gathering cannot go on, so the countdown stops
        // and the amount is clamped to 0, which shows 0%.
        if (current <= 0) {
            //Cancel timer
            cancelCountdown();

            current = 0;
        }

        int progress = (int) (current / total * 100.0f);
        depotProgressBar.setProgress(progress);
        depotProgressPercent.setText(LocaleManager.formatLocalized("%d%%", progress));
        String info;
        if (LocaleManager.isRtl) {
            info = LocaleManager.formatLocalized("%s/ %s", NumberUtils.formatAbbreviated((long) total), NumberUtils.formatAbbreviated((long) current));
        } else {
            info = LocaleManager.formatLocalized("%s/ %s", NumberUtils.formatAbbreviated((long) current), NumberUtils.formatAbbreviated((long) total));
        }
        depotRewardsInfo.setText(info);
    }

    @Override
    public final void onClick(View v) {
        // Input stays disabled after this line in the profile, attack and simulator branches,
        // which make async requests. Every other branch enables it again before returning.
        disableLayout();
        disableLayout();
        if (v.getId() == R.id.footer_text) {
            // Asks for the profile of the alliance member named in the footer. The callback is
            // given the controller, its callback and the member's id.
            RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new DepotUserCallback(controller, controller.callback, model.getAllianceUserId()));
            service.openPlayer(model.getAllianceUserId());
        } else if (v.getId() == R.id.boost_button) {
            RalsaLioEntity.PricePack[] pricePacks = model.getBoostPrice();
            BuyBoostListener listener = new BuyBoostListener(this);
            Bundle args = new Bundle();
            args.putInt("layout_r_id_scrollable", R.layout.resource_depot_boost_dialog);
            // The dialog is created first, and its price packs, listener and type are set before
            // show so it has them when it displays.
            BoostDepotDialog dialog = DialogFactory.createDialog(BoostDepotDialog.class, args, (MessageDialog.ButtonListener) null);
            dialog.pricePacks = pricePacks;
            dialog.listener = listener;
            dialog.depotType = "boost";
            dialog.show(getChildFragmentManager(), "RalsaLioBoostDialog");
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.common_button) {
            //attack or gather (status=1 || 2) or fortify (status=4)
            int status = model.getBusynessType();
            // Free (1) and enemy (2) depots both start an attack request. The status travels in
            // the arguments so the later screen can tell a gather from an attack.
            if (status == 1 || status == 2) {
                // Stops the countdown before the request leads away from this screen.
                cancelCountdown();

                RalsaLioController controller = (RalsaLioController) RalsaLioView.this.controller;
                int holdingId = model.getDepotId();
                long maxArmyCount = model.getMaxArmyAmount();
                Bundle args = new Bundle();
                args.putString("attack_target_id", String.valueOf(holdingId));
                args.putInt("attack_holding_type", 10);
                args.putBoolean("attack_from_global_map", true);
                args.putBoolean("turn_into_dormelix_attack_annex", true);
                args.putInt("attack_type", 12);
                args.putLong("max_army_count", maxArmyCount);
                args.putInt("resource_depot_status", status);
                // AttackResultCallback carries the prepared arguments, together with the
                // controller's callback, into the attack flow.
                AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AttackResultCallback(args, controller.callback)).load();
            } else if (status == 4) {
                // Fortify reuses the boost dialog and layout. It differs only in the fortify price
                // packs, its own listener and the "fortify" type.
                RalsaLioEntity.PricePack[] pricePacks = model.getFortifyPrice();
                BuyFortifyListener listener = new BuyFortifyListener(this);
                Bundle args = new Bundle();
                args.putInt("layout_r_id_scrollable", R.layout.resource_depot_boost_dialog);
                BoostDepotDialog dialog = DialogFactory.createDialog(BoostDepotDialog.class, args, (MessageDialog.ButtonListener) null);
                dialog.pricePacks = pricePacks;
                dialog.listener = listener;
                dialog.depotType = "fortify";
                dialog.show(getChildFragmentManager(), "RalsaLioBoostDialog");
                enableViewRoot();
                enableLayout();
            } else {
                // A status with no action hides the footer and gives input back.
                hideFooter();
                enableViewRoot();
                enableLayout();
            }
        } else if (v.getId() == R.id.recall_button) {
            // Recall is only requested after the confirmation dialog, through its listener. Input
            // is enabled again while the dialog is open.
            RecallResultListener listener = new RecallResultListener(this);
            DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, R.string.recall_confirmation, listener)
                    .show(getChildFragmentManager(), "confirmDialog");
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.sim_attacker) {
            //attacker
            cancelCountdown();
            RalsaLioController controller = (RalsaLioController) this.controller;
            int holdingId = model.getDepotId();
            // Both simulator branches call the same service and differ only in the side value: 2
            // for the attacker and 1 for the defender.
            AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class, new PassThroughCallback(controller.callback))
                    .loadSimulatorForRalsaLio(holdingId, 2);
        } else if (v.getId() == R.id.sim_defender) {
            //defender
            cancelCountdown();
            RalsaLioController controller = (RalsaLioController) this.controller;
            int holdingId = model.getDepotId();
            AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class, new PassThroughCallback(controller.callback))
                    .loadSimulatorForRalsaLio(holdingId, 1);
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void onResult(Bundle params, Object result) {
        // Handles the result by its type. Input is enabled again at the end for every result,
        // including null and any unlisted type.
        if (result != null)
            if (result instanceof RequestResultEntity) {
                showModelMessages((RequestResultEntity) result);
            } else if (result instanceof RecallResultEntity) {
                RecallResultEntity recallResultEntity = (RecallResultEntity) result;
                showModelMessages(recallResultEntity);
                // After a successful recall the countdown stops and the recall button is disabled
                // so it cannot be pressed again. A dialog then shows the recall time.
                if (recallResultEntity.isSuccess()) {
                    long time = recallResultEntity.getRecallTime();
                    cancelCountdown();
                    recallButton.setEnabled(false);
                    RecallTimeDialog dialog = RecallTimeDialog.newInstance(time);
                    dialog.addDismissListener(new DialogDismissListener(this));
                    dialog.show(getFragmentManager(), "RecallDialog");
                }
            } else if (result instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity model = (RankingPlayersDialogEntity) result;
                // The profile dialog gets its own controller, whose callback is the activity, so
                // the activity must implement Controller.ControllerCallback.
                PlayerProfileController subcontroller = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
                subcontroller.setCallback((Controller.ControllerCallback) getActivity());

                DialogFactory
                        .createModelControllerDialog(PlayerDialog.class, model, subcontroller, params, null)
                        .show(getFragmentManager(), "playerDialog");
                enableViewRoot();
                enableLayout();
            }
        enableViewRoot();
        enableLayout();
    }

    @Override
    public final void onDestroyView() {
        // Stops the countdown before the base class tears down the views it would update.
        cancelCountdown();
        super.onDestroyView();
    }
}

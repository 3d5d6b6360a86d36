/*
 * Runs the crafting screen. The user picks a relic from a list, optionally adds totems, and crafts
 * that relic to the next level. The adapter lists the model's relics, and updateRelicViews mirrors
 * the chosen relic into two input slots and a dimmed result slot, with costs and a success rate.
 * The craft click checks resources, then starts the move-and-fade animation and the async craft
 * request together. The response reaches onResult, and pendingEntity and animationFinished on the
 * shared CraftingAnimator decide when the result is shown. Each click locks the screen, and
 * updateModel unlocks it after a model update.
 */
package crafting;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Property;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.map.holdings.HoldingsController;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.Totem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.StringFormatter;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.crafting.CraftingCallback;
import app.crafting.CraftingCallbackHolder;
import app.crafting.CraftingRequestCallback;
import app.crafting.dialogs.RelicInfoDialog;
import app.crafting.dialogs.TotemFragment;
import app.crafting.dialogs.ResourceShortageDialog;
import app.ui.fragment.BaseMvcFragment;
import app.ui.fragment.TabContent;
import org.pelrirel.android.v6.animation.flashanimation.FlaAnimationCache;

/**
 * Holds the selection state (selectedRelic, selectedTotems) that drives every view update. It is
 * also the listener for view clicks, for holdings results and for CraftingAnimator callbacks.
 */
public class CraftingFragment extends BaseMvcFragment<CraftingEntity, CraftingCallbackHolder> implements View.OnClickListener, HoldingsController.HoldingsResultListener, CraftingAnimator.Callback {

    public View totemContainer, resultGroup, arrowOrnament;
    public ImageView relicOneImage, relicTwoImage, totemView, relicResultImage;
    public TextView relicOneLevel, relicTwoLevel, woodText, ironText, successRateText, stoneText, goldText, itemCountText, relicResultLevel;
    public IOButton craftButton;
    /**
     * Null means no relic is chosen; updateRelicViews then falls back to resetViews.
     */
    public Relic selectedRelic;
    /**
     * Number of totems added to the next craft. It is reset to 0 whenever the relic changes or the
     * views are reset.
     */
    public int selectedTotems;
    public TextView emptyText;
    public RelicsAdapter adapter;
    /**
     * Built in onViewReady, and shared with onClick and onResult to coordinate the craft animation
     * with the server response.
     */
    public CraftingAnimator animator;
    public RecyclerView recyclerView;

    @Override
    public final int getViewId() {
        return R.layout.crafting_layout;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final boolean isTransparent() {
        return false;
    }

    @Override
    public final void onViewReady(View view) {
        // Registers this fragment so the controller can push model updates back through
        // updateModel.
        controller.updateListener = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With change animations off, the rebind after notifyDataSetChanged shows no cross-fade.
        // The cast below assumes the RecyclerView still uses its default item animator.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new RelicsAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        totemView = (ImageView) view.findViewById(R.id.totem_view);
        totemView.setOnClickListener(this);
        craftButton = (IOButton) view.findViewById(R.id.craft);
        craftButton.setOnClickListener(this);
        relicOneImage = (ImageView) view.findViewById(R.id.relic_one_img);
        relicOneLevel = (TextView) view.findViewById(R.id.relic_one_level);
        relicTwoImage = (ImageView) view.findViewById(R.id.relic_two_img);
        relicTwoLevel = (TextView) view.findViewById(R.id.relic_two_level);
        totemContainer = view.findViewById(R.id.totem_container);
        // The totem area starts dimmed and only reaches full opacity once updateRelicViews has a
        // selected relic.
        totemContainer.setAlpha(0.5f);
        arrowOrnament = view.findViewById(R.id.arrow_ornament);
        relicResultImage = (ImageView) view.findViewById(R.id.relic_result_img);
        resultGroup = view.findViewById(R.id.res_group);
        woodText = (TextView) view.findViewById(R.id.wood);
        ironText = (TextView) view.findViewById(R.id.iron);
        stoneText = (TextView) view.findViewById(R.id.stone);
        goldText = (TextView) view.findViewById(R.id.gold);
        successRateText = (TextView) view.findViewById(R.id.success_rate);
        itemCountText = (TextView) view.findViewById(R.id.item_count);
        relicResultLevel = (TextView) view.findViewById(R.id.relic_result_level);
        Context context = getContext();
        CraftingAnimator craftingAnimator = new CraftingAnimator();
        craftingAnimator.craftSource = (LinearLayout) view.findViewById(R.id.craft_src);
        craftingAnimator.relicTwoContainer = view.findViewById(R.id.relic_two_container);
        craftingAnimator.relicOneContainer = view.findViewById(R.id.relic_one_container);
        // Let the moving relics draw outside their parents during the craft animation
        ViewGroup relicParent = (ViewGroup) craftingAnimator.relicOneContainer.getParent();
        relicParent.setClipToPadding(false);
        relicParent.setClipChildren(false);
        craftingAnimator.resultGroup = view.findViewById(R.id.result_group);
        craftingAnimator.animationImage = (AnimationLayerImageView) view.findViewById(R.id.animation_image);
        ViewGroup craftGroup = (ViewGroup) view.findViewById(R.id.craft_group);
        craftGroup.setClipToPadding(false);
        craftGroup.setClipChildren(false);
        craftingAnimator.arrowOrnament = view.findViewById(R.id.arrow_ornament);
        craftingAnimator.totemContainer = view.findViewById(R.id.totem_container);
        craftingAnimator.resultImage = (ImageView) view.findViewById(R.id.relic_result_img);
        craftingAnimator.resultLevel = (TextView) view.findViewById(R.id.relic_result_level);
        if (!DeviceUtils.isLargeScreen()) {
            // Posted instead of run directly, so it runs later on the UI thread, after the current
            // layout work. It is only used on screens that are not large.
            view.post(new LayoutAdjuster(craftingAnimator));
        }
        craftingAnimator.offset = context.getResources().getDimensionPixelSize(R.dimen.dp14);
        // A weak reference keeps the animator from holding the fragment alive. onDestroyView
        // clears it completely.
        craftingAnimator.fragmentReference = new WeakReference<>(this);
        craftingAnimator.rewardSound = FlaAnimationCache.getAnimation(R.raw.chest_reward);
        animator = craftingAnimator;
        emptyText = (TextView) view.findViewById(R.id.empty);
    }

    @Override
    public final void updateModel(CraftingEntity model, boolean refreshView) {
        // A null model keeps the previous one, but the toast, refresh and unlock below still run.
        if (model != null) {
            this.model = model;
            // The chosen relic and totems survive only when refreshView is false.
            if (refreshView) {
                selectedTotems = 0;
                selectedRelic = null;
            }
        }
        showModelMessages(model);
        refreshViewContent();
        // refreshView true means the craft succeeded and the selection was cleared above. False
        // shows the failure toast and keeps the chosen relic and totem count for a retry.
        if (refreshView) {
            showToastRes(R.string.craft_successful);
        } else {
            showImageToast(getString(R.string.craft_unsuccessful), R.drawable.img_system_messages_negative, 0);
        }
        // Releases the lock taken in onClick when a craft started.
        enableViewRoot();
        enableLayout();
    }

    @Override
    public final void refreshViewContent() {
        // The current selection is passed along so the adapter can label that relic's button
        // "reset" and the others "set".
        adapter.setData(model.getAvailable(), model.getRelicsInfo(),
                selectedRelic);
        updateRelicViews();
        // The adapter reports 0 items for both a null and an empty relic array, so either case
        // shows the empty text.
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        // Every click first locks the screen. Each branch must unlock it again with enableViewRoot and
        // enableLayout. The only exceptions are navigating to totem selection and starting a
        // craft, which stay locked until the next model update.
        disableViewRoot();
        disableLayout();
        if (v.getId() == R.id.relic_img) {
            // The tag is the adapter position set in onBindViewHolder. It indexes the model array
            // directly, which works because setData copies the array in its original order.
            int tag = (int) v.getTag();
            Relic relic = model.getAvailable()[tag];
            SparseArray<RelicInfo> relicInfos = model.getRelicsInfo();
            RelicInfo info = relicInfos.get(relic.getType());
            RelicInfoDialog relicInfoDialog = RelicInfoDialog.newInstance(info);
            FragmentManager fragmentManager = mCallbackSafeFragmentManager;
            relicInfoDialog.show(fragmentManager, "RelicInfoDialog");
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.set_button) {
            // Takes whichever relic the adapter currently holds as selected. The totem count goes
            // back to 0 so a count chosen for an earlier relic is not carried over.
            selectedRelic = adapter.getSelectedRelic();
            selectedTotems = 0;
            updateRelicViews();
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.totem_view) {
            if (selectedRelic != null) {
                CraftingCallbackHolder craftingController = controller;
                Bundle bundle = new Bundle();
                // The totem screen receives the current count and the relic level, along with the
                // model. Model messages are cleared before the model is handed on. The screen
                // stays locked while navigating.
                bundle.putInt("selectedTotems", selectedTotems);
                bundle.putInt("selectedRelicLevel", selectedRelic.getLevel());
                model.setMessages(null);
                NavigationRequest request = new NavigationRequest<>(TotemFragment.class, model, bundle);
                craftingController.navigationListener.onResult(request);
            } else {
                showImageToast(getString(R.string.crafting_select_relic_msg),
                        R.drawable.img_system_messages_neutral, 0);
                enableViewRoot();
                enableLayout();
            }
        } else if (v.getId() == R.id.craft) {
            if (selectedRelic != null) {
                // All four base resources are compared against the same craftCost. For example,
                // with cost 500 and level 9, wood, stone, iron and gold must each be at least 500.
                // At level 10 gold is ignored and scrap must cover getScrapCost instead.
                CraftingEntity.AvailableResource resources = model.getAvailableResources();
                long required = selectedRelic.getCraftCost();
                // From level 10 on, scrap is required instead of gold
                boolean shouldUseScrap = selectedRelic.getLevel() >= 10;
                boolean hasResources;
                if (shouldUseScrap) {
                    hasResources = resources.getWood() >= required &&
                            resources.getStone() >= required && resources.getIron() >= required;
                } else {
                    hasResources = resources.getWood() >= required &&
                            resources.getStone() >= required && resources.getIron() >= required &&
                            resources.getGold() >= required;
                }
                // Below level 10 this is always true, so only the base resources can block the
                // craft.
                boolean hasScrap = !shouldUseScrap || selectedRelic.getScrapCost() <= model.getScrap();
                if (hasResources && hasScrap) {
                    CraftingAnimator craftingAnimator = animator;
                    // Clears any result and completion flag left from an earlier craft. This way a
                    // result arriving from the new request is not shown too early, and a stale one
                    // is not shown at all.
                    craftingAnimator.pendingEntity = null;
                    craftingAnimator.animationFinished = false;
                    View arrow = craftingAnimator.arrowOrnament;
                    arrow.animate().cancel();
                    arrow.setTranslationX(0.0f);
                    View resultView = craftingAnimator.resultGroup;
                    int parentWidth = ((ViewGroup) resultView.getParent()).getWidth();
                    float resultX = resultView.getX();
                    int parentCenter = parentWidth / 2;
                    // The distance of the result group from its horizontally centered position.
                    // Example: parent 1000 wide, result 200 wide at x 700 gives centered x 400 and
                    // a shift of 300. The integer division rounds halves down.
                    craftingAnimator.resultShift = resultX - (parentCenter - resultView.getWidth() / 2);
                    View source = craftingAnimator.craftSource;
                    // How far the source row must move to be centered. Example: parent 1000,
                    // source 300 wide at x 50 gives 500 - 150 - 50 = 300.
                    float sourceShift = parentCenter - source.getWidth() / 2 - source.getX();
                    boolean rtl = StringFormatter.isRtl;
                    // Move the source relics to the center, then fade them out
                    ValueAnimator moveAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    moveAnimator.addUpdateListener(new CraftMoveUpdateListener(sourceShift, craftingAnimator, rtl));
                    moveAnimator.setDuration(700L);
                    Property<View, Float> alphaProperty = View.ALPHA;
                    ObjectAnimator arrowFade = ObjectAnimator.ofFloat(arrow, alphaProperty, 1.0f, 0.0f);
                    arrowFade.setDuration(200L);
                    ObjectAnimator sourceFade = ObjectAnimator.ofFloat(source, alphaProperty, 1.0f, 0.0f);
                    sourceFade.setDuration(400L);
                    // The source fade waits for the 700 ms move, so the set runs for 1100 ms. The
                    // arrow fades in its first 200 ms.
                    sourceFade.setStartDelay(moveAnimator.getDuration());
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(arrowFade, sourceFade, moveAnimator);
                    animatorSet.addListener(new CraftAnimationListener(craftingAnimator));
                    animatorSet.start();
                    CraftingCallbackHolder craftingController = controller;
                    // The request is sent while the animation is already running, so its response
                    // can arrive before or after the animation ends. onResult handles both orders.
                    AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
                            new CraftingRequestCallback(craftingController, craftingController.navigationListener))
                            .craft(selectedRelic.getType(), selectedRelic.getLevel(), selectedTotems);
                } else if (!hasResources) {
                    // Each difference is negative when that resource is short. For example, wood
                    // 300 against cost 500 gives -200. Gold is passed as 0 when scrap replaces it.
                    long gold = shouldUseScrap ? 0 : resources.getGold() - required;
                    ResourceShortageDialog dialog = ResourceShortageDialog.newInstance(resources.getWood() - required,
                            resources.getStone() - required, resources.getIron() - required, gold,
                            controller);
                    dialog.show(mCallbackSafeFragmentManager, "MissingResourcesDialog");
                    enableViewRoot();
                    enableLayout();
                } else {
                    showImageToast(getString(R.string.scrap_not_enough),
                            R.drawable.img_system_messages_neutral, 0);
                    enableViewRoot();
                    enableLayout();
                }
            } else {
                showImageToast(getString(R.string.crafting_select_relic_msg),
                        R.drawable.img_system_messages_neutral, 0);
                enableViewRoot();
                enableLayout();
            }
        } else {
            enableViewRoot();
            enableLayout();
        }
    }

    @Override
    public final void onResult(Bundle session, final Object result) {
        // Only responses to the craft request that carry a CraftingEntity are handled here. Other
        // results are ignored.
        if (result != null && session != null && result instanceof CraftingEntity &&
                session.getBoolean("craft_request", false)) {
            CraftingAnimator craftingAnimator = animator;
            if (craftingAnimator != null) {
                // When the animation is still running, the entity is only stored and showResult is
                // not called here.
                craftingAnimator.pendingEntity = (CraftingEntity) result;
                if (craftingAnimator.animationFinished) {
                    View resultView = craftingAnimator.resultGroup;
                    resultView.animate().cancel();
                    // Translating by -resultShift puts the group at its centered position. In the
                    // example above, 700 - 300 gives x 400, the same place the animation moves it
                    // to.
                    resultView.setTranslationX(-craftingAnimator.resultShift);
                    craftingAnimator.showResult();
                }
            }
        }
    }

    @Override
    public final void resetCraftViews(boolean resetImages) {
        selectedTotems = 0;
        totemContainer.setAlpha(0.5f);
        totemView.setImageResource(R.drawable.crafting_totem_add);
        itemCountText.setVisibility(View.GONE);
        if (resetImages) {
            relicOneImage.setImageBitmap(null);
            relicTwoImage.setImageBitmap(null);
            relicOneLevel.setVisibility(View.GONE);
            relicTwoLevel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroyView() {
        if (animator != null) {
            // After this, the animator can no longer reach this fragment or its destroyed views.
            animator.fragmentReference = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The screen stays locked while crafting data loads, and nothing in this method unlocks
        // it.
        disableViewRoot();
        disableLayout();
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedTotems")) {
            selectedTotems = savedInstanceState.getInt("selectedTotems");
            // The key is removed after reading so a later restore with the same bundle does not
            // apply the count again.
            savedInstanceState.remove("selectedTotems");
        }
        CraftingAsyncService craftingAsyncService = AsyncServiceFactory.createAsyncService(
                CraftingAsyncService.class, new CraftingCallback(controller.navigationListener));
        craftingAsyncService.loadCrafing();
    }

    /**
     * Returns every crafting view to the no-selection state, including the inactive craft button
     * and a stopped, re-centered arrow.
     */
    public final void resetViews() {
        selectedRelic = null;
        selectedTotems = 0;
        relicOneImage.setImageBitmap(null);
        relicTwoImage.setImageBitmap(null);
        relicOneLevel.setVisibility(View.GONE);
        relicTwoLevel.setVisibility(View.GONE);
        relicResultLevel.setVisibility(View.GONE);
        resultGroup.setVisibility(View.INVISIBLE);
        craftButton.setBackgroundResource(R.drawable.img_button_inactive_small);
        successRateText.setVisibility(View.INVISIBLE);
        totemContainer.setAlpha(0.5f);
        totemView.setImageResource(R.drawable.crafting_totem_add);
        itemCountText.setVisibility(View.GONE);
        relicResultImage.setAlpha(1.0f);
        relicResultImage.setImageBitmap(null);
        arrowOrnament.animate().cancel();
        arrowOrnament.setTranslationX(0);
    }

    /**
     * Fills every crafting view from selectedRelic and the model. The same image goes to both
     * inputs and to the result slot, which is dimmed to 0.4 as a preview of the next level. If
     * nothing is selected, it resets instead.
     */
    public final void updateRelicViews() {
        if (selectedRelic != null) {
            if (model != null && model.getRelicsInfo() != null && selectedRelic != null) {
                // Relic info is keyed by relic type in a SparseArray, the same lookup the adapter
                // and the info dialog use.
                RelicInfo relicInfo = model.getRelicsInfo().get(selectedRelic.getType());
                int relicImageSize = getResources()
                        .getDimensionPixelSize(R.dimen.dp60);
                int currentLevel = selectedRelic.getLevel();

                relicResultImage.setAlpha(0.4f);

                RequestCreator relicOneRequest = Picasso.get().load(relicInfo.getUrl());
                relicOneRequest.config(Bitmap.Config.ARGB_8888);
                relicOneRequest.resize(relicImageSize, relicImageSize);
                relicOneRequest.into(relicOneImage);
                RequestCreator relicTwoRequest = Picasso.get().load(relicInfo.getUrl());
                relicTwoRequest.config(Bitmap.Config.ARGB_8888);
                relicTwoRequest.resize(relicImageSize, relicImageSize);
                relicTwoRequest.into(relicTwoImage);
                RequestCreator resultRequest = Picasso.get().load(relicInfo.getUrl());
                resultRequest.config(Bitmap.Config.ARGB_8888);
                resultRequest.resize(relicImageSize, relicImageSize);
                resultRequest.into(relicResultImage);

                // The level number comes first in right-to-left layouts. For level 4 in
                // left-to-right, the inputs read as the level string then 4, and the result then
                // shows 5.
                String levelTemplate = StringFormatter.isRtl ? "%d %s" : "%s %d";
                String levelText = StringFormatter.format(levelTemplate,
                        StringFormatter.isRtl ? currentLevel : getString(R.string.level),
                        StringFormatter.isRtl ? getString(R.string.level) : currentLevel);
                relicOneLevel.setText(levelText);
                relicOneLevel.setVisibility(View.VISIBLE);

                relicTwoLevel.setText(levelText);
                relicTwoLevel.setVisibility(View.VISIBLE);

                levelText = StringFormatter.isRtl ?
                        StringFormatter.format(levelTemplate, currentLevel + 1, getString(R.string.level)) :
                        StringFormatter.format(levelTemplate, getString(R.string.level), currentLevel + 1);
                relicResultLevel.setText(levelText);
                relicResultLevel.setAlpha(1.0f);
                relicResultLevel.setVisibility(View.VISIBLE);
                resultGroup.setVisibility(View.VISIBLE);

                // From level 10 on, scrap is required instead of gold
                boolean shouldUseScrap = currentLevel >= 10;
                long requiredResources = selectedRelic.getCraftCost();
                int scrap = selectedRelic.getScrapCost();
                woodText.setText(NumberUtils.wholeFormat.format(requiredResources));
                ironText.setText(NumberUtils.wholeFormat.format(requiredResources));
                stoneText.setText(NumberUtils.wholeFormat.format(requiredResources));
                if (shouldUseScrap) {
                    goldText.setText(NumberUtils.wholeFormat.format(scrap));
                    if (StringFormatter.isRtl) {
                        ((DrawableSizeTextView) goldText).setLeftDrawable(ContextCompat.getDrawable(getContext(), R.drawable.crafting_scrap));
                    } else {
                        ((DrawableSizeTextView) goldText).setRightDrawable(ContextCompat.getDrawable(getContext(), R.drawable.crafting_scrap));
                    }
                } else {
                    goldText.setText(NumberUtils.wholeFormat.format(requiredResources));
                    if (StringFormatter.isRtl) {
                        ((DrawableSizeTextView) goldText).setLeftDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_res_gold));
                    } else {
                        ((DrawableSizeTextView) goldText).setRightDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_res_gold));
                    }
                }
                CraftingEntity.AvailableResource resources = model.getAvailableResources();
                // Each cost turns red when the player holds less than needed, using the same
                // comparisons as the craft click. Scrap is checked against model.getScrap() rather
                // than the resource object.
                if (resources.getWood() >= requiredResources) {
                    woodText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground));
                } else {
                    woodText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorRed));
                }
                if (resources.getIron() >= requiredResources) {
                    ironText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground));
                } else {
                    ironText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorRed));
                }
                if (resources.getStone() >= requiredResources) {
                    stoneText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground));
                } else {
                    stoneText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorRed));
                }
                if (shouldUseScrap) {
                    if (model.getScrap() >= scrap) {
                        goldText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground));
                    } else {
                        goldText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorRed));
                    }
                } else {
                    if (resources.getGold() >= requiredResources) {
                        goldText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground));
                    } else {
                        goldText.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorRed));
                    }
                }
                if (selectedRelic != null) {
                    totemContainer.setAlpha(1.0f);
                    craftButton.setBackgroundResource(R.drawable.button_yellow_small_selector);
                } else {
                    totemContainer.setAlpha(0.5f);
                    craftButton.setBackgroundResource(R.drawable.img_button_inactive_small);
                }
                // The chance is looked up for the target level, which is current level + 1, and
                // falls back to 0 when the table has no entry.
                int successRate = model.getCraftChanceByLevel().get(currentLevel + 1, 0);
                String successRateStr;
                if (selectedTotems > 0) {
                    // The total bonus grows linearly with the count. Example: bonus 5 with 3
                    // totems adds 15.
                    // Levels 10 and above craft with the rare totem.
                    Totem totem = currentLevel < 10 ? model.getTotem() : model.getRareTotem();
                    // The cast to int drops any fraction of the bonus total before it is shown.
                    int totemIncrease = (int) (totem.getSuccessRateBonus() * selectedTotems);
                    successRateStr = getString(R.string.crafting_success_rate_totems, successRate, totemIncrease);
                    totemView.setImageResource(currentLevel < 10 ? R.drawable.crafting_totem : R.drawable.crafting_totem_rare);
                    itemCountText.setText(String.valueOf(selectedTotems));
                    itemCountText.setVisibility(View.VISIBLE);
                } else {
                    successRateStr = getString(R.string.crafting_success_rate, successRate);
                    totemView.setImageResource(R.drawable.crafting_totem_add);
                    itemCountText.setVisibility(View.GONE);
                }
                // Turns any doubled percent sign left in the formatted text into a single one.
                successRateText.setText(successRateStr.replace("%%", "%"));
                successRateText.setVisibility(View.VISIBLE);
                // The running arrow animation is cancelled and its offset zeroed first, so the
                // restarted animation always begins from rest. The arrow width is 0 before layout,
                // which also makes the distance 0.
                arrowOrnament.animate().cancel();
                arrowOrnament.setTranslationX(0);
                CraftingAnimator.animateResult(arrowOrnament, 1000, arrowOrnament.getWidth() / 3f);
            }
        } else {
            resetViews();
        }
    }

    @Override
    public final void onTabChanged(Bundle arguments, TabContent<? extends Serializable, ? extends ScreenNavigator> newTab) {
        // Switching tabs drops the selection and clears all crafting views.
        resetViews();
    }

    /**
     * Caches the views of one list row so binding does not repeat the view lookups.
     */
    public static final class RelicViewHolder extends RecyclerView.ViewHolder {

        public final URLImageView relicImage;
        public final TextView titleText, countText, descriptionText;
        public final IOButton setButton;

        public RelicViewHolder(View itemView) {
            super(itemView);
            relicImage = (URLImageView) itemView.findViewById(R.id.relic_img);
            titleText = (TextView) itemView.findViewById(R.id.title);
            countText = (TextView) itemView.findViewById(R.id.count);
            descriptionText = (TextView) itemView.findViewById(R.id.description);
            setButton = (IOButton) itemView.findViewById(R.id.set_button);
        }
    }

    /**
     * Lists the available relics. Image clicks go to the fragment through the shared click
     * listener, and each set button gets its own RelicSetClickListener.
     */
    public static final class RelicsAdapter extends RecyclerView.Adapter {

        public ArrayList<Relic> relics;
        public SparseArray<RelicInfo> relicInfos;
        public Relic selectedRelic;
        public int imageSize;
        public View.OnClickListener clickListener;

        public RelicsAdapter(Context context, View.OnClickListener clickListener) {
            // Every row loads its image at this same 60dp square size.
            imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp60);
            this.clickListener = clickListener;
        }

        public void setData(Relic[] relics, SparseArray<RelicInfo> relicInfos,
                            Relic selectedRelic) {
            this.relicInfos = relicInfos;
            this.selectedRelic = selectedRelic;
            // The array is copied into a new list, so later changes to the model array do not
            // reach the adapter. A null or empty array leaves relics null, which getItemCount
            // reports as 0.
            if (relics != null && relics.length > 0) {
                this.relics = new ArrayList<>();
                this.relics.addAll(Arrays.asList(relics));
            } else {
                this.relics = null;
            }
            // Rebinds every row, so a changed selection also relabels the buttons of rows that
            // were not clicked.
            notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            return relics == null ? 0 : relics.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.crafting_item, parent, false);
            return new RelicViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RelicViewHolder viewHolder = (RelicViewHolder) holder;
            // onBindViewHolder assumes relicInfos has an entry for every relic type in the list.
            Relic relic = relics.get(position);
            RelicInfo info = relicInfos.get(relic.getType());
            Context context = viewHolder.itemView.getContext();

            String title = StringFormatter.format(context.getString(R.string.relics_level),
                    info.getName(), relic.getLevel());

            viewHolder.titleText.setText(title);
            // The level-specific text from getLevels, keyed by the level as a string, is put in
            // place of the literal "%1$s" using plain text replacement rather than a format call.
            String description = info.getDescription()
                    .replace("%1$s", (CharSequence) info.getLevels().get(String.valueOf(relic.getLevel())));
            viewHolder.descriptionText.setText(description);
            viewHolder.countText.setText(String.valueOf(relic.getCount()));
            viewHolder.relicImage.loadImageSized(info.getUrl(), imageSize, imageSize, viewHolder.relicImage.getContext());

            // The position tag lets the fragment's onClick find the same relic in the model array.
            viewHolder.relicImage.setTag(position);
            viewHolder.relicImage.setOnClickListener(clickListener);
            // The selection is compared using equals, so the row of the selected relic shows
            // "reset" and all other rows show "set".
            boolean isSelected = relic.equals(selectedRelic);
            String buttonText = context.getString(isSelected ? R.string.reset : R.string.set);
            viewHolder.setButton.setText(buttonText);
            viewHolder.setButton.setTag(position);
            // A new listener is created on each bind, so a recycled row never keeps the relic it
            // showed before.
            viewHolder.setButton.setOnClickListener(new RelicSetClickListener(this, relic));
        }

        /**
         * Package-private, and read by the fragment when a set_button click arrives.
         */
        Relic getSelectedRelic() {
            return selectedRelic;
        }
    }
}

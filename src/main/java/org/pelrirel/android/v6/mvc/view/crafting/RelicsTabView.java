/*
 * Shows a tab of relic slots as a horizontal carousel and a vertical list of available and
 * undiscovered relics, both refilled from the shared model in onRefreshUi. When the carousel
 * settles, updateSlot fills in the name, description and cost figures for the centred slot. It
 * also stores an integer action code in the action button's tag, and onClick reads that code to
 * show a dialog or toast or to start an async crafting request. The list adapter attaches an
 * EquipTag to each equip button in the same way. pendingSlot carries a relic type across an equip
 * request so that the next refresh can scroll the carousel to the slot now holding it.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.crafting.CraftingDataCallback;
import app.crafting.CraftingListCallback;
import app.crafting.CraftingResultCallback;
import app.crafting.CraftingStatusCallback;
import app.crafting.controller.RelicsTabController;

import app.carousel.CarouselScrollListener;
import app.carousel.ItemPosition;
import app.crafting.dialogs.RelicInfoDialog;
import app.crafting.dialogs.ResourceShortageDialog;
import app.mvc.view.TabChildFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.carousel.CarouselLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.crafting.CraftingAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Acts as the click listener for every interactive view in the tab, including carousel cards and
 * list rows, and dispatches on the view id.
 */
public class RelicsTabView extends TabChildFragment<RelicsEntity, RelicsTabController> implements View.OnClickListener {

    public View resourceGroup;
    public TextView diamondsText, woodText, stoneText, ironText, goldText;
    public TextView emptyText;
    public IOButton actionButton;
    public RecyclerView pagerRecycler, relicList;
    public CarouselLayoutManager carouselManager;
    public View leftArrow, rightArrow;
    public TextView selectedName, selectedDescription;
    public RelicListAdapter listAdapter;
    public SlotPagerAdapter pagerAdapter;
    /**
     * Relic type to focus after the next refresh, or -1 for none; set by the equip action and
     * cleared in onRefreshUi.
     */
    public int pendingSlot;
    /**
     * Delayed slot update posted by the scroll listener; kept so that a newer scroll state change
     * can cancel it before it runs.
     */
    public Runnable pendingScroll;

    @Override
    public final void onChildLayoutReady(View root) {
        // Reset before any refresh so that onRefreshUi never looks up a stale relic type.
        pendingSlot = -1;
        relicList = root.findViewById(R.id.recycler);
        Context context = getContext();
        relicList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        context = getContext();
        listAdapter = new RelicListAdapter();
        listAdapter.owner = this;
        //noinspection ConstantConditions
        listAdapter.itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp60);
        relicList.setAdapter(listAdapter);

        pagerRecycler = root.findViewById(R.id.view_pager);
        carouselManager = new CarouselLayoutManager();
        carouselManager.options.mode = 1;
        // requestLayout follows each change to the manager so that the carousel lays out again
        // with the new option and centre item.
        carouselManager.requestLayout();
        context = getContext();
        ItemPosition center = new ItemPosition();
        //noinspection ConstantConditions
        center.position = context.getResources().getDimensionPixelSize(R.dimen.relic_card_width);
        carouselManager.centerItem = center;
        carouselManager.requestLayout();
        pagerRecycler.setLayoutManager(carouselManager);
        pagerRecycler.setHasFixedSize(true);

        context = getContext();
        pagerAdapter = new SlotPagerAdapter();
        pagerAdapter.owner = this;
        //noinspection ConstantConditions
        pagerAdapter.iconSize = context.getResources().getDimensionPixelSize(R.dimen.dp80);
        // Inset used only for the locked-slot image; for example, an icon size of 200 px gives a
        // padding of 20 px.
        pagerAdapter.padding = (int) (0.1F * pagerAdapter.iconSize);
        pagerRecycler.setAdapter(pagerAdapter);
        CarouselScrollListener snapListener = new CarouselScrollListener();
        snapListener.pendingSnap = true;
        // Registered before the debounce listener below, so both receive every scroll state
        // change.
        pagerRecycler.addOnScrollListener(snapListener);

        // Debounces scroll state changes: each change cancels the runnable not yet run and posts a
        // new one 50 ms later, so only the last change in a burst reaches updateSlot. updateSlot
        // ignores non-idle states, so the panel refreshes only once the carousel has settled.
        pagerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (pendingScroll != null) {
                    recyclerView.removeCallbacks(pendingScroll);
                }

                // Captured when the state changes rather than when the runnable runs, so the
                // update uses the position the carousel reported at that moment.
                final int position = carouselManager.currentPosition;
                pendingScroll = new Runnable() {
                    @Override
                    public void run() {
                        updateSlot(newState, position);
                    }
                };

                recyclerView.postDelayed(pendingScroll, 50);
            }
        });

        // Each of the views below shares this fragment as click listener; onClick tells them apart
        // by id.
        actionButton = root.findViewById(R.id.action_btn);
        actionButton.setOnClickListener(this);
        ImageView info = root.findViewById(R.id.header_info);
        info.setOnClickListener(this);

        leftArrow = root.findViewById(R.id.left);
        leftArrow.setOnClickListener(this);
        rightArrow = root.findViewById(R.id.right);
        rightArrow.setOnClickListener(this);

        selectedName = root.findViewById(R.id.selected_name);
        selectedDescription = root.findViewById(R.id.selected_description);

        diamondsText = root.findViewById(R.id.diamonds);
        woodText = root.findViewById(R.id.wood);
        stoneText = root.findViewById(R.id.stone);
        ironText = root.findViewById(R.id.iron);
        goldText = root.findViewById(R.id.gold);
        resourceGroup = root.findViewById(R.id.res_group);
        emptyText = root.findViewById(R.id.empty);
    }

    @Override
    public final void onRefreshUi() {
        // The pager adapter shares the model's slot array and info map directly;
        // notifyDataSetChanged rebinds every card.
        pagerAdapter.slots = model.getSlots();
        pagerAdapter.slotInfos = model.getRelicsInfo();
        pagerAdapter.notifyDataSetChanged();

        // After an equip request, pendingSlot holds the relic type that was equipped. If a slot
        // now holds that type, the panel shows that slot and the carousel scrolls to it; otherwise
        // the panel stays on the current position. Passing 0, which equals SCROLL_STATE_IDLE,
        // keeps updateSlot from returning early.
        if (pendingSlot != -1) {
            int pos = pagerAdapter.findSlotIndex(pendingSlot);
            if (pos != -1) {
                updateSlot(0, pos);
                scrollToPosition(pos);

            } else {
                updateSlot(0, carouselManager.currentPosition);
            }

            pendingSlot = -1;

        } else {
            updateSlot(0, carouselManager.currentPosition);
        }

        listAdapter.relicInfos = model.getRelicsInfo();

        // equippedTypes collects the type of every slotted relic, and hasLockedSlot becomes true
        // if any slot is unlocked and empty. For example, slots [relic type 4, empty unlocked,
        // locked] give {4} and true; the list adapter uses both to pick each equip button's
        // action.
        listAdapter.equippedTypes = new HashSet<>();
        listAdapter.hasLockedSlot = false;
        for (RelicsEntity.Slot temp : model.getSlots()) {
            if (temp.getRelic() != null) {
                listAdapter.equippedTypes.add(temp.getRelic().getType());

            } else if (!temp.isLocked() && temp.getRelic() == null) {
                listAdapter.hasLockedSlot = true; // An unlocked empty slot is free
            }
        }

        // Builds a flat list of a section header followed by that section's relics. The header is
        // a RelicSparator, a subclass of Relic, so both kinds fit one list. A section is skipped
        // when its array is null or empty.
        listAdapter.items = new ArrayList<>();
        if (model.getAvailable() != null && model.getAvailable().length > 0) {
            RelicSparator section = new RelicSparator(R.string.slots_available);
            listAdapter.items.add(section);
            listAdapter.items.addAll(Arrays.asList(model.getAvailable()));
        }

        if (model.getUndiscovered() != null && model.getUndiscovered().length > 0) {
            RelicSparator section = new RelicSparator(R.string.slots_undiscovered);
            listAdapter.items.add(section);
            listAdapter.items.addAll(Arrays.asList(model.getUndiscovered()));
        }
        listAdapter.notifyDataSetChanged();
        // The empty message shows only when neither section added anything.
        if(listAdapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the panel for the slot at position and sets the action button. A negative position
     * is clamped to 0, and any state other than idle returns without changes. The description
     * comes from the slot's state and the visible cost from the unlock type. hasResources is
     * computed along the way and decides which action code the button gets.
     */
    public final void updateSlot(final int state, int position) {
        if (position < 0) {
            position = 0;
        }

        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        RelicsEntity.Slot slot = model.getSlots()[position];
        boolean hasResources = true;

        Relic slotRelic = slot.getRelic();
        if (slotRelic != null) {
            // The description's "%1$s" placeholder is replaced with the level-specific text,
            // looked up in the levels map by the level as a string; level 3 uses the key "3".
            RelicInfo info = model.getRelicsInfo().get(slotRelic.getType());
            selectedName.setText(info.getName());
            String description = info.getDescription();
            CharSequence level = (CharSequence) info.getLevels().get(
                    String.valueOf(slotRelic.getLevel()));
            description = description.replace("%1$s", level);
            selectedDescription.setText(description);

        } else if (!slot.isLocked()) { // Empty slot
            selectedName.setText("");
            selectedDescription.setText(R.string.slots_empty_msg);

        } else { // Locked slot
            selectedName.setText("");
            selectedDescription.setText(R.string.crafting_slot_locked);
        }

        // hasResources stays true for unlock type 1 and for the default branch when there is no
        // unequip cost; only types 2 and 3 and a positive unequip cost can make it false.
        switch (slot.getUnlockType()) {
            case 1: // No unlock cost
                diamondsText.setVisibility(View.GONE);
                resourceGroup.setVisibility(View.GONE);
                break;

            case 2: // Resource unlock slot
                diamondsText.setVisibility(View.GONE);
                resourceGroup.setVisibility(View.VISIBLE);

                // All four stocks must cover the price; for example, a wood price of 100 against
                // 80 available makes this false and turns the wood figure red.
                hasResources = slot.getPrice().getWood() <= model.getAvailableResources()
                        .getWood() && slot.getPrice().getStone() <= model.getAvailableResources().getStone()
                        && slot.getPrice().getIron() <= model.getAvailableResources().getIron()
                        && slot.getPrice().getGold() <= model.getAvailableResources().getGold();

                setResourceAmount(woodText, model.getAvailableResources()
                        .getWood(), slot.getPrice().getWood());
                setResourceAmount(stoneText, model.getAvailableResources().getStone(),
                        slot.getPrice().getStone());
                setResourceAmount(ironText, model.getAvailableResources().getIron(),
                        slot.getPrice().getIron());
                setResourceAmount(goldText, model.getAvailableResources()
                        .getGold(), slot.getPrice().getGold());
                break;

            case 3: // Diamond unlock slot
                diamondsText.setVisibility(View.VISIBLE);

                hasResources = slot.getPrice().getDiamonds() <= model.getAvailableDiamonds();

                diamondsText.setText(NumberUtils.wholeFormat.format(
                        slot.getPrice().getDiamonds()));
                resourceGroup.setVisibility(View.GONE);
                break;

            default:
                diamondsText.setVisibility(View.GONE);
                if (slot.getUnequipCost() > 0) { // Unequip cost
                    resourceGroup.setVisibility(View.VISIBLE);

                    // The same unequip cost is required in wood, stone and iron. Gold requires the
                    // same amount only for relics at level 10 or below; above that the gold
                    // requirement is 0 and the gold check is skipped. With a cost of 50, a level
                    // 12 relic shows gold 0, while a level 5 relic needs 50 gold.
                    int amount = slot.getUnequipCost();
                    int ambrosia = slot.getRelic().getLevel() > 10 ? 0
                            : amount;
                    long required = amount;
                    hasResources = required <= model.getAvailableResources()
                            .getWood() && required <= model.getAvailableResources().getStone()
                            && required <= model.getAvailableResources().getIron()
                            && (ambrosia <= model
                            .getAvailableResources().getGold() || ambrosia == 0);

                    setResourceAmount(woodText, model.getAvailableResources()
                            .getWood(), required);
                    setResourceAmount(stoneText, model.getAvailableResources()
                            .getStone(), required);
                    setResourceAmount(ironText, model.getAvailableResources()
                            .getIron(), required);
                    setResourceAmount(goldText, model.getAvailableResources()
                            .getGold(), ambrosia);

                } else { // Hide resources
                    resourceGroup.setVisibility(View.GONE);
                }
                break;
        }

        // Render the action button
        if (slot.isLocked() && slot.canUnlock() && hasResources && slot.getUnlockType() == 3) {
            // Action codes come from the first matching branch: 8 for an affordable diamond
            // unlock, 7 for an affordable unlock of any other type, 5 or 6 when an unlockable slot
            // cannot be afforded, 4 for a locked slot that cannot be unlocked yet, 3 for an empty
            // slot, 2 or 1 for an affordable or unaffordable unequip, and 0 otherwise. A locked,
            // unlockable type 1 slot gets 7, because hasResources stays true for that type.
            setActionButton(
                    R.drawable.button_diamonds_selector_small,
                    R.color.TextColorWhite,
                    R.string.slot_unlock,
                    8);

        } else if (slot.isLocked() && slot.canUnlock() && hasResources) {
            setActionButton(
                    R.drawable.button_yellow_small_selector,
                    R.color.TextColorBlack,
                    R.string.slot_unlock, 7);

        } else if (slot.isLocked() && slot.canUnlock() && slot.getUnlockType() == 3) {
            setActionButton(
                    R.drawable.button_yellow_small_selector,
                    R.color.TextColorBlack,
                    R.string.slot_unlock, 5);

        } else if (slot.isLocked() && slot.canUnlock()) {
            setActionButton(
                    R.drawable.button_yellow_small_selector,
                    R.color.TextColorBlack,
                    R.string.slot_unlock, 6);

        } else if (slot.isLocked()) {
            setActionButton(
                    R.drawable.img_button_inactive_small,
                    R.color.TextColorBlack,
                    R.string.slot_unlock, 4);

        } else if (slot.getRelic() == null && !slot.isLocked()) {
            // Reached only by unlocked slots, since every locked slot matched an earlier branch.
            setActionButton(
                    R.drawable.img_button_inactive_small,
                    R.color.TextColorBlack,
                    R.string.unequip, 3);

        } else if (slot.getRelic() != null && hasResources) {
            setActionButton(
                    R.drawable.button_yellow_small_selector,
                    R.color.TextColorBlack,
                    R.string.unequip, 2);

        } else if (slot.getRelic() != null) {
            setActionButton(
                    R.drawable.button_yellow_small_selector,
                    R.color.TextColorBlack,
                    R.string.unequip, 1);

        } else {
            setActionButton(
                    R.drawable.button_yellow_small_selector,
                    R.color.TextColorBlack,
                    R.string.not_available, 0);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        // Back presses are not consumed by this tab.
        return false;
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.relics_layout;
    }

    @Override
    public final void applyParams(Bundle bundle) {
        // Once the base class has applied the bundle, the layout is disabled and the slot list is
        // requested; the result goes to a CraftingListCallback bound to the controller's
        // navigation listener.
        super.applyParams(bundle);
        disableLayout();
        disableLayout();
        CraftingAsyncService service = AsyncServiceFactory.createAsyncService(
                CraftingAsyncService.class, new CraftingListCallback(controller.navigationListener));
        service.loadSlots();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.header_info) { // Info about relics
            //noinspection ConstantConditions
            Bundle bundle = androidx.constraintlayout.core.IntPairBundles.of(R.string.dialog_title_default,
                    R.string.relics_info, "title_txt_id", "msg_txt_id");
            bundle.putInt("icon_r_id", R.drawable.img_system_messages_neutral);
            DialogScreen.DialogType type = DialogScreen.DialogType.NONE;
            DialogFactory.applyTypeDefaults(type, bundle);
            DialogFactory.createDialog(bundle, null).show(getFragmentManager(),
                    "Info");

        } else if (view.getId() == R.id.action_btn) { // Button action
            // The tag is the action code last written by setActionButton, and the slot is the one
            // at the carousel's current position.
            int action = (int) view.getTag();
            int slot = carouselManager.currentPosition;
            RelicsEntity.Slot free = model.getSlots()[slot];

            switch (action) {
                case 1: // Not enough resources to unequip
                    // The shortage dialog receives available stock minus the requirement, so a
                    // negative value is the shortfall; for example, 30 wood against a cost of 50
                    // passes -20. Gold uses a requirement of 0 for relics above level 10, as in
                    // updateSlot.
                    long must = free.getUnequipCost();
                    RelicsEntity.AvailableResource available = model
                            .getAvailableResources();
                    ResourceShortageDialog
                            .newInstance(available.getWood()
                                            - must,
                                    available.getStone() - must,
                                    available.getIron() - must,
                                    available.getGold() - (free.getRelic() != null
                                            && free.getRelic().getLevel() > 10 ? 0 : must),
                                    controller)
                            .show(mCallbackSafeFragmentManager,
                                    "MissingResourcesDialog");
                    break;

                case 2: // Unequip
                    if (free.getRelic() != null) {
                        // The layout is disabled before the unequip request for the slotted
                        // relic's type is sent.
                        disableLayout();
                        disableLayout();
                        int type = free.getRelic().getType();
                        AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
                                new CraftingResultCallback(controller.navigationListener))
                                .unequipRelic(type);
                    }
                    break;

                case 3: // Empty slot (nothing selected)
                    showImageToast(getString(R.string.crafting_select_relic_msg), R.drawable.img_system_messages_neutral, 0);
                    break;

                case 4: // Locked slot w/o prerequisite
                    showImageToast(getString(R.string.slots_msg_previous), R.drawable.img_system_messages_neutral, 0);
                    break;

                case 5: // Show premium dialog
                    // The premium dialog receives the diamond price and the current diamond
                    // balance, and is shown only when the slot has a price.
                    if (free.getPrice() != null) {
                        long diamonds = model.getAvailableDiamonds();
                        showNotEnoughDiamonds(free.getPrice().getDiamonds(), diamonds);
                    }
                    break;

                case 6: // Missing resources to unlock
                    RelicsEntity.SlotPrice price = free.getPrice();
                    //noinspection ConstantConditions
                    if (price != null) {
                        RelicsEntity.AvailableResource resource = model.getAvailableResources();
                        // Same negative-means-missing convention as code 1, with the slot's unlock
                        // price.
                        ResourceShortageDialog.newInstance(
                                resource.getWood() - price.getWood(),
                                resource.getStone() - price.getStone(),
                                resource.getIron() - price.getIron(),
                                resource.getGold() - price.getGold(),
                                controller
                        ).show(mCallbackSafeFragmentManager, "MissingResourcesDialog");
                    }

                    break;

                case 7: // Unlock resource
                case 8: // Unlock diamonds
                    // Codes 7 and 8 make the same request; unlockSlot is called without a slot
                    // index.
                    disableLayout();
                    disableLayout();
                    CraftingAsyncService service = AsyncServiceFactory.
                            createAsyncService(CraftingAsyncService.class,
                                    new CraftingStatusCallback(controller.navigationListener));
                    service.unlockSlot();
                    break;

                default:
                    // Code 0 and any other unmatched code only re-enable the view root and the
                    // layout.
                    enableViewRoot();
                    enableLayout();
                    break;
            }

        } else if (view.getId() == R.id.left) { // Scroll previous
            // The arrows may pass an index one past either end; scrollToPosition wraps it around.
            scrollToPosition(carouselManager.currentPosition - 1);

        } else if (view.getId() == R.id.right) { // Scroll next
            scrollToPosition(carouselManager.currentPosition + 1);

        } else if (view.getId() == R.id.card) { // Carousel slot
            // Card tags hold the adapter position set in onBindViewHolder.
            int position = (int) view.getTag();
            scrollToPosition(position);

        } else if (view.getId() == R.id.relic_img) { // Open relic info
            // The relic image tag holds the relic type, and the info lookup returns null when no
            // entry exists.
            int desc = (int) view.getTag();
            RelicInfo info = model.getRelicsInfo()
                    .get(desc, null);
            RelicInfoDialog.newInstance(info).show(mCallbackSafeFragmentManager, "RelicInfoDialog");
            enableViewRoot();
            enableLayout();
        } else if (view.getId() == R.id.equip_item_button) { // Equip relic
            // Set by the list adapter's configureButton.
            EquipTag tag = (EquipTag) view.getTag();
            switch (tag.action) {
                case 1: // Same relic type already equipped
                    showImageToast(getString(R.string.slots_msg_same_type), R.drawable.img_system_messages_neutral, 0);
                    // When no slot holds the relic's type, or the pager has no slots, position
                    // stays -1 and scrollToPosition wraps it to the last card.
                    int position = -1;

                    Relic relic = tag.relic;
                    if (pagerAdapter.slots != null) {
                        // Find the current slot in pager
                        position = pagerAdapter.findSlotIndex(relic.getType());
                    }

                    scrollToPosition(position);
                    break;

                case 2: // No free slot
                    showImageToast(getString(R.string.slots_msg_no_free), R.drawable.img_system_messages_neutral, 0);
                    break;

                case 3: // Equip
                    disableLayout();
                    disableLayout();
                    relic = tag.relic;
                    // Remembers the type so the refresh after this request can scroll to the slot
                    // the relic lands in.
                    pendingSlot = (relic.getType());
                    int type = relic.getType();
                    int level = relic.getLevel();
                    AsyncServiceFactory.createAsyncService(CraftingAsyncService.class,
                            new CraftingDataCallback(controller.navigationListener))
                            .equipRelic(type, level);
                    break;
            }
        }
    }

    /**
     * Wraps out-of-range indices before smooth scrolling; with 5 cards, 5 becomes 0 and -1 becomes
     * 4.
     */
    public final void scrollToPosition(int pos) {
        // Cycle to the other side of the pager
        if (pos > pagerRecycler.getAdapter().getItemCount() - 1) {
            pos = 0;

        } else if (pos < 0) {
            pos = pagerRecycler.getAdapter().getItemCount() - 1;
        }

        pagerRecycler.smoothScrollToPosition(pos);
    }

    /**
     * Applies background, text colour, label and action code together, and does nothing while the
     * button is unbound or has no context.
     */
    public final void setActionButton(
            @DrawableRes int res,
            @ColorRes int color,
            @StringRes int text,
            int tag) {
        if (actionButton != null && actionButton.getContext() != null) {
            actionButton.setBackgroundResource(res);
            actionButton.setTextColor(ContextCompat.getColor(actionButton.getContext(), color));
            actionButton.setText(text);
            actionButton.setTag(tag);
        }
    }

    /**
     * Shows the required amount, in red only when it is non-zero and exceeds the stock. For
     * example, 80 available against 100 required shows a red "100", while a requirement of 0 is
     * never red.
     */
    public static void setResourceAmount(TextView text, long available, long required) {
        if (text == null) {
            return;
        }

        text.setTextColor(ContextCompat.getColor(text.getContext(),
                available < required && required != 0 ? R.color.TextColorRed
                        : R.color.TextColorInDefaultBackground));
        text.setText(NumberUtils.wholeFormat.format(required));
    }

    @Override
    public final void onDestroyView() {
        // Removing the listeners stops the snap and debounce listeners from outliving the
        // destroyed view.
        if (pagerRecycler != null) {
            pagerRecycler.clearOnScrollListeners();
        }
        super.onDestroyView();
    }

    /**
     * Caches the card, image and level views of one carousel card.
     */
    public static final class PagerCardHolder extends RecyclerView.ViewHolder {
        public final View card;
        public final ImageView relicImage;
        public final TextView levelText;

        public PagerCardHolder(View root) {
            super(root);
            relicImage = root.findViewById(R.id.relic_img);
            levelText = root.findViewById(R.id.relic_level);
            card = root.findViewById(R.id.card);
        }
    }

    /**
     * Binds one card per slot. The owner sets slots and slotInfos before notifying and also
     * receives the card clicks.
     */
    public static final class SlotPagerAdapter extends RecyclerView.Adapter {
        public RelicsEntity.Slot[] slots;
        public SparseArray<RelicInfo> slotInfos;
        public RelicsTabView owner;
        public int iconSize, padding;

        /**
         * Returns the index of the first slot whose relic has the given type, or -1; empty and
         * locked slots never match. slots must not be null here.
         */
        public final int findSlotIndex(int type) {
            for (int i = 0; i < slots.length; i++) {
                RelicsEntity.Slot temp = slots[i];
                if (temp.getRelic() != null
                        && temp.getRelic().getType() == type) {
                    return i;
                }
            }

            return -1;
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching, because RecyclerView attaches the view itself.
            View root = layoutInflater.inflate(R.layout.relic_pager_card, parent, false);
            return new PagerCardHolder(root);
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder rootHolder, int position) {
            PagerCardHolder holder = (PagerCardHolder) rootHolder;
            RelicsEntity.Slot slot = slots[position];
            if (slot.getRelic() != null) { // Equipped
                RelicInfo info = slotInfos.get(slot.getRelic().getType());

                ImageView relicImage = holder.relicImage;
                TextView level = holder.levelText;

                // Padding is reset because a recycled holder may still carry the inset from a
                // locked slot.
                relicImage.setPadding(0, 0, 0, 0);
                // Picasso loads the relic image into a square of iconSize without the fade-in.
                RequestCreator request = Picasso.get().load(info.getUrl());
                Bitmap.Config config = Bitmap.Config.ALPHA_8;
                request.noFade();
                request.resize(iconSize, iconSize);
                request.into(holder.relicImage);

                String formatted;
                // In right-to-left layouts the number comes before the word; otherwise the word
                // comes first.
                if(LocaleManager.isRtl) {
                    formatted = LocaleManager.formatLocalized("%d %s", slot.getRelic().getLevel(), holder.itemView.getContext().getString(R.string.level));
                } else {
                    formatted = LocaleManager.formatLocalized("%s %d", holder.itemView.getContext().getString(R.string.level), slot.getRelic().getLevel());
                }

                level.setText(formatted);
                level.setVisibility(View.VISIBLE);

            } else if (!slot.isLocked()) { // An empty slot
                // A transparent drawable replaces whatever image a recycled holder last showed.
                holder.relicImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                holder.levelText.setVisibility(View.GONE);

            } else { // Locked slot
                ImageView relicImage = holder.relicImage;
                relicImage.setPadding(padding, padding, padding, padding);
                relicImage.setImageResource(R.drawable.relic_locked);
                holder.levelText.setVisibility(View.GONE);
            }

            // The tag lets onClick scroll to the card that was tapped.
            holder.card.setTag(position);
            holder.card.setOnClickListener(owner);
        }

        @Override
        public final int getItemCount() {
            // Reports no cards until the owner sets the slots.
            return slots == null ? 0 : slots.length;
        }
    }

    /**
     * Carries an equip button's action code (1 for a type already equipped, 2 for no free slot, 3
     * to equip) and the relic whose type and level the request needs.
     */
    public static final class EquipTag {
        public final int action;
        public final Relic relic;

        public EquipTag(int action, Relic relic) {
            this.action = action;
            this.relic = relic;
        }
    }

    /**
     * Caches the views of one relic row in the list.
     */
    public static final class RelicItemHolder extends RecyclerView.ViewHolder {
        public final URLImageView relicImage;
        public final TextView titleText, countText, descriptionText;
        public final IOButton equipButton;

        public RelicItemHolder(View view) {
            super(view);
            relicImage = view.findViewById(R.id.relic_img);
            titleText = view.findViewById(R.id.title);
            countText = view.findViewById(R.id.count);
            descriptionText = view.findViewById(R.id.description);
            equipButton = view.findViewById(R.id.equip_item_button);
        }
    }

    /**
     * Marker entry that places a section header in the relic list; title is a string resource id.
     */
    public static class RelicSparator extends Relic {
        private int title;

        public RelicSparator(int title) {
            this.title = title;
        }

        public static int getTitle(RelicSparator item) {
            return item.title;
        }
    }

    /**
     * Caches the title view of a section header row.
     */
    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public SectionHolder(View root) {
            super(root);
            nameText = root.findViewById(R.id.name);
        }
    }

    /**
     * Binds headers and relic rows from items. relicInfos, equippedTypes and hasLockedSlot are set
     * by the owner in onRefreshUi before it notifies.
     */
    public static final class RelicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Relic> items;
        public SparseArray<RelicInfo> relicInfos;
        public HashSet equippedTypes;
        public boolean hasLockedSlot;
        public int itemSpacing;
        public RelicsTabView owner;

        @Override
        public final int getItemViewType(final int position) {
            // Headers use view type 1; the default from super is 0, which onCreateViewHolder maps
            // to a relic row.
            if (items.get(position) instanceof RelicSparator) {
                return 1;
            }

            return super.getItemViewType(position);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (viewType) {
                case 1:
                    View root = layoutInflater.inflate(R.layout.relics_section, parent, false);
                    return new SectionHolder(root);

                default:
                    root = layoutInflater.inflate(R.layout.relics_item, parent, false);
                    return new RelicItemHolder(root);
            }
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder rootHolder, final int position) {
            Relic temp = items.get(position);
            // Header rows need only their title, so binding returns early.
            if (temp instanceof RelicSparator) {
                SectionHolder holder = (SectionHolder) rootHolder;
                int name = RelicSparator.getTitle((RelicSparator) temp);
                holder.nameText.setText(name);
                return;
            }

            RelicItemHolder holder = (RelicItemHolder) rootHolder;
            RelicInfo info = relicInfos.get(temp.getType());
            View root = holder.itemView;
            URLImageView relicImage = holder.relicImage;
            IOButton button = holder.equipButton;
            TextView amount = holder.countText;
            String name = info.getName();

            Context context = root.getContext();
            // The title is formatted from a localized pattern with the relic name and level.
            String x = LocaleManager.formatLocalized(context.getString(R.string.relics_level), name, temp.getLevel());
            holder.titleText.setText(x);

            String description = info.getDescription();
            CharSequence level = (CharSequence) info.getLevels().get(String.valueOf(temp.getLevel()));
            description = description.replace("%1$s", level);
            holder.descriptionText.setText(description);

            // The count shows only when at least one copy is owned.
            if (temp.getCount() > 0) {
                amount.setVisibility(View.VISIBLE);
                amount.setText(String.valueOf(temp.getCount()));

            } else {
                amount.setVisibility(View.GONE);
            }

            String url = info.getUrl();
            // Loaded as a square of itemSpacing pixels on each side.
            relicImage.loadImageSized(url, itemSpacing, itemSpacing, relicImage.getContext());
            // The type tag lets onClick open the info dialog for this relic.
            relicImage.setTag(temp.getType());
            relicImage.setOnClickListener(owner);

            // Only owned relics get an active equip button; otherwise it is hidden and its
            // listener is cleared so a recycled row does not keep it.
            if (temp.getCount() > 0) {
                button.setOnClickListener(owner);

                // An already-equipped type takes precedence, so it gets code 1 even when a free
                // slot exists.
                if (equippedTypes.contains(temp.getType())) { // Already equipped relic type
                    configureButton(button, R.drawable.img_button_inactive_small,
                            R.color.TextColorBlack, 1, temp);

                } else if (!hasLockedSlot) { // No free slot
                    configureButton(button, R.drawable.img_button_inactive_small,
                            R.color.TextColorBlack, 2, temp);

                } else { // Available slot
                    button.setTag(new EquipTag(3, temp));
                    configureButton(button, R.drawable.button_default_selector_small,
                            R.color.TextColorWhite, 3, temp);
                }

                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
                button.setOnClickListener(null);
            }
        }

        /**
         * Sets the background and text colour and replaces the tag with a new EquipTag carrying
         * the action and relic.
         */
        public static void configureButton(IOButton button,
                                            @DrawableRes int backgroundRes,
                                            @ColorRes int titleColor,
                                            int action,
                                            Relic  relic) {
            button.setBackgroundResource(backgroundRes);
            button.setTextColor(ContextCompat.getColor(button.getContext(), titleColor));
            button.setTag(new EquipTag(action, relic));
        }

        @Override
        public final int getItemCount() {
            // Empty until the owner builds the list.
            return items != null ? items.size() : 0;
        }
    }
}

/*
 * Runs a temple chest screen with four chest-type selectors, three chests to open, an optional
 * lucky-charm item and a diamond-discount banner. onChildLayoutReady looks up the views and
 * creates two CountdownTimers. onRefreshUi then rebuilds every view from the TempleChestsEntity
 * model and mirrors the selected option into the static extras bundle. onClick acts only while
 * chestsActive is true: it forwards choices to the controller or sends an open-chest request
 * through an async service. openingChestIndex is set when a chest is opened, and on the following
 * refresh it tells setChestPriceView which chest shows the won reward.
 */
package app.temple;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.io.Serializable;

import app.animation2.AnimationSupport;
import app.animation2.FlashViewFactory;
import timer.CountdownTimer;
import app.mvc.model.Presenter;
import app.mvc.view.TabChildFragment;
import app.shop.ItemDetailDialog;
import temple.ScreenCallback;
import temple.TempleController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.animation.AnimationLayerImageView;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.custom.view.diamondEvents.DiamondDiscountBanner;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.temple.TempleAsyncSevice;
import org.pelrirel.android.v6.util.ArmyBackgrounds;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Fragment tab bound to a TempleChestsEntity model and a TempleController. It listens for its own
 * selector, chest and button clicks, and both of its timers report back to it.
 */
public class TempleChestTab extends TabChildFragment<TempleChestsEntity, TempleController> implements View.OnClickListener, CountdownTimer.CountdownListener {

    /**
     * Selector ids 1 to 4 map to these views in order (normal, special, extra, extra plus). The
     * same id picks model.getChestTypes()[id - 1].
     */
    public View normalChest;
    public View specialChest;
    public View extraChest;
    public View extraPlusChest;
    public IOButton changeButton;
    public TextView infoText;
    public ImageView bonusTypeImage;
    public StrikeThroughRedTextView strikeAmountText;
    public TextView bonusAmountText;
    /**
     * The three chests the player can open. setChestOpenButton tags each chest and its open button
     * with 0, 1 or 2.
     */
    public View firstChest;
    public View secondChest;
    public View thirdChest;
    public IOButton nextChestButton;
    public TextView upToText;
    public CheckBox luckyCharmCheck;
    public IOButton buyButton;
    public ViewGroup luckyCharmGroup;
    public URLImageView itemImage;
    public TextView itemCount;
    public TextView itemName;
    public LinearLayout chooseButtonsGroup;
    public View titleChoose;
    public TextView nextChestTimerText;

    /**
     * Drives nextChestTimerText with a tick whose id is 0. That id is the only one
     * onCountdownFinished acts on.
     */
    public CountdownTimer nextChestCountdown;
    /**
     * Written only by setChestsActive. While it is false, onClick ignores every click.
     */
    public boolean chestsActive;

    /**
     * Static, so every instance of this tab shares it. onRefreshUi keeps the selected option's id
     * under paramId and its type under option, and removes both keys when nothing is selected.
     */
    public static Bundle extras;

    /**
     * When true, the next applyParams call reloads chest data through the controller instead of
     * restoring the layout.
     */
    public boolean pendingRestore;

    /**
     * Index 0 to 2 of the chest last opened here, or -1 before any. setChestPriceView compares it
     * with each chest's tag.
     */
    public int openingChestIndex = -1;

    /**
     * Shown only while the model has a diamond discount. Its timer text counts down through
     * diamondDiscountCountdown.
     */
    public DiamondDiscountBanner diamondDiscountBanner;
    public TextView diamondDiscountTimerText;
    public CountdownTimer diamondDiscountCountdown;

    /**
     * These static accessors return the tab's inherited fields directly. The controller is cast to
     * Presenter, and every model accessor returns the same model field typed as Serializable.
     */
    public static Presenter getController(TempleChestTab tab) {
        return (Presenter) tab.controller;
    }

    public static Serializable getModelRef(TempleChestTab tab) {
        return tab.model;
    }

    public static Serializable getModelCopy(TempleChestTab tab) {
        return tab.model;
    }

    public static Serializable getModel(TempleChestTab tab) {
        return tab.model;
    }

    public static Presenter getControllerRef(TempleChestTab tab) {
        return (Presenter) tab.controller;
    }

    public static Serializable getModelSnapshot(TempleChestTab tab) {
        return tab.model;
    }

    // Lets the chest animations draw outside their parents, up to the given number of ancestor levels.
    public static void disableClipChildren(int levels, View layout) {
        ViewParent parent = layout.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
            ((ViewGroup) parent).setClipToPadding(false);
            // Each step clears child and padding clipping on the parent, then recurses from that
            // parent while levels is above zero. So levels = 4 reaches up to five ancestors,
            // stopping early at a parent that is null or not a ViewGroup.
            if (levels > 0) {
                disableClipChildren(levels - 1, (View) parent);
            }
        }
    }

    /**
     * Writes an abbreviated price into a selector's price view. The three openable chests use
     * chest_price in setChestPriceView instead.
     */
    public static void setPriceText(int price, View chest) {
        TextView priceText = chest.findViewById(R.id.price);
        priceText.setText(NumberUtils.formatAbbreviated(price));
    }

    @Override
    public final int getViewId() {
        return R.layout.view_temple_chest_tab;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // A new bundle is created on every layout, so values from an earlier view are gone until
        // onRefreshUi fills it.
        extras = new Bundle();
        normalChest = view.findViewById(R.id.normal);
        normalChest.setOnClickListener(this);
        setChestTitle(R.string.temple_normal, normalChest);
        // setChestTitle also makes this tab the click listener, which is how the other three
        // selectors receive clicks.
        specialChest = view.findViewById(R.id.special);
        setChestTitle(R.string.temple_special, specialChest);
        extraChest = view.findViewById(R.id.extra);
        setChestTitle(R.string.temple_extra, extraChest);
        extraPlusChest = view.findViewById(R.id.extra_plus);
        setChestTitle(R.string.temple_extra_plus, extraPlusChest);

        infoText = (TextView) view.findViewById(R.id.info_normal);
        bonusTypeImage = (ImageView) view.findViewById(R.id.image_bonus_type);
        changeButton = (IOButton) view.findViewById(R.id.change);
        changeButton.setOnClickListener(this);
        strikeAmountText = (StrikeThroughRedTextView) view.findViewById(R.id.or_empty_strike);
        bonusAmountText = (TextView) view.findViewById(R.id.bonus_amount);

        firstChest = view.findViewById(R.id.first_chest);
        secondChest = view.findViewById(R.id.second_chest);
        thirdChest = view.findViewById(R.id.third_chest);
        nextChestButton = view.findViewById(R.id.next_chest_button);
        nextChestButton.setOnClickListener(this);
        upToText = view.findViewById(R.id.up_to);

        luckyCharmGroup = view.findViewById(R.id.lucky_charm_group);
        itemImage = view.findViewById(R.id.item_image);
        itemCount = view.findViewById(R.id.item_count);
        luckyCharmCheck = (CheckBox) view.findViewById(R.id.check_lucky_charm);
        buyButton = (IOButton) view.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        itemName = (TextView) view.findViewById(R.id.item_name);

        chooseButtonsGroup = (LinearLayout) view.findViewById(R.id.choose_buttons_group);
        titleChoose = view.findViewById(R.id.title_choose);
        nextChestTimerText = view.findViewById(R.id.timer_next_chest);

        diamondDiscountBanner = view.findViewById(R.id.diamond_discount_banner_temple);
        // Both timers report to onCountdownFinished. The discount tick is keyed by its text view's
        // id and the next-chest tick by 0, which is how the two are told apart.
        diamondDiscountCountdown = new CountdownTimer(this);

        diamondDiscountTimerText = diamondDiscountBanner.findViewById(R.id.timer_diamond_discount_banner);

        // Lets chest animations draw beyond the tab, through up to five ancestors.
        disableClipChildren(4, view);
        nextChestCountdown = new CountdownTimer(this);
    }

    @Override
    public final void onRefreshUi() {
        // Rebuilds the whole tab from the model, starting by mirroring the selected option into
        // the shared extras bundle.
        TempleChestsEntity.SelectedOption selectedOption = model.getSelectedOption();
        if (selectedOption == null) {
            extras.remove("paramId");
            extras.remove("option");
        } else {
            extras.putInt("paramId", selectedOption.getId());
            extras.putString("option", selectedOption.getType());
        }

        // Chests stay active while another chest can be taken or a won reward is still on display.
        // With neither, everything is locked and the all-opened message is shown.
        if (!model.isNextChestAvailable() && (model.getWonOption() == null)) {
            setChestsActive(false);
        } else {
            setChestsActive(true);
            // Defaults to selector 1 when no option is selected.
            int chestTypeIndex = 1;
            TempleChestsEntity.SelectedOption selected = model.getSelectedOption();
            if (selected != null) {
                chestTypeIndex = selected.getId();
            }
            setSelectedChest(chestTypeIndex);

            // Before a chest is opened, this sets up the bonus option, selector prices and lucky
            // charm. After one is opened, only the charm checkbox is unchecked so it does not
            // carry into the next round.
            final boolean wasChestOpened = model.getWonOption() != null;
            if (!wasChestOpened) {
                String bonusType = null;
                Bitmap bonusBmp = null;
                String option = "";
                TempleChestsEntity.SelectedOption bonusOption = model.getSelectedOption();
                if (bonusOption != null) {
                    option = bonusOption.getType();
                    bonusType = option;
                    // Two-character types are drawn with the unit bitmap loader; any other type
                    // uses the bonus-type icon lookup.
                    if (bonusType.length() == 2) {
                        bonusBmp = BitmapLoader.getUnitBitmap(option, true);
                        bonusTypeImage.setImageBitmap(bonusBmp);
                    } else {
                        bonusTypeImage.setImageResource(ArmyBackgrounds.getBonusTypeIcon(option));
                    }
                    // The label is padded with a space on each side.
                    String text = LocaleManager.formatLocalized(" %s ", bonusOption.getLabel());
                    bonusAmountText.setText(text);
                    // With an option chosen, the info text gives way to the bonus image, amount,
                    // change button, strike text and up-to label.
                    setOptionsVisible(false);
                    // The strike-through is drawn only when the option id is 4.
                    strikeAmountText.setAddStrike(bonusOption.getId() == 4);
                } else {
                    infoText.setText(model.getInfoText());
                    setOptionsVisible(true);
                }
                TempleChestsEntity.ChestTypesItem[] chestTypeItems = model.getChestTypes();

                setChestPrices(chestTypeItems);
                // The charm row shows only the first item, and is hidden when a charm is already
                // active or there are no items.
                if (model.getItems() != null && model.getItems().length > 0) {
                    if (model.isCharmActive()) {
                        luckyCharmGroup.setVisibility(View.GONE);
                    } else {
                        luckyCharmGroup.setVisibility(View.VISIBLE);
                        ImperialItem item = model.getItems()[0];
                        itemImage.setScaleTypeForReal(ImageView.ScaleType.CENTER_INSIDE);
                        itemImage.loadImageSized(item.getImage(), -1, -1, itemImage.getContext());
                        int itemCountText = item.getItemCount2();
                        itemCount.setText(String.valueOf(itemCountText));
                        itemName.setText(item.getName());

                        // With a count of zero, the checkbox is hidden and unchecked and the buy
                        // button takes its place. onClick then sees no checked box when nothing is
                        // in stock.
                        if (itemCountText > 0) {
                            luckyCharmCheck.setVisibility(View.VISIBLE);
                            buyButton.setVisibility(View.GONE);
                        } else {
                            luckyCharmCheck.setVisibility(View.GONE);
                            luckyCharmCheck.setChecked(false);
                            buyButton.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    luckyCharmGroup.setVisibility(View.GONE);
                }
            } else {
                luckyCharmCheck.setChecked(false);
            }
            // Selectors, change, buy and the charm checkbox accept input only until a chest has
            // been opened.
            setChestButtonsEnabled(!wasChestOpened);
            int selectedId = 1;
            int price = 0;
            TempleChestsEntity.SelectedOption priceOption = model.getSelectedOption();
            if (priceOption != null) {
                selectedId = priceOption.getId();
            }
            // For example, selected id 3 reads getChestTypes()[2]. All three chests show this same
            // price.
            price = model.getChestTypes()[selectedId - 1].getPrice();
            // setChestsActive(true) above has already tagged each chest. setChestPriceView reads
            // that tag once a reward exists.
            setChestPriceView(firstChest, price, true);
            setChestPriceView(secondChest, price, true);
            setChestPriceView(thirdChest, price, true);
            // The next-chest button appears only when a reward is on display and another chest is
            // available.
            if (model.getWonOption() != null && model.isNextChestAvailable()) {
                nextChestButton.setVisibility(View.VISIBLE);
            } else {
                nextChestButton.setVisibility(View.GONE);
            }

            // The tutorial hides the option buttons and the charm row after everything else has
            // been set.
            if (isInTutorial) {
                chooseButtonsGroup.setVisibility(View.GONE);
                luckyCharmGroup.setVisibility(View.GONE);
            }
        }

        BuildScreenEntity.DiamondDiscount diamondDiscount = model.getDiamondDiscount();
        if (diamondDiscount != null) {
            String discountTitle = diamondDiscount.getTitle();
            // Seconds become milliseconds, and the first label shows one second less. For example,
            // 90 s left shows 89000 ms at once, while the tick starts from 90000.
            long discountDuration = diamondDiscount.getTimeLeft() * 1000L;
            diamondDiscountBanner.setDiscount(null, discountTitle);
            String text = LogAndTimeFormat.formatTimeSpan(discountDuration - 1000L, true, true);
            diamondDiscountTimerText.setText(text);

            // Cancelling and removing the old tick with the same id before adding keeps repeated
            // refreshes from stacking ticks on one view.
            diamondDiscountCountdown.cancel();
            diamondDiscountCountdown.remove(diamondDiscountTimerText.getId());
            CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(diamondDiscountTimerText.getId(), discountDuration, diamondDiscountTimerText);
            diamondDiscountCountdown.add(tick);

            diamondDiscountBanner.setVisibility(View.VISIBLE);
        } else {
            diamondDiscountBanner.setVisibility(View.GONE);
        }

        // Same pattern as the discount timer, keyed by id 0 so that onCountdownFinished can
        // recognise it.
        long nextChestMillis = model.getNextChestSeconds() * 1000L;
        String text = LogAndTimeFormat.formatTimeSpan(nextChestMillis - 1000, true, true);
        nextChestTimerText.setText(text);
        nextChestCountdown.cancel();
        nextChestCountdown.remove(0);
        CountdownTimer.CountdownTick tick = new CountdownTimer.CountdownTick(0, nextChestMillis, nextChestTimerText);
        nextChestCountdown.add(tick);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void applyParams(Bundle params) {
        // The flag is cleared first so only one call takes this path. It loads gifts for the
        // selected option when there is one, and otherwise asks for a new chest.
        if (pendingRestore) {
            pendingRestore = false;
            if ((model != null) && (model.getSelectedOption() != null)) {
                controller.loadGifts2(model.getSelectedOption().getId(), model.getSelectedOption().getType());
            } else {
                controller.openChest();
            }
        } else {
            // The normal path re-enables input, which onClick disables, and re-highlights the
            // selected selector.
            enableViewRoot();
            enableLayout();
            int chestTypeIndex = 1;
            TempleChestsEntity.SelectedOption selected = model.getSelectedOption();
            if (selected != null) {
                chestTypeIndex = selected.getId();
            }
            setSelectedChest(chestTypeIndex);
        }
    }

    /**
     * Locks or unlocks every control that changes the choice or spends an item. The checkbox only
     * loses clickability and keeps its checked state.
     */
    public final void setChestButtonsEnabled(boolean isEnabled) {
        normalChest.setEnabled(isEnabled);
        specialChest.setEnabled(isEnabled);
        extraChest.setEnabled(isEnabled);
        extraPlusChest.setEnabled(isEnabled);
        changeButton.setEnabled(isEnabled);
        luckyCharmCheck.setClickable(isEnabled);
        buyButton.setEnabled(isEnabled);
    }

    /**
     * Records the flag that onClick checks. When active, the info text follows reading direction
     * and all three open buttons are enabled. When inactive, the charm row is hidden, the
     * all-opened message is shown, chest animations and controls are turned off, the selector
     * prices are still filled, and the choose title keeps its space while invisible.
     */
    public final void setChestsActive(boolean active) {
        chestsActive = active;
        if (active) {
            int gravity = LocaleManager.isRtl ? Gravity.RIGHT : Gravity.LEFT;
            infoText.setGravity(gravity);
            setChestOpenButton(firstChest, 0, true);
            setChestOpenButton(secondChest, 1, true);
            setChestOpenButton(thirdChest, 2, true);
            titleChoose.setVisibility(View.VISIBLE);
        } else {
            luckyCharmGroup.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(R.string.temple_all_chests_are_opened);
            infoText.setGravity(17);
            // Tags are set before setChestPriceView runs, because it reads each chest's tag when a
            // reward exists.
            setChestOpenButton(firstChest, 0, false);
            setChestOpenButton(secondChest, 1, false);
            setChestOpenButton(thirdChest, 2, false);
            setChestPriceView(firstChest, 0, false);
            setChestPriceView(secondChest, 0, false);
            setChestPriceView(thirdChest, 0, false);
            setChestButtonsEnabled(false);
            setChestPrices(model.getChestTypes());
            titleChoose.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the four selector prices from entries 0 to 3 in order and does nothing on null. An
     * array shorter than four throws.
     */
    public final void setChestPrices(TempleChestsEntity.ChestTypesItem[] chestTypeItems) {
        if (chestTypeItems != null) {
            setPriceText(chestTypeItems[0].getPrice(), normalChest);
            setPriceText(chestTypeItems[1].getPrice(), specialChest);
            setPriceText(chestTypeItems[2].getPrice(), extraChest);
            setPriceText(chestTypeItems[3].getPrice(), extraPlusChest);
        }
    }

    /**
     * Sets the same index on the chest and its button. onClick reads the button's tag and
     * setChestPriceView reads the chest's.
     */
    public final void setChestOpenButton(View chest, int index, boolean isEnabled) {
        chest.setTag(index);
        IOButton openButton = chest.findViewById(R.id.open_chest_button);
        openButton.setTag(index);
        openButton.setOnClickListener(this);
        openButton.setEnabled(isEnabled);
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while chests are inactive. Otherwise input is locked first; only the
        // unmatched-view branch unlocks it here, and applyParams's normal path unlocks it too.
        if (chestsActive) {
            disableLayout();
            disableLayout();
            if (view.getId() == R.id.normal) {
                // A selector click highlights its type at once and asks the controller for that
                // type's gifts.
                setSelectedChest(1);
                controller.chooseGift2(1);
            } else if (view.getId() == R.id.special) {
                setSelectedChest(2);
                controller.chooseGift2(2);
            } else if (view.getId() == R.id.extra) {
                setSelectedChest(3);
                controller.chooseGift2(3);
            } else if (view.getId() == R.id.extra_plus) {
                setSelectedChest(4);
                controller.chooseGift2(4);
            } else if (view.getId() == R.id.change) {
                // Change asks again for the currently selected type, defaulting to 1.
                int default_chest = 1;
                TempleChestsEntity.SelectedOption selectedOption = (model).getSelectedOption();
                if (selectedOption != null) {
                    default_chest = selectedOption.getId();
                }
                controller.chooseGift2(default_chest);
            } else if (view.getId() == R.id.next_chest_button) {

                // All three chest animations are reset before the next round is requested, so no
                // reward flash carries over.
                AnimationLayerImageView firstAnimationImage = (AnimationLayerImageView) (firstChest.findViewById(R.id.chest_anim));
                firstAnimationImage.resetAnimation();
                firstAnimationImage.postInvalidate();

                AnimationLayerImageView secondAnimationImage = (AnimationLayerImageView) (secondChest.findViewById(R.id.chest_anim));
                secondAnimationImage.resetAnimation();
                secondAnimationImage.postInvalidate();

                AnimationLayerImageView thirdAnimationImage = (AnimationLayerImageView) (thirdChest.findViewById(R.id.chest_anim));
                thirdAnimationImage.resetAnimation();
                thirdAnimationImage.postInvalidate();

                nextChestButton.setVisibility(View.GONE);

                TempleChestsEntity.SelectedOption option = (model).getSelectedOption();
                if (option == null) {
                    controller.openChest();
                } else {
                    controller.loadGifts2(option.getId(), option.getType());
                }
            } else if (view.getId() == R.id.open_chest_button) {
                // The tag set by setChestOpenButton is kept, so that the refresh after opening
                // marks this chest as the opened one.
                openingChestIndex = (Integer) view.getTag();
                if (model != null) {
                    int diamonds = (model).getDiamonds();
                    int chestType = 1;
                    TempleChestsEntity.SelectedOption selectedOption = (model).getSelectedOption();
                    if (selectedOption != null) {
                        chestType = selectedOption.getId();
                    }
                    int price = (model).getChestTypes()[chestType - 1].getPrice();
                    // For example, 40 diamonds against a price of 50 opens the shortage notice and
                    // sends nothing; 50 or more goes ahead.
                    if (diamonds < price) {
                        showNotEnoughDiamonds(price, diamonds);
                    } else {
                        setChestButtonsEnabled(false);
                        // The first flag reports whether a charm is already active. The second
                        // asks to spend a charm only when the checkbox is visible, checked and no
                        // charm is active.
                        final boolean isLuckyCharmAvailable = ((TempleChestsEntity) model).isCharmActive();
                        final boolean useLuckyCharm = luckyCharmCheck.getVisibility() == View.VISIBLE && luckyCharmCheck.isChecked()
                                && !((TempleChestsEntity) model).isCharmActive();
                        // INVISIBLE rather than GONE keeps the row's layout while the request is
                        // in flight.
                        if (luckyCharmCheck.getVisibility() == View.VISIBLE) {
                            luckyCharmCheck.setVisibility(View.INVISIBLE);
                        }
                        // Lowers the shown count by one ahead of the reply, never below zero: 3
                        // becomes 2 and 0 stays 0. This relies on onRefreshUi having written a
                        // plain number.
                        if ((model).getItems() != null && (model).getItems().length > 0 && useLuckyCharm) {
                            int count = Integer.parseInt(itemCount.getText().toString());
                            if (count > 0) {
                                count -= 1;
                            }
                            itemCount.setText(String.valueOf(count));
                        }
                        // Results come back through a ScreenCallback wrapping the controller's
                        // callback.
                        TempleAsyncSevice service = (TempleAsyncSevice)
                                AsyncServiceFactory.createAsyncService(TempleAsyncSevice.class, new ScreenCallback(((TempleController) controller).callback));
                        service.openChest(chestType, isLuckyCharmAvailable, useLuckyCharm);
                    }
                }
            } else if (view.getId() == R.id.buy_button) {
                // Opens the detail dialog for the first item, passing 1, with its buy button
                // shown. Both listeners keep a reference to this tab.
                ImperialItem item = model.getItems()[0];
                ItemDetailDialog itemDetailDialog = ItemDetailDialog.createForItem(item, 1);
                itemDetailDialog.showBuyButton = true;
                itemDetailDialog.listener = new ChestBuyDialogListener(this, item);
                itemDetailDialog.addDismissListener(new ChestDialogDismissListener(this));
                itemDetailDialog.show(getFragmentManager(), "item_dialog_tag");
            } else {
                enableViewRoot();
                enableLayout();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Stops both timers so no tick or finish callback reaches the tab after its views are
        // gone. The null checks cover a destroy that happens before layout.
        if (nextChestCountdown != null) {
            nextChestCountdown.cancel();
        }
        if (diamondDiscountCountdown != null) {
            diamondDiscountCountdown.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Besides setting the title, this makes the tab the layout's click listener.
     */
    public final void setChestTitle(@StringRes int string, View layout) {
        TextView buttonTitle = (TextView) layout.findViewById(R.id.button_title);
        buttonTitle.setText(string);
        layout.setOnClickListener(this);
    }

    /**
     * Scale is reset to 1 first. There are three cases: when not visible, the first chest image is
     * shown in grey. When a charm is active before opening, or after an extra opening, the chest-7
     * art is used with the extra background and the bonus image shows only while closed. Otherwise
     * the tier icon is used with the normal background.
     */
    public final void setChestImage(ImageView chestImage, ImageView chestBgr, ImageView bonusImage, boolean opened, int tier, boolean visible) {
        chestImage.setScaleX(1.0f);
        chestImage.setScaleY(1.0f);
        if (!visible) {
            final Drawable image = ContextCompat.getDrawable(chestImage.getContext(), R.drawable.img_chest_1);
            BitmapLoader.applyGrayscale(image);
            chestImage.setImageDrawable(image);
        } else if ((model.isCharmActive() && model.getWonOption() == null) ||
                (model.getWonOption() != null && ((TempleChestsEntity) model).isExtraOpened())) {
            if (opened) {
                bonusImage.setVisibility(View.GONE);
                chestImage.setImageResource(R.drawable.img_chest_7_open);
            } else {
                bonusImage.setVisibility(View.VISIBLE);
                chestImage.setImageResource(R.drawable.img_chest_7);
            }
            chestBgr.setBackgroundResource(R.drawable.img_reward_bgr_extra);
        } else {
            int imageRes = opened ? IconResources.getOpenChestIcon(tier) : IconResources.getChestIcon(tier);
            chestImage.setImageResource(imageRes);
            chestBgr.setBackgroundResource(R.drawable.img_reward_bgr_normal);
        }
    }

    /**
     * Switches between two exclusive states: the info text alone, or the five option views.
     */
    public final void setOptionsVisible(boolean isVisible) {
        int textVisible = isVisible ? View.VISIBLE : View.GONE;
        int paramsVisible = isVisible ? View.GONE : View.VISIBLE;
        infoText.setVisibility(textVisible);

        bonusTypeImage.setVisibility(paramsVisible);
        bonusAmountText.setVisibility(paramsVisible);
        changeButton.setVisibility(paramsVisible);
        strikeAmountText.setVisibility(paramsVisible);
        upToText.setVisibility(paramsVisible);
    }

    /**
     * Sets up one of the three chests. Before a reward, it shows a price or free label, a diamond
     * or default button, a closed chest and an empty gift. After a reward, the button is hidden
     * and only the chest whose tag equals openingChestIndex shows the gift, label and flash.
     */
    public final void setChestPriceView(View chest, int price, boolean isEnabled) {
        TextView priceText = (TextView) chest.findViewById(R.id.chest_price);
        ImageView chestImage = (ImageView) chest.findViewById(R.id.chest_image);
        Button openChestButton = (Button) chest.findViewById(R.id.open_chest_button);
        ImageView chestGift = (ImageView) chest.findViewById(R.id.chest_gift);
        ImageView chestbgr = (ImageView) chest.findViewById(R.id.chest_bgr);

        AnimationLayerImageView animationImage = (AnimationLayerImageView) chest.findViewById(R.id.chest_anim);

        ImageView bonusChestImage = (ImageView) chest.findViewById(R.id.bonus_percent_img);
        StrikeThroughRedTextView strikeText = (StrikeThroughRedTextView) chest.findViewById(R.id.strike_amount);

        bonusChestImage.setVisibility(View.GONE);

        // The discount badge appears on every chest while a diamond discount exists, and is hidden
        // again on the opened chest.
        if (model.getDiamondDiscount() != null) {
            bonusChestImage.setImageResource(R.drawable.bonus_fifty_percent_temple);
            bonusChestImage.setVisibility(View.VISIBLE);
        } else {
            bonusChestImage.setVisibility(View.GONE);
        }

        if (isEnabled) {
            animationImage.setVisibility(View.VISIBLE);
        } else {
            animationImage.setVisibility(View.GONE);
        }
        // The animation is reset on every call, so a finished flash never lingers across
        // refreshes.
        animationImage.resetAnimation();
        if (model.getWonOption() == null) {
            strikeText.setVisibility(View.GONE);
            // A price of 0 reads as free, with no diamond icon.
            if (price == 0) {
                priceText.setText(R.string.temple_free);
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                openChestButton.setBackgroundResource(R.drawable.button_default_selector_small);
            } else {
                int iconRes = R.drawable.img_res_diamonds;
                priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
                priceText.setText(NumberUtils.formatAbbreviated(price));
                openChestButton.setBackgroundResource(R.drawable.button_diamonds_selector_small);
            }
            // isEnabled doubles as the visible flag, so locked chests are drawn grey.
            setChestImage(chestImage, chestbgr, bonusChestImage, false, model.getChestTier(), isEnabled);
            openChestButton.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            chestGift.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // This needs the Integer tag from setChestOpenButton; an untagged chest would throw
            // here.
            final int currentIndex = (Integer) chest.getTag();
            final boolean isOpened = (openingChestIndex == currentIndex);
            setChestImage(chestImage, chestbgr, bonusChestImage, isOpened, model.getWonTier(), isEnabled);
            openChestButton.setVisibility(View.GONE);
            priceText.setVisibility(View.INVISIBLE);
            if (isOpened) {
                bonusChestImage.setVisibility(View.GONE);

                TempleChestsEntity.WonOption wonOption = model.getWonOption();
                if (wonOption != null) {
                    String wonType = wonOption.getType();
                    String wonLabel = wonOption.getLabel();
                    if (wonType != null) {
                        // An empty reward clears the gift image.
                        if (wonType.equals("empty")) {
                            chestGift.setImageResource(android.R.color.transparent);
                        } else {
                            if (wonType.length() == 2) {
                                Bitmap bmp = BitmapLoader.getUnitBitmap(wonType, true);
                                chestGift.setImageBitmap(bmp);
                            } else {
                                chestGift.setImageResource(ArmyBackgrounds.getBonusTypeIcon(wonType));
                            }
                        }
                        strikeText.setIsDiagonal(true);
                        strikeText.setText(model.getWonOption().getStrikeText());
                        strikeText.setVisibility(View.VISIBLE);
                        // For empty, happiness and cut_research_time, the strike text is hidden
                        // and the label cleared, leaving the price text blank.
                        if (wonType.equals("empty") || wonType.equals("happiness") || wonType.equals("cut_research_time")) {
                            strikeText.setVisibility(View.GONE);
                            wonLabel = "";
                        }
                        priceText.setText(wonLabel);
                        priceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceText.setVisibility(View.VISIBLE);
                    }
                    // The gift grows from zero to full size about its centre over 1000 ms and
                    // keeps its final frame.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(1000);
                    scaleAnimation.setFillAfter(true);
                    chestGift.startAnimation(scaleAnimation);
                    // The flash plays only for a non-empty reward and only when AnimationSupport
                    // allows it.
                    if (wonType != null && !wonType.equals("empty")) {
                        if (AnimationSupport.isSupported()) {
                            // Reward flash fills the chest area, inset by 15% of its width on each side
                            float w = animationImage.getWidth();
                            float h = animationImage.getHeight();
                            int padW = (int) (animationImage.getWidth() * 0.15F);
                            FlashViewFactory.Options options = new FlashViewFactory.Options(R.raw.chest_reward);
                            // For example, a 200 x 160 view gives padW = 30, a pivot of (30, 30)
                            // and a 140 x 100 target.
                            options.pivotX = padW;
                            options.pivotY = padW;
                            options.targetWidth = (int) w - 2 * padW;
                            options.targetHeight = ((int) h) - 2 * padW;
                            options.loop = false;
                            animationImage.startAnimation(options, null, -1);
                        }
                    }
                } else {
                    strikeText.setVisibility(View.GONE);
                }
            } else {
                chestGift.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Each id from 1 to 4 selects exactly one selector; any other id clears all four.
     */
    public final void setSelectedChest(int selectedId) {
        normalChest.setSelected(1 == selectedId);
        specialChest.setSelected(2 == selectedId);
        extraChest.setSelected(3 == selectedId);
        extraPlusChest.setSelected(4 == selectedId);
    }

    @Override
    public final void onCountdownFinished(int canceledViewId) {
        // Only the next-chest tick (id 0) asks for another chest.
        if (canceledViewId != 0) {
            return;
        }
        // Input is locked before a new chest is requested, as onClick does.
        disableLayout();
        disableLayout();
        controller.openChest();
    }
}

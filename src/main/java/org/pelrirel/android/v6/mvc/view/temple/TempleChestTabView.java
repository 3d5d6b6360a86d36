/*
 * Shows a chest-opening tab: four price tiers can be selected, and three chests in a grid can be
 * opened for the diamond price of the selected tier. A tier click asks the controller to choose
 * that gift. Each refresh then arrives in onRefreshUi, which reselects the tier from the model,
 * fills the prices and rebuilds the grid adapter. A chest tap goes through onChestSelected, which
 * either offers a diamond purchase or disables the tier controls, records the chest and sets
 * awaitingResult. The next refresh reveals the won option, and the next-chest button calls
 * resetChestsSelection to re-enable everything and reload.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.temple.TempleController;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.profile.ParamsHolder;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;

public class TempleChestTabView extends TabFragment<TempleChestsEntity, TempleController> {

    private GridView chestsGrid;
    private TempleChestAdapter chestsAdapter;
    /**
     * Always three entries, created in onChildLayoutReady and reused across refreshes; each new
     * adapter is given this same array.
     */
    private TempleChestsEntity.Chest[] chests;
    /**
     * Zero-based index of the chest last opened; grid position 1 is sent to the controller as 2
     * and stored here as 1.
     */
    private int openedChestIndex;
    private RelativeLayout takeGiftLayout;
    private TextView noMoreGiftsText;
    TextView normalPriceText;
    TextView specialPriceText;
    TextView extraPriceText;
    TextView extraPlusPriceText;
    private RelativeLayout moreInfoLayout;
    private TextView infoNormalText;
    private ImageView bonusTypeImage;
    private TextView bonusAmountText;
    private TextView orEmptyText;
    private StrikeThroughRedTextView orEmptyStrikeText;
    Button nextChestButton;
    Button changeButton;
    /**
     * Set when a chest tap is accepted so further taps are ignored; cleared by the next
     * onRefreshUi or when the buy-diamonds dialog closes.
     */
    boolean chestOpening;
    /**
     * True from the openChest request until the next-chest button resets it; while true,
     * onRefreshUi shows the opened result instead of resetting the chests.
     */
    boolean awaitingResult;
    /**
     * Receives paramId and option from the selected option on every refresh, or has both removed
     * when there is none.
     */
    ParamsHolder bundleHolder;

    @Override
    public final int getViewId() {
        return R.layout.view_temple_chest_tab;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The chest array must exist before the first onRefreshUi, which fills it and hands it to
        // the adapter.
        chests = new TempleChestsEntity.Chest[] { new TempleChestsEntity.Chest(), new TempleChestsEntity.Chest(),
                new TempleChestsEntity.Chest() };
        chestsGrid = (GridView) view.findViewById(R.id.grid_chests);
        takeGiftLayout = (RelativeLayout) view.findViewById(R.id.temple_take_gift);
        noMoreGiftsText = (TextView) view.findViewById(R.id.temple_no_more_gifts);
        // normal
        normalPriceText = (TextView) view.findViewById(R.id.price_normal);
        normalPriceText.setOnClickListener(clickListener);
        // special
        specialPriceText = (TextView) view.findViewById(R.id.price_special);
        specialPriceText.setOnClickListener(clickListener);
        // extra
        extraPriceText = (TextView) view.findViewById(R.id.price_extra);
        extraPriceText.setOnClickListener(clickListener);
        // extra plus
        extraPlusPriceText = (TextView) view.findViewById(R.id.price_extra_plus);
        extraPlusPriceText.setOnClickListener(clickListener);
        infoNormalText = (TextView) view.findViewById(R.id.info_normal);
        moreInfoLayout = (RelativeLayout) view.findViewById(R.id.more_info);
        bonusTypeImage = (ImageView) view.findViewById(R.id.image_bonus_type);
        bonusAmountText = (TextView) view.findViewById(R.id.bonus_amount);
        orEmptyText = (TextView) view.findViewById(R.id.or_empty);
        orEmptyStrikeText = (StrikeThroughRedTextView) view.findViewById(R.id.or_empty_strike);
        int strype = getResources()
                .getDimensionPixelSize(R.dimen.strike_through_width_temple);
        orEmptyStrikeText.setStrokeWidth(strype);
        changeButton = (Button) view.findViewById(R.id.change);
        changeButton.setOnClickListener(clickListener);
        nextChestButton = (Button) view.findViewById(R.id.next_chest_button);
        nextChestButton.setOnClickListener(clickListener);
        awaitingResult = false;
    }

    @Override
    public final void onRefreshUi() {
        // Any refresh ends a pending chest tap, so a new tap is accepted once the model has
        // answered.
        chestOpening = false;
        // The gift area stays visible while more steps remain or while a won option still has to
        // be shown.
        if (model.getHaveNextStep() || model.wonOption != null) {
            takeGiftLayout.setVisibility(View.VISIBLE);
            noMoreGiftsText.setVisibility(View.GONE);
            TempleChestsEntity.ChestTypesItem[] chestTypes = model.chestTypes;
            TempleChestsEntity.SelectedOption selectedOption = model.selectedOption;
            // Exactly one tier ends up selected: the one for the model's packId, or normal when
            // there is no selected option; getPriceView maps ids other than 1 to 3 to extra plus.
            if (selectedOption != null) {
                int packId = selectedOption.packId;
                clearSelection();
                getPriceView(packId).setSelected(true);
            } else {
                clearSelection();
                normalPriceText.setSelected(true);
            }
            // The free-chest info text replaces the bonus preview only for the normal tier.
            if (normalPriceText.isSelected()) {
                infoNormalText.setVisibility(View.VISIBLE);
                String freeInfo = model.freeChestInfo;
                infoNormalText.setText(freeInfo);
                bonusTypeImage.setVisibility(View.GONE);
                moreInfoLayout.setVisibility(View.GONE);
            } else {
                infoNormalText.setVisibility(View.GONE);
                bonusTypeImage.setVisibility(View.VISIBLE);
                moreInfoLayout.setVisibility(View.VISIBLE);
            }
            // For extra plus the plain label is swapped for its struck-through twin; both use
            // INVISIBLE, so each keeps its space in the layout.
            if (extraPlusPriceText.isSelected()) {
                orEmptyText.setVisibility(View.INVISIBLE);
                orEmptyStrikeText.setVisibility(View.VISIBLE);
            } else {
                orEmptyText.setVisibility(View.VISIBLE);
                orEmptyStrikeText.setVisibility(View.INVISIBLE);
            }
            // After an opening, every chest is drawn in its opened state, and only the one at
            // openedChestIndex carries the won option from the model.
            if (awaitingResult) {
                for (int i = 0; i < chests.length; i++) {
                    TempleChestsEntity.Chest chest = chests[i];
                    chest.isOpenedState = true;
                    if (i == openedChestIndex) {
                        chest.isOpened = true;
                        chest.wonOption = model.wonOption;
                    }
                }
                // The next-chest button appears only when the model reports a further step.
                if (model.getHaveNextStep()) {
                    nextChestButton.setVisibility(View.VISIBLE);
                } else {
                    nextChestButton.setVisibility(View.GONE);
                }
            } else {
                if (selectedOption != null) {
                    String type = selectedOption.type;
                    // Two-character types are drawn as unit images, and any other type through the
                    // reward icon table.
                    if (type.length() == 2) {
                        Bitmap bitmap = ImageUtil.getUnitImg(getActivity(), type, false);
                        bonusTypeImage.setImageBitmap(bitmap);
                    } else {
                        int icon = IconResources.getRewardResourceIcon(type);
                        bonusTypeImage.setImageResource(icon);
                    }
                    String text = selectedOption.maxAmount;
                    bonusAmountText.setText(text);
                }
                // chestTypes is read at fixed indexes 0 to 3, matching the normal, special, extra
                // and extra plus tiers.
                if (chestTypes != null) {
                    setPriceText(normalPriceText, chestTypes[0].price, R.string.temple_normal);
                    setPriceText(specialPriceText, chestTypes[1].price, R.string.temple_special);
                    setPriceText(extraPriceText, chestTypes[2].price, R.string.temple_extra);
                    setPriceText(extraPlusPriceText, chestTypes[3].price, R.string.temple_extra_plus);
                }
                // Each chest is reset to closed and priced by the selected tier. For example, with
                // special selected every chest gets chestTypes[1].price, and with no chestTypes
                // the price is 0.
                for (TempleChestsEntity.Chest chest : chests) {
                    TempleChestsEntity.ChestTypesItem[] chestTypesItems = model.chestTypes;
                    chest.price = chestTypesItems == null ? 0 :
                            normalPriceText.isSelected() ? chestTypesItems[0].price :
                            specialPriceText.isSelected() ? chestTypesItems[1].price :
                                    extraPriceText.isSelected() ? chestTypesItems[2].price :
                                            extraPlusPriceText.isSelected() ? chestTypesItems[3].price : 0;
                    chest.chestType = model.currentStep;
                    chest.isBonusChest = model.isBonusChest;
                    chest.isOpenedState = false;
                    chest.isOpened = false;
                    chest.wonOption = null;
                }
            }
        } else {
            takeGiftLayout.setVisibility(View.GONE);
            noMoreGiftsText.setVisibility(View.VISIBLE);
        }
        // Runs on every refresh, including when no gifts remain, so the holder mirrors the current
        // selected option.
        TempleChestsEntity.SelectedOption selectedOption = model.selectedOption;
        if (selectedOption == null) {
            Bundle currentBundle = bundleHolder.getParams();
            currentBundle.remove("paramId");
            currentBundle.remove("option");
            bundleHolder.setParams(currentBundle);
        } else {
            Bundle currentBundle = bundleHolder.getParams();
            currentBundle.putInt("paramId", selectedOption.packId);
            currentBundle.putString("option", selectedOption.type);
            bundleHolder.setParams(currentBundle);
        }
        GlobalData globalData = model.getGlobalData();
        // With tutorial data present, all four tier views and the free info are hidden, after the
        // selection logic above has already run.
        if (globalData != null) {
            if (globalData.getTutorialData() != null) {
                normalPriceText.setVisibility(View.GONE);
                specialPriceText.setVisibility(View.GONE);
                extraPriceText.setVisibility(View.GONE);
                extraPlusPriceText.setVisibility(View.GONE);
                infoNormalText.setVisibility(View.GONE);
            }
        }
        // A new adapter and listener are set on every refresh, so the grid redraws from the chest
        // array just updated.
        chestsAdapter = new TempleChestAdapter(getActivity(), chests);
        chestsGrid.setAdapter(chestsAdapter);
        chestsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Only clicks whose view is the open-chest button count; the zero-based grid
                // position is made one-based before onChestSelected.
                if (view.getId() == R.id.open_chest_button) {
                    position++;
                    onChestSelected(position);
                }
            }
        });
    }

    /**
     * Takes a one-based chest position. The price comes from getSelectedIndex minus one, so with
     * extra selected (3) it reads chestTypes[2]. With 100 diamonds and a price of 150, the
     * buy-diamonds dialog is shown instead of opening the chest.
     */
    private void onChestSelected(int position) {
        if (!chestOpening) {
            chestOpening = true;
            if (model != null) {
                int diamonds = model.availableDiamonds;
                int index = getSelectedIndex();
                index--;
                int price = model.chestTypes[index].price;
                if (diamonds < price) {
                    ConfigurableDialog dialog = DialogFactory
                            .createDialog(BuyDiamondsDialog.class,
                                    BuyDiamondsDialog.createBuyDiamondsArgs(diamonds, price),
                                    new ConfigurableDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(ConfigurableDialog dialog, Bundle data, int button) {
                                            // Confirming only starts the diamond purchase;
                                            // unlocking taps happens in the close listener.
                                            TempleController tc = controller;
                                            tc.buyDiamonds();
                                        }
                                    });
                    dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                        @Override
                        public void onClose() {
                            // Closing the dialog unlocks chest taps and calls onTabStarted again.
                            chestOpening = false;
                            onTabStarted();
                        }
                    });
                    dialog.show(getFragmentManager(), "not_enough_diamonds");
				} else {
				    // Tier and change controls stay disabled until resetChestsSelection, so the
				    // tier cannot change while a result is pending.
				    normalPriceText.setEnabled(false);
				    specialPriceText.setEnabled(false);
				    extraPriceText.setEnabled(false);
				    extraPlusPriceText.setEnabled(false);
				    changeButton.setEnabled(false);
					// The zero-based index is kept for onRefreshUi, while the controller receives
					// the one-based position.
					openedChestIndex = position - 1;
					awaitingResult = true;
                    controller.openChest(position, model.isBonusChest);
				}
			}
		}
	}

    /**
     * Produces two lines: the tier label above the compactly formatted price.
     */
    private void setPriceText(TextView textView, int price, int stringRes) {
        String text = getStringRes(stringRes);
        String priceShort = NumberFormatter.formatCompact(price);
        String priceText = String.format("%1$s\n%2$s", text, priceShort);
        textView.setText(priceText);
    }

    /**
     * A tier click selects its view at once, then asks the controller for gift id 1 to 4, the same
     * numbering getSelectedIndex returns.
     */
    ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onInnerClick(View v) {
            int currentSelectedIndex = getSelectedIndex();
            switch (v.getId()) {
            case R.id.price_normal:
                clearSelection();
                normalPriceText.setSelected(true);
                controller.chooseGift(1);
                break;
            case R.id.price_special:
                clearSelection();
                specialPriceText.setSelected(true);
                controller.chooseGift(2);
                break;
            case R.id.price_extra:
                clearSelection();
                extraPriceText.setSelected(true);
                controller.chooseGift(3);
                break;
            case R.id.price_extra_plus:
                clearSelection();
                extraPlusPriceText.setSelected(true);
                controller.chooseGift(4);
                break;
            case R.id.change :
                // Re-requests the currently selected tier without changing the selection.
                controller.chooseGift(currentSelectedIndex);
                break;
            case R.id.next_chest_button:
                resetChestsSelection();
                break;
            }
        }
    };

    @Override
    public final String getTitle() {
        return getStringRes(R.string.temple_temple);
    }

    @Override
    public final void onRefresh(Bundle bundle) {
        // Restores only the selected tier from the model; prices and chests are left to
        // onRefreshUi.
        clearSelection();
        TempleChestsEntity.SelectedOption selectedOption = model.selectedOption;
        if (selectedOption == null) {
            normalPriceText.setSelected(true);
        } else {
            TextView selectedTextView = getPriceView(selectedOption.packId);
            selectedTextView.setSelected(true);
        }
    }

    /**
     * Re-enables the controls disabled in onChestSelected and clears awaitingResult before
     * reloading, so the following refresh takes the reset branch of onRefreshUi. With no selected
     * option the default chest is loaded; otherwise gifts for its packId and type are loaded.
     */
    private void resetChestsSelection() {
        normalPriceText.setEnabled(true);
        specialPriceText.setEnabled(true);
        extraPriceText.setEnabled(true);
        extraPlusPriceText.setEnabled(true);
        changeButton.setEnabled(true);
        awaitingResult = false;
        nextChestButton.setVisibility(View.GONE);
        TempleChestsEntity.SelectedOption selectedOption = model.selectedOption;
        if (selectedOption == null) {
            controller.loadChest();
        } else {
            controller.loadGifts(selectedOption.packId, selectedOption.type);
        }
    }

    /**
     * Returns 1 to 4 for normal, special, extra and extra plus; when none of the first three is
     * selected, the result is 4.
     */
    final int getSelectedIndex() {
        int index = normalPriceText.isSelected() ? 1 :
                    specialPriceText.isSelected() ? 2 :
                    extraPriceText.isSelected() ? 3 : 4;
        return index;
    }
    final void clearSelection() {
        normalPriceText.setSelected(false);
        specialPriceText.setSelected(false);
        extraPriceText.setSelected(false);
        extraPlusPriceText.setSelected(false);
    }

    /**
     * Inverse of getSelectedIndex: 1, 2 and 3 map to their tiers, and any other id, such as 0 or
     * 5, maps to extra plus.
     */
    private TextView getPriceView(int id) {
        TextView textView = id == 1 ? normalPriceText
                : id == 2 ? specialPriceText : id == 3 ? extraPriceText : extraPlusPriceText;
        return textView;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }
}

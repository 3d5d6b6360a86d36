/*
 * Shows black market unit packs in five sub-tabs (infantry, cavalry, archers, siege, spy), lets
 * the player choose an amount per pack with a slider capped by the diamond balance, and sends the
 * non-zero choices to the ShopPacksController. onChildLayoutReady builds the list, the adapter and
 * the sub-tab buttons; onRefreshUi then pushes the balance and daily purchase counts to the parent
 * BlackMarketTabHost and reloads the current sub-tab through selectTab. UnitsAdapter keeps each
 * row's chosen amount in a SparseIntArray keyed by row position. It reports every slider change
 * through UnitsListener, which refreshes the total price and the parent's spent colour. Switching
 * sub-tab or refreshing clears all choices.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvcfork.shop.ShopPacksController;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class BlackMarketUnitsFragment extends TabFragment<BMUnitsEntity, ShopPacksController> implements View.OnClickListener {
    /**
     * Index of the shown sub-tab, 0 to 4 in the order infantry, cavalry, archers, siege, spy; it
     * matches the button tags and the switches in selectTab and onClick.
     */
    private int currentTab;
    private RecyclerView shopRecycler;
    private UnitsAdapter adapter;
    private LayoutInflater inflater;
    private TextView totalPriceView;
    private Button infantryButton;
    private Button cavalryButton;
    private Button archersButton;
    private Button siegeButton;
    private Button spyButton;
    private Button buyButton;
    private LinearLayout subtabHolder;

    /**
     * Callbacks from UnitsAdapter to the fragment: one for any slider change, one for a tap on a
     * unit image.
     */
    interface UnitsListener {
        void onSelectionChanged(UnitsAdapter adapter);

        void onUnitClicked(UnitPack unit);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Only the top padding is removed; the other three sides keep their values, and the null
        // check skips layouts without this container.
        if (this.viewAndFooterBackgroundContainer != null) {
            this.viewAndFooterBackgroundContainer.setPadding(this.viewAndFooterBackgroundContainer.getPaddingLeft(), 0, this.viewAndFooterBackgroundContainer.getPaddingRight(), this.viewAndFooterBackgroundContainer.getPaddingBottom());
        }
        this.subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        // A weight sum of 5 matches the five sub-tab buttons created below.
        this.subtabHolder.setWeightSum(5.0f);
        this.shopRecycler = (RecyclerView) view.findViewById(R.id.shop_recycler);
        this.shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        // The adapter starts with no rows and no budget; selectTab supplies both later through
        // setData. totalPriceView is looked up after this point, which is why the listener checks
        // it for null.
        this.adapter = new UnitsAdapter(null, this.inflater, 0, new UnitsListener() {
            @Override
            public final void onSelectionChanged(UnitsAdapter adapter) {
                if (BlackMarketUnitsFragment.this.totalPriceView != null) {
                    int totalPrice = adapter.getTotalPrice();
                    BlackMarketUnitsFragment.this.totalPriceView.setText(NumberFormatter.formatObject(Integer.valueOf(totalPrice)));
                    BlackMarketUnitsFragment.this.updateBuyAvailability(totalPrice);
                }
            }

            @Override
            public final void onUnitClicked(UnitPack item) {
                BlackMarketUnitsFragment.this.showUnitInfo(item);
            }
        });
        this.shopRecycler.setAdapter(this.adapter);
        // Buttons are added only while the holder is empty, so a repeated layout callback on the
        // same view does not add a second row; their tags "0" to "4" are parsed back into the tab
        // index in onClick.
        if (this.subtabHolder.getChildCount() == 0) {
            this.infantryButton = BlackMarketTabHost.createSubTabButton(getActivity(), this.subtabHolder, "0", getString(R.string.black_market_subtab_infantry), this);
            this.infantryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            this.cavalryButton = BlackMarketTabHost.createSubTabButton(getActivity(), this.subtabHolder, "1", getString(R.string.black_market_subtab_cavalry), this);
            this.cavalryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            this.archersButton = BlackMarketTabHost.createSubTabButton(getActivity(), this.subtabHolder, "2", getString(R.string.black_market_subtab_archers), this);
            this.archersButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            this.siegeButton = BlackMarketTabHost.createSubTabButton(getActivity(), this.subtabHolder, "3", getString(R.string.black_market_subtab_siege), this);
            this.siegeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            this.spyButton = BlackMarketTabHost.createSubTabButton(getActivity(), this.subtabHolder, "4", getString(R.string.black_market_subtab_spy), this);
            this.spyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        }
        this.buyButton = (Button) view.findViewById(R.id.buy_button);
        this.buyButton.setOnClickListener(this);
        this.totalPriceView = (TextView) view.findViewById(R.id.total_price);
    }

    public BlackMarketUnitsFragment() {
        this.baseFooterLayout = R.layout.black_market_units_footer;
    }

    /**
     * Marks the spent amount on the parent once the price reaches or exceeds the balance; with a
     * balance of 50, a price of 50 gives true and 49 gives false.
     */
    private void updateBuyAvailability(int price) {
        ((BlackMarketTabHost) getParentFragment()).setDiamondsSpentColor(price >= ((BMUnitsEntity) this.model).availableDiamonds);
    }

    @Override
    public final int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }

    /**
     * Binds one row per UnitPack of the current sub-tab and stores each row's chosen amount in
     * selectedAmounts, keyed by position in units. A position is only valid for the array passed
     * to setData, which is why setData clears the map.
     */
    static final class UnitsAdapter extends RecyclerView.Adapter<UnitViewHolder> {
        UnitPack[] units = null;
        int availableDiamonds;
        private LayoutInflater inflater;
        UnitsListener listener;
        SparseIntArray selectedAmounts;

        public UnitsAdapter(UnitPack[] items, LayoutInflater inflater, int diamonds, UnitsListener listener) {
            this.inflater = inflater;
            // Rows and budget come only from setData; until then units is null and getItemCount
            // returns zero.
            this.availableDiamonds = 0;
            this.selectedAmounts = new SparseIntArray();
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.units != null ? this.units.length : 0;
        }

        @Override
        public final UnitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = this.inflater.inflate(R.layout.bm_units_item, parent, false);
            return new UnitViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(UnitViewHolder holder, final int position) {
            final UnitViewHolder viewHolder = holder;
            final UnitPack unit = this.units[position];
            Bitmap unitBitmap = ImageUtil.getUnitImg(viewHolder.unitImage.getContext(), unit.type, false);
            viewHolder.unitImage.setImageDrawable(new RecycleAwareBitmapDrawable(viewHolder.unitImage.getContext().getResources(), unitBitmap));
            viewHolder.unitImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (UnitsAdapter.this.listener != null) {
                        UnitsAdapter.this.listener.onUnitClicked(unit);
                    }
                }
            });
            viewHolder.unitName.setText(unit.name);
            // The listener is removed while the max and the stored amount are restored and
            // attached again afterwards, so if the slider reports these calls as changes, no
            // budget check or total refresh runs for them.
            viewHolder.unitSlider.setOnSliderValueChangedListener(null);
            viewHolder.unitSlider.setMaxValue(unit.maxToBuy);
            viewHolder.unitSlider.setValue(getSelectedAmount(position));
            viewHolder.unitSlider.setOnSliderValueChangedListener(new CustomSlider.ValueChangedListener() {
                @Override
                public final void onValueChanged(int value) {
                    // The cap is recomputed from all other rows on each change, so a row's maximum
                    // shrinks as other rows take diamonds.
                    int budget = UnitsAdapter.this.availableDiamonds;
                    int spent = 0;
                    boolean singleSelected = false;
                    // Diamonds already taken by the other units' selections
                    for (int i = 0; i < UnitsAdapter.this.selectedAmounts.size(); i++) {
                        int unitId = UnitsAdapter.this.selectedAmounts.keyAt(i);
                        if (unitId != position) {
                            int fromThis = unitId;
                            int amount = UnitsAdapter.this.selectedAmounts.get(fromThis);
                            if (amount > 0) {
                                singleSelected = true;
                            }
                            // The sum is truncated to int after every row, so fractional prices
                            // can drop almost one diamond per row.
                            spent = (int) (((float) spent) + (((float) amount) * UnitsAdapter.this.units[unitId].price));
                        }
                    }
                    // If other rows hold amounts but their truncated cost is zero, one diamond is
                    // reserved for them, in line with the minimum getTotalPrice charges. Example:
                    // budget 10 and another row with 2 units at 0.4 give spent 0, so the remaining
                    // budget is 9.
                    int remainingBudget = budget - ((spent != 0 || !singleSelected) ? spent : 1);
                    // Float division truncated toward zero: a remaining budget of 70 at price 7.5
                    // gives 9.33, so at most 9 units.
                    int maxUnitPurchaseAmount = (int) (((float) remainingBudget) / unit.price);
                    // Keeps the selection within the diamonds that are left
                    if (value > maxUnitPurchaseAmount) {
                        value = maxUnitPurchaseAmount;
                        // Example: a drag to 12 under a cap of 9 stores 9 and moves the slider
                        // back to 9.
                        viewHolder.unitSlider.setValue(maxUnitPurchaseAmount);
                    }
                    // Stored even when zero, so a row moved back to zero stays in the map; onClick
                    // filters such entries out before buying.
                    UnitsAdapter.this.selectedAmounts.put(position, value);
                    // A non-zero amount shows at least one diamond: 2 units at 0.4 give 0.8,
                    // truncated to 0, so 1 is shown.
                    int totalPrice = (int) (unit.price * ((float) value));
                    if (value != 0 && totalPrice == 0) {
                        totalPrice = 1;
                    }
                    viewHolder.unitPrice.setText(NumberFormatter.formatObject(Integer.valueOf(totalPrice)));
                    if (UnitsAdapter.this.listener != null) {
                        // The fragment recomputes the total over all rows from this callback.
                        UnitsAdapter.this.listener.onSelectionChanged(UnitsAdapter.this);
                    }
                }
            });
            // This initial text truncates the product and, like the listener, raises a non-zero
            // amount to one diamond.
            int boundPrice = (int) (((float) getSelectedAmount(position)) * this.units[position].price);
            if (getSelectedAmount(position) != 0 && boundPrice == 0) {
                boundPrice = 1;
            }
            viewHolder.unitPrice.setText(NumberFormatter.formatObject(Integer.valueOf(boundPrice)));
            // Only the last row hides its divider; every other row shows it.
            if (position == getItemCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Rows never touched read as 0, the SparseIntArray default.
         */
        private int getSelectedAmount(int forUnit) {
            return this.selectedAmounts.get(forUnit);
        }

        /**
         * Sums amount times price over every stored row, with the same truncation per row as the
         * slider check. Example: 2 units at 0.4 plus 0 units at 5 sum to 0 after truncation, but a
         * positive amount exists, so the result is 1.
         */
        public final int getTotalPrice() {
            int spentDiamonds = 0;
            boolean valueSelected = false;
            for (int i = 0; i < this.selectedAmounts.size(); i++) {
                int unitId = this.selectedAmounts.keyAt(i);
                int value = this.selectedAmounts.get(unitId);
                if (value > 0) {
                    valueSelected = true;
                }
                spentDiamonds = (int) (((float) spentDiamonds) + (((float) value) * this.units[unitId].price));
            }
            // A non-empty selection costs at least one diamond
            if (spentDiamonds == 0 && valueSelected) {
                return 1;
            }
            return spentDiamonds;
        }

        /**
         * Called from selectTab on every sub-tab switch and refresh; old choices are cleared
         * because their position keys would point into the new array.
         */
        public final void setData(UnitPack[] units, int diamonds) {
            this.units = units;
            this.selectedAmounts.clear();
            this.availableDiamonds = diamonds;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row views found once per inflated bm_units_item layout.
     */
    static final class UnitViewHolder extends RecyclerView.ViewHolder {
        View divider;
        ImageView unitImage;
        TextView unitName;
        TextView unitPrice;
        CustomSliderCompact unitSlider;

        UnitViewHolder(View itemView) {
            super(itemView);
            this.unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
            this.unitName = (TextView) itemView.findViewById(R.id.unit_name);
            this.unitPrice = (TextView) itemView.findViewById(R.id.unit_price);
            this.unitSlider = (CustomSliderCompact) itemView.findViewById(R.id.unit_slider);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }

    protected final boolean isScrollable() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        // Pushes the balance and the day's purchase count and limit to the parent, then reloads
        // the current sub-tab, which clears any choices. It also re-enables the layout that
        // onClick disabled before a purchase.
        BlackMarketTabHost parent = (BlackMarketTabHost) getParentFragment();
        parent.setDiamondsCount(((BMUnitsEntity) this.model).availableDiamonds);
        parent.setPurchaseLimitVisibility(0);
        parent.updateMaxPurchases(((BMUnitsEntity) this.model).todayPurchasesCount, ((BMUnitsEntity) this.model).dailyLimitPurchasesCount);
        selectTab(this.currentTab);
        enableLayout();
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buy_button) {
            if (this.adapter != null) {
                // One slot per stored row, zero amounts included; null when no slider was ever
                // moved, which leads to the no-selection toast below.
                ImperialItemsAsyncService.UnitParam[] unitParams = this.adapter.selectedAmounts.size() > 0 ? new ImperialItemsAsyncService.UnitParam[this.adapter.selectedAmounts.size()] : null;
                if (this.adapter.selectedAmounts.size() > 0) {
                    for (int i = 0; i < this.adapter.selectedAmounts.size(); i++) {
                        // keyAt(i) is the row position, which indexes units of the current
                        // sub-tab.
                        int unitAmount = this.adapter.selectedAmounts.get(this.adapter.selectedAmounts.keyAt(i));
                        UnitPack pack = this.adapter.units[this.adapter.selectedAmounts.keyAt(i)];
                        ImperialItemsAsyncService.UnitParam unitParam = new ImperialItemsAsyncService.UnitParam();
                        unitParam.setCount(unitAmount);
                        unitParam.setType(pack.type);
                        unitParams[i] = unitParam;
                    }
                }
                if (unitParams != null) {
                    int totalPrice = this.adapter.getTotalPrice();
                    // A zero total means no stored amount is positive.
                    if (totalPrice == 0) {
                        showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                    } else if (((BMUnitsEntity) this.model).availableDiamonds >= totalPrice) {
                        // Input stays locked while the purchase is sent; onRefreshUi unlocks it,
                        // and the empty-selection path below unlocks it directly.
                        disableLayout();
                        ArrayList<ImperialItemsAsyncService.UnitParam> nonZeroParams = new ArrayList<>();
                        int length = unitParams.length;
                        for (int i2 = 0; i2 < length; i2++) {
                            ImperialItemsAsyncService.UnitParam param = unitParams[i2];
                            if (param.getCount() > 0) {
                                nonZeroParams.add(param);
                            }
                        }
                        if (nonZeroParams.size() > 0) {
                            ShopPacksController controller = this.controller;
                            String unitType = "";
                            // The request names the sub-tab by type; the empty string remains only
                            // for an index outside 0 to 4, which selectTab never stores.
                            switch (this.currentTab) {
                                case 0:
                                    unitType = "infantry";
                                    break;
                                case 1:
                                    unitType = "cavalry";
                                    break;
                                case 2:
                                    unitType = "archers";
                                    break;
                                case 3:
                                    unitType = "siege";
                                    break;
                                case 4:
                                    unitType = "spy";
                                    break;
                            }
                            controller.buyUnitsPack(unitType, nonZeroParams);
                            return;
                        }
                        enableLayout();
                        showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                    } else {
                        showNotEnoughDiamonds(((BMUnitsEntity) this.model).availableDiamonds, totalPrice);
                    }
                } else {
                    showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                }
            }
        } else {
            // Each sub-tab button carries its index as a String tag.
            selectTab(Integer.valueOf((String) v.getTag()).intValue());
        }
    }

    private void selectTab(int tabId) {
        // Ids outside 0 to 4 leave the tab and data unchanged but still refresh the total below.
        switch (tabId) {
            case 0:
                this.currentTab = 0;
                updateTabStates();
                this.adapter.setData(((BMUnitsEntity) this.model).infantry, ((BMUnitsEntity) this.model).availableDiamonds);
                break;
            case 1:
                this.currentTab = 1;
                updateTabStates();
                this.adapter.setData(((BMUnitsEntity) this.model).cavalry, ((BMUnitsEntity) this.model).availableDiamonds);
                break;
            case 2:
                this.currentTab = 2;
                updateTabStates();
                this.adapter.setData(((BMUnitsEntity) this.model).archers, ((BMUnitsEntity) this.model).availableDiamonds);
                break;
            case 3:
                this.currentTab = 3;
                updateTabStates();
                this.adapter.setData(((BMUnitsEntity) this.model).siege, ((BMUnitsEntity) this.model).availableDiamonds);
                break;
            case 4:
                this.currentTab = 4;
                updateTabStates();
                this.adapter.setData(((BMUnitsEntity) this.model).spy, ((BMUnitsEntity) this.model).availableDiamonds);
                break;
        }
        // After setData the choices are empty, so this shows 0 and clears the parent's spent mark
        // unless the balance is 0 or less.
        int totalPrice = this.adapter.getTotalPrice();
        this.totalPriceView.setText(NumberFormatter.formatObject(Integer.valueOf(totalPrice)));
        updateBuyAvailability(totalPrice);
    }

    private void updateTabStates() {
        // The current sub-tab's button is disabled and marked selected; the other four are enabled
        // and unselected.
        this.infantryButton.setEnabled(this.currentTab != 0);
        this.cavalryButton.setEnabled(this.currentTab != 1);
        this.archersButton.setEnabled(this.currentTab != 2);
        this.siegeButton.setEnabled(this.currentTab != 3);
        this.spyButton.setEnabled(this.currentTab != 4);
        this.infantryButton.setSelected(this.currentTab == 0);
        this.cavalryButton.setSelected(this.currentTab == 1);
        this.archersButton.setSelected(this.currentTab == 2);
        this.siegeButton.setSelected(this.currentTab == 3);
        this.spyButton.setSelected(this.currentTab == 4);
    }

    protected final void showUnitInfo(UnitPack item) {
        // Pauses the tab while the dialog is open; the close listener below calls onTabStarted to
        // resume it.
        onTabStopped();
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.base_info_dialog);
        // The unit image is decoded again here rather than reused from the row.
        args.putParcelable("item_icon_red_id", ImageUtil.getUnitImg(getContext(), item.type, false));
        args.putString("title_txt", item.name);
        args.putString("item_desc", item.description);
        args.putString("item_unit_dialog_attack", LanguageUtils.formatText("%s", Integer.valueOf(item.attack)));
        args.putString("item_unit_dialog_hit_points", LanguageUtils.formatText("%s", Integer.valueOf(item.hitPoints)));
        args.putString("item_unit_dialog_speed", LanguageUtils.formatText("%s", Double.valueOf(item.speed)));
        args.putString("item_unit_dialog_carrying_capacity", LanguageUtils.formatText("%s", Integer.valueOf(item.carryingCapacity)));
        args.putString("item_unit_dialog_pillage_strength", LanguageUtils.formatText("%s", Double.valueOf(item.pillageStrength)));
        args.putString("item_unit_dialog_upkeep", LanguageUtils.formatText("%s", Double.valueOf(item.upkeep)));
        UnitInfoDialog unitDialog = DialogFactory.createDialog(UnitInfoDialog.class, args, null);
        FragmentManager fragmentManager = getFragmentManager();
        unitDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public final void onClose() {
                BlackMarketUnitsFragment.this.onTabStarted();
            }
        });
        unitDialog.show(fragmentManager, "unit_info_dialog");
    }

    @Override
    public final void attachTo(Bundle data, PopupView<? extends Serializable, ? extends Controller> parent) {
        super.attachTo(data, parent);
        // Each attach starts on the infantry sub-tab, index 0.
        this.currentTab = 0;
    }
}

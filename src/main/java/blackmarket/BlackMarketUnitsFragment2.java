/*
 * Runs the black-market screen where the player picks how many units of each pack to buy, across
 * five sub-tabs, and pays in gold. refreshViewContent pushes gold and purchase limits from the
 * model to the parent TabbedView, reloads the current tab into UnitsAdapter, and opens or updates
 * the imperial-items dialog when the model holds items. Picked amounts live in the adapter's
 * selectedCounts, keyed by row position, and setUnits clears them on every tab switch. The buy
 * click turns them into UnitParam objects and sends them through ImperialItemsAsyncService with
 * the controller's callback. onViewCreated18 must run before selectTab, because selectTab uses the
 * adapter, the buttons and totalPriceView it creates.
 */
package blackmarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

import app.controller.ScreenNavigator;
import app.items.ui.UseItemsDialog;
import app.ui.fragment.BaseMvcFragment;
import app.ui.fragment.TabContent;
import graphics.BitmapIconDrawable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService.UnitParam;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import shop.AsyncServiceCallback;
import app.blackmarket.controller.BlackMarketController;

public class BlackMarketUnitsFragment2 extends BaseMvcFragment<BMUnitsEntity, BlackMarketController> implements View.OnClickListener {
    /**
     * The tab ids are the switch keys in selectTab and onClick and, as strings, the values handed
     * to createSubTabButton; five ids match the weight sum of 5 set on subtabHolder.
     */
    private static final int BM_TAB_INFANTRY = 0;
    private static final int BM_TAB_CAVALRY = 1;
    private static final int BM_TAB_ARCHERS = 2;
    private static final int BM_TAB_SIEGE = 3;
    private static final int BM_TAB_SPY = 4;
    /**
     * Index of the shown tab; onTabChanged resets it to infantry, and refreshViewContent
     * re-applies it through selectTab.
     */
    public int selectedTab;
    public LinearLayout subtabHolder;
    public TextView totalPriceView;
    public RecyclerView shopRecycler;
    public UnitsAdapter unitsAdapter;
    public Button infantryButton;
    public Button cavalryButton;
    public Button archersButton;
    public Button siegeButton;
    public Button spyButton;
    public BlackMarketUnitsFragment2() {
        super();
        // The footer layout is stored in the inherited baseFooterLayout field at construction, so
        // the base fragment has it before any view exists.
        baseFooterLayout = R.layout.black_market_units_footer;
    }
    public static Serializable modelOf(BlackMarketUnitsFragment2 fragment) {
        return fragment.model;
    }
    public static ScreenNavigator controllerOf(BlackMarketUnitsFragment2 fragment) {
        return (ScreenNavigator) fragment.controller;
    }
    @Override
    public final int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }
    @Override
    public final boolean isTransparent() {
        return false;
    }
    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }
    @Override
    public final void refreshViewContent() {
        // The parent fragment must be a TabbedView, or this cast throws ClassCastException; the
        // item price is set to 0 because selectTab below clears every selection.
        TabbedView view = (TabbedView) getParentFragment();
        view.setAvailableGold(model.getGold());
        view.setItemPrice(0);
        view.setPurchaseLimits(model.getPurchasedCount(), model.getPurchaseLimit());
        selectTab(selectedTab);
        hideLoading();
        // With one imperial item keepOpenOnUse is false and with two or more it is true; an
        // existing dialog is found by tag and updated or dismissed instead of stacking a second
        // one.
        if (model != null && model.getImperialItems() != null && model.getImperialItems().size() > 0) {
            int size = model.getImperialItems().size();
            boolean multiple = size > 1;
            ImperialItem[] items = model.getImperialItems().toArray(new ImperialItem[size]);
            UseItemsDialog dialog = (UseItemsDialog) getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (dialog != null) {
                if (!model.shouldDismissItems()) {
                    dialog.keepOpenOnUse = multiple;
                    dialog.updateItems(items);
                } else {
                    dialog.dismissAllowingStateLoss();
                }
            } else {
                dialog = UseItemsDialog.newInstance(items, new UseItemCallback(this), R.string.use_item);
                dialog.keepOpenOnUse = multiple;
                dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
            }
        }
    }
    @Override
    public final void onViewCreated18(View view) {
        View mainView = viewAndFooterBackgroundContainer;
        if (mainView != null) {
            // Only the top padding of the view-and-footer container is zeroed; the left, right and
            // bottom padding are kept.
            mainView.setPadding(mainView.getPaddingLeft(), 0, mainView.getPaddingRight(), mainView.getPaddingBottom());
        }
        View divider = baseViewFooter.findViewById(R.id.footer_top_divider);
        ViewUtils.updateMargins(divider, 0, 0, 0, 0);
        subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        // The weight sum of 5 gives one equal share to each of the five sub-tab buttons added
        // below.
        subtabHolder.setWeightSum(5.0f);
        shopRecycler = (RecyclerView) view.findViewById(R.id.shop_recycler);
        FragmentActivity context = getActivity();
        shopRecycler.setLayoutManager(new LinearLayoutManager(context));
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UnitInfoListener infoListener = new UnitInfoListenerImpl(this);
        // The adapter starts with null units, so it shows no rows until selectTab hands it a tab's
        // packs.
        unitsAdapter = new UnitsAdapter(null, layoutInflater, 0, infoListener);
        shopRecycler.setAdapter(unitsAdapter);
        // The guard stops a second set of five buttons being added when the holder already has
        // children.
        if (subtabHolder.getChildCount() == 0) {
            // Marquee repeat limit -1 scrolls indefinitely.
            // Infantry.
            infantryButton = TabbedView.createSubTabButton(getActivity(), subtabHolder,
                    String.valueOf(BM_TAB_INFANTRY),
                    getString(R.string.black_market_subtab_infantry), this, R.dimen.dp1);
            // Minimum and maximum lines are both 2, so every tab button is two lines tall whether
            // its label wraps or not; marquee text in a TextView only scrolls while the view is
            // selected, which updateTabSelection sets for the current tab.
            infantryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            infantryButton.setMaxLines(2);
            infantryButton.setMinLines(2);
            infantryButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            infantryButton.setMarqueeRepeatLimit(-1);
            // Cavalry.
            cavalryButton = TabbedView.createSubTabButton(getActivity(), subtabHolder,
                    String.valueOf(BM_TAB_CAVALRY),
                    getString(R.string.black_market_subtab_cavalry), this, R.dimen.dp1);
            cavalryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            cavalryButton.setMaxLines(2);
            cavalryButton.setMinLines(2);
            cavalryButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            cavalryButton.setMarqueeRepeatLimit(-1);
            // Archers.
            archersButton = TabbedView.createSubTabButton(getActivity(), subtabHolder,
                    String.valueOf(BM_TAB_ARCHERS),
                    getString(R.string.black_market_subtab_archers), this, R.dimen.dp1);
            archersButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            archersButton.setMaxLines(2);
            archersButton.setMinLines(2);
            archersButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            archersButton.setMarqueeRepeatLimit(-1);
            // Siege.
            siegeButton = TabbedView.createSubTabButton(getActivity(), subtabHolder,
                    String.valueOf(BM_TAB_SIEGE),
                    getString(R.string.black_market_subtab_siege), this, R.dimen.dp1);
            siegeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            siegeButton.setMaxLines(2);
            siegeButton.setMinLines(2);
            siegeButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            siegeButton.setMarqueeRepeatLimit(-1);
            // Spy.
            spyButton = TabbedView.createSubTabButton(getActivity(), subtabHolder,
                    String.valueOf(BM_TAB_SPY),
                    getString(R.string.black_market_subtab_spy), this, R.dimen.dp1);
            spyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            spyButton.setMaxLines(2);
            spyButton.setMinLines(2);
            spyButton.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            spyButton.setMarqueeRepeatLimit(-1);
        }
        // This fragment is the click listener for both the buy button and every sub-tab button,
        // and onClick tells them apart by view id.
        Button buyButton = (Button) view.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        totalPriceView = (TextView) view.findViewById(R.id.total_price);
    }
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.buy_button) {
            if (unitsAdapter != null) {
                UnitParam[] unitParams = null;
                // Each key in selectedCounts is a row position in the current units array, so one
                // UnitParam is built per key; for example counts {0:5, 2:0} give two params, and
                // the zero one is dropped further down.
                SparseIntArray counts = unitsAdapter.selectedCounts;
                if (counts.size() > 0) {
                    unitParams = new UnitParam[counts.size()];
                    for (int i = 0; i < counts.size(); i++) {
                        int position = counts.keyAt(i);
                        int count = counts.get(position);
                        UnitPack unitPack = unitsAdapter.units[position];
                        UnitParam unitParam = new UnitParam();
                        unitParam.setCount(count);
                        unitParam.setType(unitPack.getType());
                        unitParams[i] = unitParam;
                    }
                }
                if (unitParams != null) {
                    // getTotalPrice returns 1 whenever some count is positive, so with
                    // non-negative prices a total of 0 means nothing is picked.
                    int totalPrice = unitsAdapter.getTotalPrice();
                    if (totalPrice == 0) {
                        showMessage(R.drawable.img_system_messages_negative,
                                getString(R.string.no_selected_units_error));
                    } else {
                        // The gold check happens on the client before any request; when gold is
                        // short, showNotEnoughGold gets both the needed and the held amount.
                        if (model.getGold() >= totalPrice) {
                            showLoading();
                            // Only entries with a positive count are sent, so rows whose slider
                            // went back to zero are left out of the request.
                            ArrayList<UnitParam> unitParamsList = new ArrayList<>();
                            for (UnitParam unitParam : unitParams) {
                                if (unitParam.getCount() > 0) {
                                    unitParamsList.add(unitParam);
                                }
                            }
                            if (unitParamsList.size() > 0) {
                                // The pack type string follows the shown tab; any selectedTab
                                // outside 0 to 4 leaves it as the empty string.
                                String type = "";
                                switch (selectedTab) {
                                    case BM_TAB_INFANTRY:
                                        type = "infantry";
                                        break;
                                    case BM_TAB_CAVALRY:
                                        type = "cavalry";
                                        break;
                                    case BM_TAB_ARCHERS:
                                        type = "archers";
                                        break;
                                    case BM_TAB_SIEGE:
                                        type = "siege";
                                        break;
                                    case BM_TAB_SPY:
                                        type = "spy";
                                        break;
                                }
                                // A service instance is created for each purchase, and its result
                                // reaches the controller through controller.callback wrapped in
                                // AsyncServiceCallback.
                                AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                                        new AsyncServiceCallback(controller.callback)).buyUnitsPack(type, unitParamsList);
                            } else {
                                // The loading state shown before filtering is cleared here,
                                // because no request goes out when every count is zero.
                                hideLoading();
                                showMessage(R.drawable.img_system_messages_negative,
                                        getString(R.string.no_selected_units_error));
                            }
                        } else {
                            showNotEnoughGold(totalPrice, model.getGold());
                        }
                    }
                } else {
                    showMessage(R.drawable.img_system_messages_negative,
                            getString(R.string.no_selected_units_error));
                }
            }
        } else {
            // Any view other than the buy button is taken as a sub-tab whose tag holds its tab id
            // as text; a tag that is not a number would throw NumberFormatException.
            Integer tab = Integer.valueOf((String) v.getTag());
            selectTab(tab);
        }
    }
    @Override
    public final void onTabChanged(Bundle bundle,
                                   TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {
        // Leaving this tab resets to infantry and clears the model's imperial items, so the next
        // refresh does not reopen the items dialog.
        selectedTab = 0;
        if (model != null) {
            model.setImperialItems(null);
        }
    }
    /**
     * A valid tab id loads that tab's packs with the current gold and clears every selection; an
     * unknown id keeps the shown data, yet the total is still recomputed and shown.
     */
    public final void selectTab(int tabId) {
        switch (tabId) {
            case BM_TAB_INFANTRY:
                selectedTab = tabId;
                updateTabSelection();
                unitsAdapter.setUnits(model.getInfantry(), model.getGold());
                break;
            case BM_TAB_CAVALRY:
                selectedTab = tabId;
                updateTabSelection();
                unitsAdapter.setUnits(model.getCavalry(), model.getGold());
                break;
            case BM_TAB_ARCHERS:
                selectedTab = tabId;
                updateTabSelection();
                unitsAdapter.setUnits(model.getArchers(), model.getGold());
                break;
            case BM_TAB_SIEGE:
                selectedTab = tabId;
                updateTabSelection();
                unitsAdapter.setUnits(model.getSiege(), model.getGold());
                break;
            case BM_TAB_SPY:
                selectedTab = tabId;
                updateTabSelection();
                unitsAdapter.setUnits(model.getSpies(), model.getGold());
                break;
        }
        int totalPrice = unitsAdapter.getTotalPrice();
        // After a valid switch the counts are empty, so this shows 0 and passes 0 to
        // updateParentBuyState.
        totalPriceView.setText(NumberUtils.wholeFormat.format(totalPrice));
        updateParentBuyState(totalPrice);
    }
    public final void updateParentBuyState(int totalPrice) {
        TabbedView fragment = (TabbedView) getParentFragment();
        // The flag is true when the total is at least the held gold; with 100 gold a total of 0
        // gives false and a total of 100 gives true.
        boolean buyAllow = totalPrice >= model.getGold();
        fragment.setLimitReached(buyAllow);
    }
    public final void updateTabSelection() {
        // The shown tab's button is disabled so it cannot be clicked again, and only it is marked
        // selected, which also lets only its label scroll.
        infantryButton.setEnabled(selectedTab != BM_TAB_INFANTRY);
        cavalryButton.setEnabled(selectedTab != BM_TAB_CAVALRY);
        archersButton.setEnabled(selectedTab != BM_TAB_ARCHERS);
        siegeButton.setEnabled(selectedTab != BM_TAB_SIEGE);
        spyButton.setEnabled(selectedTab != BM_TAB_SPY);
        infantryButton.setSelected(selectedTab == BM_TAB_INFANTRY);
        cavalryButton.setSelected(selectedTab == BM_TAB_CAVALRY);
        archersButton.setSelected(selectedTab == BM_TAB_ARCHERS);
        siegeButton.setSelected(selectedTab == BM_TAB_SIEGE);
        spyButton.setSelected(selectedTab == BM_TAB_SPY);
    }
    /** Marker handed to the adapter so its listeners can reach the owning fragment. */
    public interface UnitInfoListener {
    }
    /**
     * Holds the fragment so the adapter, which receives this as its UnitInfoListener, can reach
     * the screen that owns it.
     */
    public static final class UnitInfoListenerImpl implements UnitInfoListener {
        public final BlackMarketUnitsFragment2 fragment;
        UnitInfoListenerImpl(BlackMarketUnitsFragment2 fragment) {
            this.fragment = fragment;
        }
    }
    public static final class UnitsAdapter extends RecyclerView.Adapter {
        /**
         * Stores the gold passed to setUnits; the adapter code here reads it nowhere.
         */
        public int demand;
        public UnitPack[] units;
        /**
         * Row position to chosen count; SparseIntArray.get returns 0 for a missing key, so rows
         * never touched read as zero.
         */
        public SparseIntArray selectedCounts;
        public LayoutInflater inflater;
        public UnitInfoListener infoListener;
        /**
         * The constructor is private, so only the enclosing fragment can create the adapter.
         */
        private UnitsAdapter(UnitPack[] previousData, LayoutInflater inflater, int demand,
                             UnitInfoListener unitInfoListener) {
            this.units = previousData;
            this.inflater = inflater;
            this.demand = demand;
            selectedCounts = new SparseIntArray();
            infoListener = unitInfoListener;
        }
        @Override
        public final int getItemCount() {
            // A null units array, as set in onViewCreated18, counts as zero rows.
            return units != null ? units.length : 0;
        }
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UnitViewHolder(inflater.inflate(R.layout.bm_units_item,
                    parent, false));
        }
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
            final UnitPack unitPack = units[position];
            unitViewHolder.unitImage.getContext();
            Bitmap unitBitmap = BitmapLoader.getUnitBitmap(unitPack.getType(),
                    false);
            BitmapIconDrawable drawable = new BitmapIconDrawable(
                    unitViewHolder.unitImage.getContext().getResources(), unitBitmap);
            unitViewHolder.unitImage.setImageDrawable(drawable);
            unitViewHolder.unitImage.setOnClickListener(new UnitInfoClickListener2(this, unitPack));
            unitViewHolder.unitName.setText(unitPack.getName());
            // The old listener is removed before setting max and value, so updating a recycled row
            // cannot fire the listener left from the row it showed before and write a count under
            // the wrong position.
            unitViewHolder.unitSlider.setOnSliderValueChangedListener(null);
            unitViewHolder.unitSlider.setMaxValue(unitPack.getMaxCount());
            int selectedCount = selectedCounts.get(position);
            unitViewHolder.unitSlider.setValue(selectedCount);
            unitViewHolder.unitSlider.setOnSliderValueChangedListener(
                    new UnitSliderListener2(this, position, unitPack, unitViewHolder));
            // The row price is count times unit price cast to int; a row with a positive count
            // whose price comes to 0, for example count 2 at price 0, shows 1 instead, as
            // getTotalPrice does.
            Integer price = (int) (selectedCounts.get(position) * unitPack.getPrice());
            if (selectedCount != 0 && price == 0) {
                price = 1;
            }
            String priceFormatted = NumberUtils.wholeFormat.format(price);
            unitViewHolder.unitPrice.setText(priceFormatted);
            // Only the last row hides its divider, so no line is drawn below the end of the list.
            int lastItemPosition = getItemCount() - 1;
            if (position == lastItemPosition) {
                unitViewHolder.divider.setVisibility(View.GONE);
            } else {
                unitViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Adds count times unit price over every entry, zero counts included; the compound +=
         * narrows each sum back to int. For counts {0:2, 1:3} with prices 10 and 5 the total is
         * 35, and any positive count with a zero sum returns 1.
         */
        public final int getTotalPrice() {
            int totalPrice = 0;
            boolean hasSelection = false;
            for (int i = 0; i < selectedCounts.size(); i++) {
                int position = selectedCounts.keyAt(i);
                int count = selectedCounts.get(position);
                if (count > 0) {
                    hasSelection = true;
                }
                totalPrice += count * units[position].getPrice();
            }
            return totalPrice == 0 && hasSelection ? 1 : totalPrice;
        }
        public final void setUnits(UnitPack[] unitsHolder, int demand) {
            this.units = unitsHolder;
            // Counts are cleared because their keys are positions in the old array and could point
            // past the end of, or at the wrong pack in, the new one; notifyDataSetChanged then
            // rebinds every row so the sliders show 0.
            selectedCounts.clear();
            this.demand = demand;
            notifyDataSetChanged();
        }
    }
    /**
     * Each inflated bm_units_item row has its views looked up once here, so onBindViewHolder can
     * reuse them without searching again.
     */
    public static final class UnitViewHolder extends RecyclerView.ViewHolder {
        public final ImageView unitImage;
        public final TextView unitName;
        public final TextView  unitPrice;
        public final CustomSliderCompact unitSlider;
        public final View divider;
        public UnitViewHolder(View itemView) {
            super(itemView);
            unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
            unitPrice = (TextView) itemView.findViewById(R.id.unit_price);
            unitSlider = (CustomSliderCompact) itemView.findViewById(R.id.unit_slider);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

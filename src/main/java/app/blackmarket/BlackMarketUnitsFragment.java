/*
 * Lists unit packs for two subtabs (0 for attack, 1 for defence) and turns slider picks into a
 * diamond purchase request. The model's group for the chosen subtab is loaded into UnitsAdapter,
 * whose selectedCounts map (adapter position to chosen count) is shared by the row sliders, the
 * total-price footer and the buy button. SliderChangeListener caps each row so that all picks
 * together stay within the diamonds that were passed in. The buy button sends the positive counts
 * through ImperialItemsAsyncService and disables the layout until the result arrives. When a
 * refresh brings imperial items, onRefreshUi shows or updates a UseItemsDialog whose picks go to
 * the controller.
 */
package app.blackmarket;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import app.items.UseItemsDialog;
import app.drawable.WeakCallbackBitmapDrawable;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;
import app.shop.purchase.ImperialItemUser;
import app.shop.purchase.ShopHealerResultCallback;

public class BlackMarketUnitsFragment extends TabChildFragment<BMHealerEntity, ImperialItemUser> implements View.OnClickListener {

    /**
     * Index of the shown subtab: 0 is attack, 1 is defence, matching the cases in selectSubtab and
     * the tab name sent by the buy button.
     */
    public int selectedTab;
    public LinearLayout subtabHolder;
    public Button attackButton;
    public Button defenceButton;
    public RecyclerView shopRecycler;
    public UnitsAdapter adapter;
    public TextView emptyView;
    public TextView totalPriceView;
    public TextView priceInfoView;
    public LayoutInflater inflater;

    public BlackMarketUnitsFragment() {
        // The footer layout is set here, in the constructor, so the base class has it before it
        // builds the view.
        baseFooterLayout = R.layout.black_market_units_footer;
    }

    @Override
    public int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {
        View viewAndFooterBackgroundContainer = this.viewAndFooterBackgroundContainer;
        if (viewAndFooterBackgroundContainer != null) {
            // Only the top padding is cleared. The left, right and bottom padding are read back
            // and kept.
            viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
                    viewAndFooterBackgroundContainer.getPaddingRight(),
                    viewAndFooterBackgroundContainer.getPaddingBottom());
        }
        ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
        subtabHolder = view.findViewById(R.id.subtab_holder);
        shopRecycler = view.findViewById(R.id.shop_recycler);
        shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyView = view.findViewById(R.id.empty_view);
        // The adapter starts with null units, so getItemCount returns 0 and shows the empty view
        // until selectSubtab loads a group.
        adapter = new UnitsAdapter(null, inflater, 0, this, emptyView);
        shopRecycler.setAdapter(adapter);
        // Buttons are added only when the holder is empty, so a second layout pass over the same
        // view does not add duplicate subtab buttons. The button tags "0" and "1" become the
        // subtab index in onClick.
        if (subtabHolder.getChildCount() == 0) {
            attackButton = BlackMarketFragment.createTabButton(getActivity(),
                    subtabHolder, String.valueOf(0), getString(R.string.black_market_subtab_attack),
                    this, R.dimen.dp5);
            defenceButton = BlackMarketFragment.createTabButton(getActivity(),
                    subtabHolder, String.valueOf(1), getString(R.string.black_market_subtab_defence),
                    this, R.dimen.dp5);
        }
        ((Button) view.findViewById(R.id.buy_button)).setOnClickListener(this);
        totalPriceView = view.findViewById(R.id.total_price);
        priceInfoView = view.findViewById(R.id.price_info);
        priceInfoView.setText("");
    }

    @Override
    public void onTabSwitched(Bundle data, TabChild<? extends Serializable, ? extends Presenter> child) {
        // Switching away resets the subtab to attack. Clearing the model's imperial items stops
        // the next refresh from opening the use-items dialog again.
        selectedTab = 0;
        if (model != null) {
            model.setImperialItems(null);
        }
    }

    @Override
    public void onRefreshUi() {
        BlackMarketFragment fragment = (BlackMarketFragment) getParentFragment();
        fragment.setDiamondsCount(model.getAvailableDiamonds());
        fragment.setTitleDividerVisibility(View.GONE);
        // Reloads the adapter with the current subtab's group. This also clears any slider picks.
        selectSubtab(selectedTab);
        emptyView.setText(model.getNoArmyToHealMessage());
        enableLayout();
        if (model != null && model.getImperialItems() != null && model.getImperialItems().size() > 0) {
            int count = model.getImperialItems().size();
            boolean canUseMultiple = count > 1;
            ImperialItem[] items = model.getImperialItems().toArray(new ImperialItem[count]);
            // A dialog already shown under this tag is updated in place instead of a second one
            // being shown.
            Fragment fragment1 = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (fragment1 != null) {
                UseItemsDialog dialog = (UseItemsDialog) fragment1;
                if (!model.shouldDismissDialog()) {
                    // The dialog stays open after a use only when more than one item is offered.
                    // With a single item it may close once that item is used.
                    dialog.keepOpenOnUse = canUseMultiple;
                    dialog.setItems(items);
                } else {
                    dialog.dismissAllowingStateLoss();
                }
            } else {
                UseItemsDialog dialog = UseItemsDialog.newInstance(items, new UseItemListener(this), R.string.use_item);
                dialog.keepOpenOnUse = canUseMultiple;
                dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
            }
        }
    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }

    public void notifyParentOfCount(int total) {
        BlackMarketFragment fragment = (BlackMarketFragment) getParentFragment();
        // The parent's diamond counter is marked once the total reaches or passes the available
        // diamonds. For example, a total of 100 against 100 available marks it.
        fragment.setDiamondsColor(total >= model.getAvailableDiamonds());
    }

    public void updateSubtabSelection() {
        // The active subtab's button is disabled so it cannot be clicked again, and it is marked
        // as selected. The other button stays clickable.
        attackButton.setEnabled(selectedTab != 0);
        defenceButton.setEnabled(selectedTab != 1);
        attackButton.setSelected(selectedTab == 0);
        defenceButton.setSelected(selectedTab == 1);
    }

    public void selectSubtab(int index) {
        switch (index) {
            case 0:
                selectedTab = 0;
                updateSubtabSelection();
                // updateData clears selectedCounts, so every subtab switch starts with all sliders
                // at zero.
                adapter.updateData(model.getAttackGroup(), model.getAvailableDiamonds());
                priceInfoView.setText(model.getAttackHealInfo());
                break;
            case 1:
                selectedTab = 1;
                updateSubtabSelection();
                adapter.updateData(model.getDefenceGroup(), model.getAvailableDiamonds());
                priceInfoView.setText(model.getDefenceHealInfo());
                break;
        }
        int totalPrice = adapter.computeTotalPrice();
        totalPriceView.setText(NumberUtils.wholeFormat.format(totalPrice));
        notifyParentOfCount(totalPrice);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buy_button) {
            ImperialItemsAsyncService.UnitParam[] unitsParams = null;
            if (adapter == null) {
                return;
            }
            // Keys are adapter positions in the current group, and values are the slider counts.
            // The array is parallel to selectedCounts, so entry i matches key i.
            SparseIntArray unitsCount = adapter.selectedCounts;
            if (unitsCount.size() > 0) {
                unitsParams = new ImperialItemsAsyncService.UnitParam[unitsCount.size()];
                for (int i = 0; i < unitsCount.size(); i++) {
                    int index = unitsCount.keyAt(i);
                    int count = unitsCount.get(index);
                    UnitPack pack = adapter.units[index];
                    ImperialItemsAsyncService.UnitParam unitsParam = new ImperialItemsAsyncService.UnitParam();
                    unitsParam.setCount(count);
                    unitsParam.setType(pack.getType());
                    unitsParams[i] = unitsParam;
                }
            }
            // Nothing was ever selected, so nothing is sent.
            if (unitsParams == null || unitsParams.length <= 0) {
                showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                return;
            }
            int totalPrice = adapter.computeTotalPrice();
            // Entries can exist with a count of zero once a slider is moved back, so a zero total
            // also means nothing is selected.
            if (totalPrice == 0) {
                showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                return;
            }
            if (model.getAvailableDiamonds() < totalPrice) {
                showNotEnoughDiamonds(totalPrice, model.getAvailableDiamonds());
                return;
            }
            // Disabled before the async request so the user cannot start a second purchase. The
            // branch below re-enables it when nothing is sent.
            disableLayout();
            ArrayList<ImperialItemsAsyncService.UnitParam> toBuy = new ArrayList<>();
            for (ImperialItemsAsyncService.UnitParam unitParam : unitsParams) {
                // Zero counts left by sliders that were moved back to zero are dropped from the
                // request.
                if (unitParam.getCount() > 0) {
                    toBuy.add(unitParam);
                }
            }
            if (toBuy.size() > 0) {
                BasePresenter presenter = controller;
                // The subtab is sent as a name. It stays empty only if selectedTab is neither 0
                // nor 1.
                String tab = "";
                switch (selectedTab) {
                    case 0:
                        tab = "attack";
                        break;
                    case 1:
                        tab = "defence";
                        break;
                }
                // The result reaches the presenter's callback through ShopHealerResultCallback.
                // The layout disabled above stays disabled until that path changes it.
                ImperialItemsAsyncService service = AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class, new ShopHealerResultCallback(presenter.callback));
                service.buyHealerPack(tab, toBuy);
            } else {
                enableLayout();
                showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
            }
        } else {
            // Any other clicked view is treated as a subtab button. Its String tag is parsed as
            // the subtab index, so a view without a numeric tag would throw here.
            selectSubtab(Integer.valueOf((String) view.getTag()));
        }
    }

    public static final class UnitsAdapter extends RecyclerView.Adapter<UnitViewHolder> {
        public UnitPack[] units;
        public LayoutInflater inflater;
        public BlackMarketUnitsFragment anchor;
        /**
         * Maps adapter position to chosen count. SparseIntArray.get returns 0 for a position that
         * was never touched.
         */
        public SparseIntArray selectedCounts;
        /**
         * Despite its name, this holds the diamond budget given to updateData (the available
         * diamonds), not a sum of prices. SliderChangeListener caps picks against it.
         */
        public int totalCost;
        /**
         * Held weakly so the adapter does not keep the empty view alive. A cleared reference only
         * skips the visibility toggle in getItemCount.
         */
        public WeakReference<View> emptyViewRef;

        public UnitsAdapter(UnitPack[] units, LayoutInflater inflater, int totalCost,
                            BlackMarketUnitsFragment anchor, View emptyView) {
            this.units = units;
            this.inflater = inflater;
            this.totalCost = totalCost;
            this.selectedCounts = new SparseIntArray();
            this.anchor = anchor;
            this.emptyViewRef = new WeakReference<>(emptyView);
        }

        public void updateData(UnitPack[] units, int totalCost) {
            this.units = units;
            // Counts are keyed by position, so they must be cleared whenever the array changes, or
            // they would apply to other packs.
            selectedCounts.clear();
            this.totalCost = totalCost;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = inflater.inflate(R.layout.bm_units_item, parent, false);
            return new UnitViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull final UnitViewHolder holder, final int position) {
            final UnitPack pack = units[position];
            View divider = holder.divider;
            ImageView unitImage = holder.unitImage;
            Bitmap bitmap = BitmapLoader.getUnitBitmap(pack.getType(), false);
            Drawable drawable = new WeakCallbackBitmapDrawable(unitImage.getContext().getResources(), bitmap);
            unitImage.setImageDrawable(drawable);
            unitImage.setOnClickListener(new UnitInfoClickListener(this, pack));
            holder.nameView.setText(pack.getName());
            CustomSliderCompact slider = holder.slider;
            // The old listener is detached first. Otherwise setting the max and value of this
            // recycled holder could report through a listener still bound to the position it
            // showed before.
            slider.setOnSliderValueChangedListener(null);
            slider.setMaxValue(pack.getQuantity());
            slider.setValue(selectedCounts.get(position));
            slider.setOnSliderValueChangedListener(new SliderChangeListener(this, position, pack, holder));
            // Row price is the stored count times the pack price. An untouched row shows 0.
            holder.priceView.setText(NumberUtils.wholeFormat.format(selectedCounts.get(position) * units[position].getPrice()));
            holder.quantityView.setText(NumberUtils.wholeFormat.format(pack.getQuantity()));
            // The last row hides its divider. Every other row shows it, which resets any row
            // recycled from the end.
            if (position == getItemCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Besides returning the count, this toggles the empty view. The empty view is shown
            // for null or zero-length units and hidden otherwise, each time RecyclerView asks for
            // the count.
            View emptyView = emptyViewRef.get();
            if (units == null || units.length == 0) {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                return 0;
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            return units.length;
        }

        public int computeTotalPrice() {
            int totalPrice = 0;
            boolean foundQuantity = false;
            for (int i = 0; i < selectedCounts.size(); i++) {
                int selectedIndex = selectedCounts.keyAt(i);
                int quantity = selectedCounts.get(selectedIndex);
                if(quantity > 0){
                    foundQuantity = true;
                }
                // Each count times its pack price is added into an int. The compound assignment
                // narrows the product to int before the running sum is stored.
                totalPrice += quantity * units[selectedIndex].getPrice();
            }
            // If some count is positive but the products sum to 0, the total becomes 1. For
            // example, 3 units whose price product adds 0 give 1 rather than 0, so the buy button
            // does not reject a real selection as empty.
            if (totalPrice == 0 && foundQuantity) {
                totalPrice = 1; //a non-empty selection costs at least 1
            }
            return totalPrice;
        }

    }

    /**
     * Finds the row's child views once per inflated row. The cross icon is placed on the leading
     * side and the title padding mirrored according to LocaleManager.isRtl.
     */
    public static final class UnitViewHolder extends RecyclerView.ViewHolder {
        public final ImageView unitImage;
        public final TextView nameView;
        public final TextView priceView;
        public final CustomSliderCompact slider;
        public final View divider;
        public final TextView quantityView;

        public UnitViewHolder(View itemView) {
            super(itemView);
            unitImage = itemView.findViewById(R.id.unit_image);
            nameView = itemView.findViewById(R.id.unit_name);
            priceView = itemView.findViewById(R.id.unit_price);
            slider = itemView.findViewById(R.id.unit_slider);
            divider = itemView.findViewById(R.id.divider);
            quantityView = itemView.findViewById(R.id.quantity_visual);
            // Always made visible for these rows, so the pack quantity appears next to the slider.
            quantityView.setVisibility(View.VISIBLE);
            FrameLayout titleGroup = itemView.findViewById(R.id.title_group);
            if(LocaleManager.isRtl){
                titleGroup.setPadding(titleGroup.getPaddingLeft(),0,0,0);
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
            } else {
                titleGroup.setPadding(0,0,titleGroup.getPaddingRight(),0);
                nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
            }
        }
    }

    private static final class SliderChangeListener implements CustomSlider.ValueChangedListener {
        public final BlackMarketUnitsFragment.UnitsAdapter adapter;
        public final int position;
        public final UnitPack pack;
        public final UnitViewHolder holder;

        public SliderChangeListener(BlackMarketUnitsFragment.UnitsAdapter adapter,
                                    int position, UnitPack pack, UnitViewHolder holder) {
            this.adapter = adapter;
            this.position = position;
            this.pack = pack;
            this.holder = holder;
        }

        @Override
        public void onValueChanged(int value) {
            // Cost of every other row's pick, so the budget left for this row can be derived. This
            // row's own stored count is skipped because it is being replaced.
            int siblingCost = 0;
            BlackMarketUnitsFragment.UnitsAdapter adapter = this.adapter;
            int totalPrice = adapter.totalCost;
            boolean foundQuantity = false;
            SparseIntArray selectedCounts = adapter.selectedCounts;
            for (int i = 0; i < selectedCounts.size(); i++) {
                int selectedIndex = selectedCounts.keyAt(i);
                if (selectedIndex != position) {
                    int quantity = selectedCounts.get(selectedIndex);
                    if(quantity > 0){
                        foundQuantity = true;
                    }
                    siblingCost += quantity * adapter.units[selectedIndex].getPrice();
                }
            }
            // Applies the same minimum of 1 as computeTotalPrice, so the two stay in step.
            if(siblingCost == 0 && foundQuantity){
                siblingCost = 1; //a non-empty selection costs at least 1
            }
            // Clamp the value to what the remaining diamonds can pay for
            int remainingSpace = totalPrice - siblingCost;
            // With a budget of 100, other rows costing 40 and a price of 15: (100 - 40) / 15 = 4,
            // so a slider value of 6 is pushed back to 4.
            int maxPossible = (int) (remainingSpace / pack.getPrice());
            if (value > maxPossible) {
                // Moves the slider itself back to the cap as well, so the thumb never shows more
                // than was stored.
                holder.slider.setValue(maxPossible);
                value = maxPossible;
            }
            // The clamped value is stored even when it is zero, which is why the buy path later
            // filters out zero counts.
            selectedCounts.put(position, value);
            int cost = (int) (pack.getPrice() * value);
            // A non-zero pick whose cost truncates to 0 shows as 1, matching the minimum used for
            // the totals.
            if (value != 0 && cost == 0) {
                cost = 1;
            }
            holder.priceView.setText(NumberUtils.wholeFormat.format(cost));
            BlackMarketUnitsFragment fragment = adapter.anchor;
            if (fragment != null && fragment.totalPriceView != null) {
                // The footer total is recomputed from all rows rather than adjusted by this row's
                // change.
                int total = adapter.computeTotalPrice();
                fragment.totalPriceView.setText(NumberUtils.wholeFormat.format(total));
                fragment.notifyParentOfCount(total);
            }
        }
    }

    private static final class UnitInfoClickListener implements View.OnClickListener {
        public final UnitsAdapter adapter;
        public final UnitPack pack;

        public UnitInfoClickListener(UnitsAdapter adapter, UnitPack pack) {
            this.adapter = adapter;
            this.pack = pack;
        }

        @Override
        public void onClick(View v) {
            // A null anchor makes the tap do nothing.
            if (adapter.anchor != null) {
                BlackMarketUnitsFragment anchor = adapter.anchor;
                anchor.playSoundFx();
                Bundle data = new Bundle();
                data.putInt("layout_r_id", R.layout.base_info_dialog);
                data.putParcelable("item_icon_red_id", BitmapLoader.getUnitBitmap(pack.getType(), false));
                data.putString("title_txt", pack.getName());
                data.putString("item_desc", pack.getDescription());
                data.putString("item_unit_dialog_attack", LocaleManager.formatLocalized("%s", pack.getAttack()));
                data.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized("%s", pack.getHitPoints()));
                data.putString("item_unit_dialog_speed", LocaleManager.formatLocalized("%s", pack.getSpeed()));
                data.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized("%s", pack.getCarryingCapacity()));
                data.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized("%s", pack.getPillageStrength()));
                data.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized("%s", pack.getUpkeep()));
                // The Bundle keys name what UnitInfoDialog shows. The stats go in as
                // locale-formatted strings, and the unit bitmap goes in as a Parcelable.
                UnitInfoDialog dialog = DialogFactory.createDialog(UnitInfoDialog.class, data, null);
                FragmentManager fragmentManager = anchor.getFragmentManager();
                // When the info dialog closes, the fragment's view root is re-enabled.
                dialog.addDismissListener(new DismissCallback(anchor));
                dialog.show(fragmentManager, "unit_info_dialog");
            }
        }
    }

    private static final class DismissCallback implements MessageDialog.DismissListener {
        public final BlackMarketUnitsFragment fragment;

        public DismissCallback(BlackMarketUnitsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDismissed(DialogInterface dialog) {
            fragment.enableViewRoot();
        }
    }

    private static final class UseItemListener implements UseItemsDialog.UseItemsListener{

        public final BlackMarketUnitsFragment fragment;

        public UseItemListener(BlackMarketUnitsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onUseItem(ImperialItem item, boolean show) {
            // Uses the picked item through the controller with the fragment's current model.
            // onBuyItem and onConfirm do nothing here.
            fragment.controller.useItem(fragment.model, item);
        }

        @Override
        public void onBuyItem(ImperialItem item) {

        }

        @Override
        public void onConfirm() {

        }
    }

}

/*
 * Lets the player pick counts of healer unit packs for an attack or a defence group and buy them
 * with diamonds. selectSubtab loads one group from the model into UnitsAdapter, which keeps the
 * chosen count per row in a SparseIntArray and derives the total price that the footer shows. The
 * buy button turns those counts into UnitParam requests and starts an asynchronous purchase
 * through ImperialItemsAsyncService. refreshViewContent also opens, updates or dismisses a
 * UseItemsDialog whenever the model carries items to use.
 */
package blackmarket;

import android.content.Context;
import android.graphics.Bitmap;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import drawable.RoundedBitmapDrawable;
import app.items.ui.UseItemsDialog;
import app.ui.fragment.BaseMvcFragment;
import app.ui.fragment.TabContent;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.StringFormatter;
import app.blackmarket.controller.BlackMarketController;
import shop.HealerPurchaseCallback;

/**
 * refreshViewContent and updateBuyState cast getParentFragment() to TabbedView, so this fragment
 * must be hosted as a child of a TabbedView.
 */
public class BlackMarketUnitsFragment extends BaseMvcFragment<BMHealerEntity, BlackMarketController> implements View.OnClickListener {

    public RecyclerView recyclerView;
    public UnitsAdapter adapter;
    public LayoutInflater inflater;
    public LinearLayout subtabHolder;
    public TextView emptyView;
    public TextView totalPrice;
    public TextView priceInfo;

    public Button attackButton;
    public Button defenceButton;
    /**
     * Active subtab: 0 shows the attack group and 1 the defence group; onClick maps it to the
     * purchase type "attack" or "defence".
     */
    public int selectedTab;

    public BlackMarketUnitsFragment() {
        // Assigns the footer layout field inherited from the base fragment, so the buy button,
        // total price and price info views come from this footer layout.
        baseFooterLayout = R.layout.black_market_units_footer;
    }

    // Static accessors to the inherited model and controller, used by the item dialog listener.
    public static Serializable modelOf(BlackMarketUnitsFragment fragment) {
        return fragment.model;
    }

    public static ScreenNavigator controllerOf(BlackMarketUnitsFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final void onTabChanged(Bundle screenDataBundle,
                             TabContent<? extends Serializable, ? extends ScreenNavigator> lastSelectedTab) {
        // Switching tabs returns to the attack subtab and drops pending items, so the next refresh
        // does not reopen the item dialog.
        selectedTab = 0;
        if (model != null) {
            model.setItems(null);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // Only the top padding is zeroed; the left, right and bottom padding stay as they were.
        if (viewAndFooterBackgroundContainer != null) {
            viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(),
                    0,
                    viewAndFooterBackgroundContainer.getPaddingRight(),
                    viewAndFooterBackgroundContainer.getPaddingBottom());
        }

        ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
        subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        recyclerView = (RecyclerView) view.findViewById(R.id.shop_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        adapter = new UnitsAdapter(inflater, new FooterClickListener(this), emptyView);
        recyclerView.setAdapter(adapter);
        // The subtab pair is created only while the holder is empty, so a repeated call adds no
        // duplicates and the button fields keep the buttons made earlier.
        if (subtabHolder.getChildCount() == 0) {
            attackButton = TabbedView.createSubtabButton(getActivity(), subtabHolder, String.valueOf(0), getString(R.string.black_market_subtab_attack), this, R.dimen.dp5);
            defenceButton = TabbedView.createSubtabButton(getActivity(), subtabHolder, String.valueOf(1), getString(R.string.black_market_subtab_defence), this, R.dimen.dp5);
        }
        Button footerButton = (Button) view.findViewById(R.id.buy_button);
        footerButton.setOnClickListener(this);
        totalPrice = (TextView) view.findViewById(R.id.total_price);
        priceInfo = (TextView) view.findViewById(R.id.price_info);
        // Stays blank until selectSubtab writes the heal info of the chosen group.
        priceInfo.setText("");
    }

    @Override
    public final void refreshViewContent() {
        TabbedView parent = (TabbedView) getParentFragment();
        parent.setBudget(model.getAvailableDiamonds());
        parent.setTabsVisibility(View.GONE);
        // Re-selecting the current subtab reloads the adapter, which clears all slider selections
        // on every refresh.
        selectSubtab(selectedTab);
        emptyView.setText(model.getNoArmyToHealMessage());
        enableLayout();

        // Pending items drive the dialog: one tagged "UseImperialItemsDialog" is looked up first,
        // so a refresh updates the open dialog instead of stacking a second one.
        if (model != null && model.getItems() != null && model.getItems().size() > 0) {
            ImperialItem[] items;
            boolean keepOpen;
            int size = model.getItems().size();
            // With one item the dialog closes after use; with two or more, for example, it stays
            // open so the rest can be used.
            keepOpen = size > 1;
            items = model.getItems().toArray(new ImperialItem[size]);
            Fragment dialog = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
            if (dialog != null) {
                UseItemsDialog dialog1 = (UseItemsDialog) dialog;
                if (!model.isFinished()) {
                    dialog1.keepOpenOnUse = keepOpen;
                    dialog1.updateItems(items);
                } else {
                    // Once the model reports it is finished, the open dialog is closed even if
                    // items remain.
                    dialog1.dismissAllowingStateLoss();
                }
            } else {
                dialog = UseItemsDialog.newInstance(items, new UseItemListener(this), R.string.use_item);
                UseItemsDialog dialog1 = (UseItemsDialog) dialog;
                dialog1.keepOpenOnUse = keepOpen;
                dialog1.show(getChildFragmentManager(), "UseImperialItemsDialog");
            }
        }
    }

    public final void updateBuyState(int newTotalPrice) {
        ((TabbedView) getParentFragment())
                .setBuyEnabled(newTotalPrice >= model.getAvailableDiamonds());
    }

    public final void updateSubtabSelection() {
        // The active button is disabled as well as selected, so clicking it again cannot reload
        // the same group.
        attackButton.setEnabled(selectedTab != 0);
        defenceButton.setEnabled(selectedTab != 1);
        attackButton.setSelected(selectedTab == 0);
        defenceButton.setSelected(selectedTab == 1);
    }

    public final void selectSubtab(int tab) {
        // Any tab other than 0 or 1 leaves selectedTab and the adapter unchanged, but the total
        // and buy state below are still recomputed.
        switch (tab) {
            case 0:
                selectedTab = 0;
                updateSubtabSelection();
                adapter.setPacks(model.getAttackGroup(), model.getAvailableDiamonds());
                priceInfo.setText(model.getAttackHealInfo());
                break;

            case 1:
                selectedTab = 1;
                updateSubtabSelection();
                adapter.setPacks(model.getDefenceGroup(), model.getAvailableDiamonds());
                priceInfo.setText(model.getDefenceHealInfo());
                break;
        }
        // setPacks has just cleared the selected counts, so after a real switch this total is 0.
        int total = adapter.getTotalPrice();
        totalPrice.setText(NumberUtils.wholeFormat.format(total));
        updateBuyState(total);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.buy_button) {
            if (adapter != null) {
                ImperialItemsAsyncService.UnitParam[] params = null;
                SparseIntArray counts = adapter.selectedCounts;
                // Keys are row positions in adapter.packs and values are the chosen counts, so
                // each key indexes the pack whose type is sent.
                if (counts.size() > 0) {
                    params = new ImperialItemsAsyncService.UnitParam[counts.size()];
                    for (int i = 0; i < counts.size(); i++) {
                        int position = counts.keyAt(i);
                        int count = counts.get(position);
                        UnitPack pack = adapter.packs[position];
                        ImperialItemsAsyncService.UnitParam param = new ImperialItemsAsyncService.UnitParam();
                        param.setCount(count);
                        param.setType(pack.getType());
                        params[i] = param;
                    }
                }
                if (params != null && params.length > 0) {
                    int totalPrice = adapter.getTotalPrice();
                    // A total of 0 means no row has a positive count, so nothing is bought.
                    if (totalPrice == 0) {
                        showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                    } else if (model.getAvailableDiamonds() >= totalPrice) {
                        // Input is blocked while the request runs; the HealerPurchaseCallback
                        // wraps the controller callback that receives the result.
                        disableLayout();
                        // Selection entries may hold a count of zero, and these are left out of
                        // the request.
                        ArrayList<ImperialItemsAsyncService.UnitParam> nonEmptyPacks = new ArrayList<>();
                        for (ImperialItemsAsyncService.UnitParam param : params) {
                            if (param.getCount() > 0) {
                                nonEmptyPacks.add(param);
                            }
                        }
                        if (nonEmptyPacks.size() > 0) {
                            BaseScreenController screenController = controller;
                            // selectedTab 0 gives "attack", 1 gives "defence" and any other value
                            // an empty string.
                            String type = selectedTab != 0 ? selectedTab != 1 ? "" : "defence" : "attack";
                            AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                                    new HealerPurchaseCallback(screenController.callback)).buyHealerPack(type, nonEmptyPacks);
                        } else {
                            // Undoes the disableLayout above, since no request was started.
                            enableLayout();
                            showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                        }
                    } else {
                        showNotEnoughDiamondsDialog(totalPrice, model.getAvailableDiamonds());
                    }
                } else {
                    showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
                }
            }
        } else {
            // Any click other than the buy button is taken as a subtab click, so the clicked
            // view's tag must be a string holding 0 or 1.
            selectSubtab(Integer.valueOf((String) v.getTag()));
        }
    }

    /**
     * Declares no methods; it only lets the adapter hold the fragment's listener.
     */
    public interface UnitInfoCallback {
    }

    // Callback handed to the adapter; gives the item listeners access to this fragment.
    static final class FooterClickListener implements UnitInfoCallback {
        final BlackMarketUnitsFragment fragment;

        FooterClickListener(BlackMarketUnitsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Binds one row per UnitPack with a slider for the count; selections live in selectedCounts,
     * not in the rows, so they survive view recycling.
     */
    public static final class UnitsAdapter extends RecyclerView.Adapter {
        public UnitPack[] packs;
        public SparseIntArray selectedCounts;
        public UnitInfoCallback listener;
        /**
         * Held weakly, so the adapter does not keep the empty-state view alive on its own.
         */
        public WeakReference<View> emptyViewRef;
        public LayoutInflater inflater;
        public int maxBudget;

        public UnitsAdapter(LayoutInflater inflater, UnitInfoCallback listener, View emptyView) {
            packs = null;
            this.inflater = inflater;
            maxBudget = 0;
            selectedCounts = new SparseIntArray();
            this.listener = listener;
            emptyViewRef = new WeakReference<>(emptyView);
        }

        /**
         * Replacing the packs discards every earlier selection, because positions in
         * selectedCounts refer to the old array.
         */
        public final void setPacks(UnitPack[] packs, int maxBudget) {
            this.packs = packs;
            selectedCounts.clear();
            this.maxBudget = maxBudget;
            notifyDataSetChanged();
        }

        /**
         * Sums price times count over the selected rows, truncating the running total to int at
         * each step, while mask records whether any count is positive.
         */
        public final int getTotalPrice() {
            int mask = 0;
            int total = 0;
            int i = 0;
            while (i < selectedCounts.size()) {
                int packIndex = selectedCounts.keyAt(i);
                int count = selectedCounts.get(packIndex);
                mask |= (count > 0 ? 1 : 0);
                total = (int) (packs[packIndex].getPrice() * count + total);
                i++;
            }
            // If the price is fractional, a price of 0.4 with a count of 2 gives 0.8, which
            // truncates to 0; since a unit is selected, 1 is returned so the purchase is not
            // treated as empty.
            if (total == 0 && mask != 0) {
                total = 1;
            }
            return total;
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.bm_units_item, parent, false);
            return new UnitViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UnitViewHolder unitViewHolder = (UnitViewHolder) holder;
            UnitPack pack = packs[position];
            unitViewHolder.unitImage.getContext();
            Bitmap bitmap = BitmapLoader.getUnitBitmap(pack.getType(), false);

            unitViewHolder.unitImage.setImageDrawable(new RoundedBitmapDrawable(unitViewHolder.unitImage.getContext().getResources(), bitmap));
            unitViewHolder.unitImage.setOnClickListener(new UnitInfoClickListener(this, pack));

            unitViewHolder.unitName.setText(pack.getName());
            // The listener is cleared first, so the max and value set while rebinding this
            // recycled holder are not reported to the listener left from its earlier row.
            unitViewHolder.unitSlider.setOnSliderValueChangedListener(null);
            unitViewHolder.unitSlider.setMaxValue(pack.getMaxCount());
            unitViewHolder.unitSlider.setValue(selectedCounts.get(position));
            unitViewHolder.unitSlider.setOnSliderValueChangedListener(new UnitSliderListener(this, position, pack, unitViewHolder));
            // The row price follows the same rule as getTotalPrice: a positive count whose price
            // truncates to 0 shows as 1.
            int boundPrice = (int) (selectedCounts.get(position) * packs[position].getPrice());
            if (selectedCounts.get(position) != 0 && boundPrice == 0) {
                boundPrice = 1;
            }
            unitViewHolder.unitPrice.setText(NumberUtils.wholeFormat.format(boundPrice));
            unitViewHolder.quantityView.setText(NumberUtils.wholeFormat.format(pack.getMaxCount()));

            // The last row hides its divider; every other row shows it again, because recycled
            // holders may come from the last row.
            if (position == getItemCount() - 1) {
                unitViewHolder.divider.setVisibility(View.GONE);
            } else {
                unitViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Besides returning the row count, this toggles the empty view: hidden when packs has
         * entries, shown when it is null or empty.
         */
        @Override
        public final int getItemCount() {
            int count = 0;
            View emptyView = emptyViewRef.get();
            if (packs != null && packs.length != 0) {
                count = packs.length;
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            return count;
        }
    }

    /**
     * Looks up the row views once per holder and sets the layout direction for the title.
     */
    public static final class UnitViewHolder extends RecyclerView.ViewHolder {
        public final ImageView unitImage;
        public final TextView unitName;
        public final TextView unitPrice;
        public final CustomSliderCompact unitSlider;
        public final View divider;
        public final TextView quantityView;

        public UnitViewHolder(View itemView) {
            super(itemView);
            unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
            unitName = (TextView) itemView.findViewById(R.id.unit_name);
            unitPrice = (TextView) itemView.findViewById(R.id.unit_price);
            unitSlider = (CustomSliderCompact) itemView.findViewById(R.id.unit_slider);
            divider = itemView.findViewById(R.id.divider);
            quantityView = (TextView) itemView.findViewById(R.id.quantity_visual);
            quantityView.setVisibility(View.VISIBLE);
            FrameLayout titleGroup = (FrameLayout) itemView.findViewById(R.id.title_group);
            // In right-to-left layouts the cross icon goes on the right and only the left padding
            // is kept; otherwise the icon goes on the left and only the right padding is kept.
            if (StringFormatter.isRtl) {
                titleGroup.setPadding(titleGroup.getPaddingLeft(), 0, 0, 0);
                unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
            } else {
                titleGroup.setPadding(0, 0, titleGroup.getPaddingRight(), 0);
                unitName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
            }
        }
    }
}

/*
 * Drives the black market resource tab, which sells wood, iron, stone and gold packs from a
 * BMResourceEntity model. Four subtab buttons, with the pack type ids as tags, switch the pack
 * array shown by ResourceAdapter. Each refresh also updates the parent BlackMarketFragment header.
 * When the model carries items, the first one opens an ItemDetailDialog, and the layout is
 * disabled while it shows. selectedSubtab is the shared state; it can be preset through the
 * "subtab_open" parameter and is reset whenever the tab is switched.
 */
package app.blackmarket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;
import app.shop.ItemDetailDialog;
import app.shop.purchase.ImperialItemUser;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class ResourceTabFragment extends TabChildFragment<BMResourceEntity, ImperialItemUser> implements
        View.OnClickListener {

    public RecyclerView shopRecycler;
    /**
     * Subtab index 0 to 3, in the order wood, iron, stone, gold.
     */
    public int selectedSubtab;
    public ResourceAdapter adapter;
    public Button woodButton;
    public Button ironButton;
    public Button stoneButton;
    public Button goldButton;
    public LinearLayout subtabHolder;

    @Override
    public final int getViewId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The requested subtab is consumed once and removed from params, so later layout passes
        // keep whatever the user picked. The value can be an index or a type id, since
        // selectSubtab accepts both.
        if (params != null && params.containsKey("subtab_open")) {
            selectedSubtab = params.getInt("subtab_open", 0);
            params.remove("subtab_open");
        }

        if (viewAndFooterBackgroundContainer != null) {
            // Zeroes only the top padding so the subtab row sits directly under the header.
            viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
                    viewAndFooterBackgroundContainer.getPaddingRight(), viewAndFooterBackgroundContainer.getPaddingBottom());
        }
        subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
        // Weight sum 4 with four weight-1 buttons gives each subtab a quarter of the row.
        subtabHolder.setWeightSum(4);
        shopRecycler = (RecyclerView) view.findViewById(R.id.shop_recycler);
        shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new ResourceAdapter(new ResourceFragmentRef(this), inflater);
        shopRecycler.setAdapter(adapter);

        int subtabMargin = R.dimen.dp5;
        // Buttons are only created while the holder is empty, so the layout running again does not
        // add duplicates.
        if (subtabHolder.getChildCount() == 0) {
            // Button tags are the resource pack type ids
            woodButton = BlackMarketFragment.createTabButton(getActivity(), subtabHolder,
                    String.valueOf(1001), getString(R.string.black_market_subtab_wood),
                    this, subtabMargin);
            ironButton = BlackMarketFragment.createTabButton(getActivity(), subtabHolder,
                    String.valueOf(1002), getString(R.string.black_market_subtab_iron),
                    this, subtabMargin);
            stoneButton = BlackMarketFragment.createTabButton(getActivity(), subtabHolder,
                    String.valueOf(1003), getString(R.string.black_market_subtab_stone),
                    this, subtabMargin);
            goldButton = BlackMarketFragment.createTabButton(getActivity(), subtabHolder,
                    String.valueOf(1004), getString(R.string.black_market_subtab_gold),
                    this, subtabMargin);
        }
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onTabSwitched(Bundle params,
            TabChild<? extends Serializable, ? extends Presenter> fragmentToHide) {
        // Switching tabs resets to the wood subtab and clears the items. The next onRefreshUi then
        // finds no items and does not reopen the item dialog.
        selectedSubtab = 0;
        if (model != null) {
            model.setItems(null);
        }
    }

    @Override
    public final boolean isStateTransitionEnabled() {
        return false;
    }

    @Override
    public final void onRefreshUi() {
        // Assumes this tab is hosted by BlackMarketFragment, whose header shows this model's
        // diamonds and daily purchase counts.
        BlackMarketFragment parentFragment = (BlackMarketFragment) getParentFragment();
        parentFragment.setDiamondsCount(model.getAvailableDiamonds());
        parentFragment.setTitleDividerVisibility(View.VISIBLE);
        parentFragment.setMaxPurchasesText(model.getTodayPurchasesCount(), model.getDailyLimitPurchasesCount());
        // Applies the stored subtab, which converts a type id such as 1003 into index 2 before
        // drawing packs.
        selectSubtab(selectedSubtab);
        enableLayout();
        ArrayList<ImperialItem> items = model.getItems();
        // Only the first item is shown. The layout is disabled while its dialog is open, and the
        // dialog gets a result listener and a dismiss listener.
        if (items != null && items.size() > 0) {
            ImperialItem imperialItem = items.get(0);
            if (imperialItem != null) {
                disableLayout();
                ItemDetailDialog dialog = ItemDetailDialog.createForItem(imperialItem, 0);
                dialog.listener = new ItemDialogResultListener(this, imperialItem);
                dialog.addDismissListener(new ResourceDismissListener(this));
                dialog.show(getFragmentManager(), "items_dialog");
            }
        }
    }

    public final void updateSubtabButtons() {
        // For indexes 0 to 3 exactly one button ends up selected.
        woodButton.setSelected(selectedSubtab == 0);
        ironButton.setSelected(selectedSubtab == 1);
        stoneButton.setSelected(selectedSubtab == 2);
        goldButton.setSelected(selectedSubtab == 3);
    }

    @Override
    public final void onClick(View v) {
        // The tag is the pack type id string, so tapping iron parses "1002" to 1002, which
        // selectSubtab maps to index 1.
        int subtab = Integer.valueOf((String) v.getTag());
        selectSubtab(subtab);
    }

    // Accepts either a subtab index (0-3) or a resource pack type id (1001-1004)
    public final void selectSubtab(int subtab) {
        // Index and type id share each case, so both 2 and 1003 select stone. Any other value
        // changes nothing.
        switch (subtab) {
            case 0:
            case 1001:
                selectedSubtab = 0;
                updateSubtabButtons();
                adapter.setPacks(model.getWoodPacks());
                break;
            case 1:
            case 1002:
                selectedSubtab = 1;
                updateSubtabButtons();
                adapter.setPacks(model.getIronPacks());
                break;
            case 2:
            case 1003:
                selectedSubtab = 2;
                updateSubtabButtons();
                adapter.setPacks(model.getStonePacks());
                break;
            case 3:
            case 1004:
                selectedSubtab = 3;
                updateSubtabButtons();
                adapter.setPacks(model.getGoldPacks());
                break;
            default:
        }
    }

    /**
     * Lists the current pack array one row per pack. Each buy button reports back through the
     * fragment reference given at construction.
     */
    public static final class ResourceAdapter extends RecyclerView.Adapter<ResourceViewHolder> {

        public final ResourceFragmentRef purchaseListener;
        public BMResourceEntity.ResourcePack[] packs;
        public LayoutInflater inflater;

        ResourceAdapter(ResourceFragmentRef purchaseListener, LayoutInflater inflater) {
            this.purchaseListener = purchaseListener;
            this.inflater = inflater;
        }

        public void setPacks(BMResourceEntity.ResourcePack[] packs) {
            this.packs = packs;
            // The whole list is rebound because the array is swapped wholesale on every subtab
            // change.
            notifyDataSetChanged();
        }

        @Override
        public final ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.bm_recource_tab_item, parent, false);
            return new ResourceViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(ResourceViewHolder holder, int position) {
            BMResourceEntity.ResourcePack pack = packs[position];
            ImageView flag = holder.itemImage;
            View divider = holder.divider;
            int resourceFlag;
            // The row flag follows the pack's own type id. An unknown type gets resource 0 and so
            // shows no image.
            switch (pack.type) {
                case 1001:
                    resourceFlag = R.drawable.resource_flag_wood;
                    break;
                case 1002:
                    resourceFlag = R.drawable.resource_flag_iron;
                    break;
                case 1003:
                    resourceFlag = R.drawable.resource_flag_stone;
                    break;
                case 1004:
                    resourceFlag = R.drawable.resource_flag_gold;
                    break;
                default:
                    resourceFlag = 0;
            }
            flag.setImageResource(resourceFlag);
            holder.quantityText.setText(NumberUtils.wholeFormat.format(pack.getItemQuantity()));
            holder.priceText.setText(NumberUtils.wholeFormat.format(Integer.valueOf(pack.getDiamondsCost())));
            // A fresh listener is attached on every bind so a recycled row buys the pack it now
            // shows.
            holder.buyButton.setOnClickListener(new ResourcePackClickListener(this, pack));
            // Only the last row hides its divider. Both branches set visibility because recycled
            // holders keep their previous state.
            if (position == getItemCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public final int getItemCount() {
            // A null pack array, as before any subtab is selected, gives an empty list.
            return packs != null ? packs.length : 0;
        }
    }

    /**
     * Caches the views of one pack row so binding does no lookups.
     */
    public static final class ResourceViewHolder extends RecyclerView.ViewHolder {

        public final ImageView itemImage;
        public final TextView quantityText;
        public final TextView priceText;
        public final IOButton buyButton;
        public final View divider;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            itemImage = (ImageView) itemView.findViewById(R.id.item_img);
            quantityText = (TextView) itemView.findViewById(R.id.quantity_visual);
            buyButton = (IOButton) itemView.findViewById(R.id.buy);
            priceText = (TextView) itemView.findViewById(R.id.price);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

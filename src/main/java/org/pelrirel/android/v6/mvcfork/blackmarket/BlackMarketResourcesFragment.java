/*
 * Lists diamond-priced resource packs in four subtabs (wood, iron, stone, gold) and asks
 * ShopPacksController to buy one when the balance covers it. onChildLayoutReady builds the
 * recycler, the ResourcesAdapter and the subtab buttons. onRefreshUi sends the balance and the
 * daily purchase counts to the parent BlackMarketTabHost, then reloads the current tab. Subtab
 * clicks and the stored currentTab both go through selectTab, which maps either form of tab id to
 * an index and hands the matching pack array to the adapter. A row's buy button calls back into
 * the fragment, which checks the balance before disabling input and calling the controller.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvcfork.shop.ShopPacksController;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMResourceEntity.ResourcePack;
import org.pelrirel.android.v6.util.NumberFormatter;

public class BlackMarketResourcesFragment extends TabFragment<BMResourceEntity, ShopPacksController> implements View.OnClickListener {
	private LinearLayout subtabHolder;
	private RecyclerView shopRecycler;
	private LayoutInflater inflater;

	private View woodTab;
	private View ironTab;
	private View stoneTab;
	private View goldTab;

	private ResourcesAdapter resourcesAdapter;

	/**
	 * Index 0 to 3 for wood, iron, stone and gold. attachTo resets it to 0, and onRefreshUi
	 * replays it.
	 */
	private int currentTab;

	public final boolean isDefaultHandlingEnabled() {
		return false;
	}

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.black_m_item_tab_layout;
	}

	@Override
	public final void onChildLayoutReady(View childRoot) {
		super.onChildLayoutReady(childRoot);

		if (viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
					viewAndFooterBackgroundContainer.getPaddingRight(), viewAndFooterBackgroundContainer.getPaddingBottom());
		}

		subtabHolder = (LinearLayout) childRoot.findViewById(R.id.subtab_holder);
		// A weight sum of 4 matches the four subtab buttons added below.
		subtabHolder.setWeightSum(4);

		shopRecycler = (RecyclerView) childRoot.findViewById(R.id.shop_recycler);
		shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		final FragmentActivity activity = getActivity();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The balance is checked locally: with 40 diamonds, a pack costing 40 is bought and one
		// costing 41 goes to showNotEnoughDiamonds. disableLayout keeps input off until the next
		// onRefreshUi calls enableLayout.
		resourcesAdapter = new ResourcesAdapter(null, inflater, new ResourceBuyListener() {
			@Override
			public void onBuyClicked(ResourcePack pack) {
				if (model.availableDiamonds >= pack.diamondsCost) {
					disableLayout();
					controller.buyResourcePack(pack.type, pack.itemQuantity);
				} else {
					showNotEnoughDiamonds(model.availableDiamonds, pack.diamondsCost);
				}
			}
		});
		shopRecycler.setAdapter(resourcesAdapter);

		// The tags are the type codes 1001 to 1004, the same codes onBindViewHolder reads from
		// ResourcePack.type. Buttons are created only while the holder is empty.
		if (subtabHolder.getChildCount() == 0) {
			woodTab = BlackMarketTabHost.createSubTabButton(activity, subtabHolder, "1001", getString(R.string.black_market_subtab_wood), this);
			ironTab = BlackMarketTabHost.createSubTabButton(activity, subtabHolder, "1002", getString(R.string.black_market_subtab_iron), this);
			stoneTab = BlackMarketTabHost.createSubTabButton(activity, subtabHolder, "1003", getString(R.string.black_market_subtab_stone), this);
			goldTab = BlackMarketTabHost.createSubTabButton(activity, subtabHolder, "1004", getString(R.string.black_market_subtab_gold), this);
		}
	}

	@Override
	public final void onRefreshUi() {
		BlackMarketTabHost parentTabHost = (BlackMarketTabHost) getParentFragment();
		parentTabHost.setDiamondsCount(model.availableDiamonds);
		// Unlike the healer tab, this tab shows the purchase limit, comparing today's count with
		// the daily limit.
		parentTabHost.setPurchaseLimitVisibility(View.VISIBLE);
		parentTabHost.updateMaxPurchases(model.todayPurchasesCount, model.dailyLimitPurchasesCount);

		// Reloads the current tab's packs from the refreshed model.
		selectTab(currentTab);

		enableLayout();
	}

	@Override
	public void onClick(View v) {
		// Tags parse to 1001 to 1004, which selectTab accepts alongside plain indexes.
		// Integer.valueOf throws on a non-numeric tag.
		String tag = (String) v.getTag();
		int selectedTab = Integer.valueOf(tag);
		selectTab(selectedTab);
	}

	/**
	 * A clicked tag code (1001 to 1004) and a stored index (0 to 3) lead to the same tab; for
	 * example, 1003 and 2 both load stonePacks. Any other value changes nothing.
	 */
	private void selectTab(int selectedTab) {
		switch (selectedTab) {
			case 1001:
			case 0: {
				currentTab = 0;
				updateTabSelection();
				resourcesAdapter.setPacks(model.woodPacks);
				break;
			}
			case 1002:
			case 1: {
				currentTab = 1;
				updateTabSelection();
				resourcesAdapter.setPacks(model.ironPacks);
				break;
			}
			case 1003:
			case 2: {
				currentTab = 2;
				updateTabSelection();
				resourcesAdapter.setPacks(model.stonePacks);
				break;
			}
			case 1004:
			case 3: {
				currentTab = 3;
				updateTabSelection();
				resourcesAdapter.setPacks(model.goldPacks);
				break;
			}
		}
	}

	/**
	 * Exactly one of the four tabs is marked selected. Unlike the healer tabs, the selected one
	 * stays enabled, so clicking it again only reloads the same packs.
	 */
	private void updateTabSelection() {
		woodTab.setSelected(currentTab == 0);
		ironTab.setSelected(currentTab == 1);
		stoneTab.setSelected(currentTab == 2);
		goldTab.setSelected(currentTab == 3);
	}

	@Override
	public final void attachTo(Bundle popupArgs, PopupView<? extends Serializable, ? extends Controller> parentPopup) {
		super.attachTo(popupArgs, parentPopup);
		// Every attach starts on the wood tab.
		currentTab = 0;
	}

	interface ResourceBuyListener {
		void onBuyClicked(ResourcePack pack);
	}

	/**
	 * Shows one row per ResourcePack. It keeps no selection state, so setPacks only swaps the
	 * array and redraws.
	 */
	private final static class ResourcesAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;
		private ResourcePack[] packs = null;
		ResourceBuyListener listener;

		public ResourcesAdapter(ResourcePack[] packs, LayoutInflater inflater, ResourceBuyListener onBuyResourceListener) {
			this.inflater = inflater;
			listener = onBuyResourceListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemLayout = inflater.inflate(R.layout.bm_recource_tab_item, parent, false);
			return new ResourceViewHolder(itemLayout);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder genRow, final int position) {
			ResourceViewHolder holder = (ResourceViewHolder) genRow;
			final ResourcePack pack = packs[position];

			int imgResource = 0;

			// The icon follows the pack's own type code; any other code leaves imgResource at 0.
			switch (pack.type) {
				case 1001:
					imgResource = R.drawable.resource_flag_wood;
					break;
				case 1002:
					imgResource = R.drawable.resource_flag_iron;
					break;
				case 1003:
					imgResource = R.drawable.resource_flag_stone;
					break;
				case 1004:
					imgResource = R.drawable.resource_flag_gold;
					break;
			}

			holder.itemImage.setImageResource(imgResource);

			holder.quantityView.setText(NumberFormatter.formatObject(pack.quantityVisual));

			holder.priceView.setText(NumberFormatter.formatObject(pack.diamondsCost));

			// The listener captures the pack from this bind, so a recycled row always buys the
			// pack it currently shows.
			holder.buyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onBuyClicked(pack);
					}
				}
			});

			// The last row hides its divider.
			if (position == getItemCount() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			// A null array, as before the first setPacks, shows no rows.
			return packs != null ? packs.length : 0;
		}

		public final void setPacks(ResourcePack[] packs) {
			this.packs = packs;
			notifyDataSetChanged();
		}
	}

	private final static class ResourceViewHolder extends RecyclerView.ViewHolder {
		public ImageView itemImage;
		public TextView quantityView;
		public IOButton buyButton;
		public TextView priceView;
		public View divider;

		public ResourceViewHolder(View itemView) {
			super(itemView);
			itemImage = (ImageView) itemView.findViewById(R.id.item_img);
			quantityView = (TextView) itemView.findViewById(R.id.quantity_visual);
			buyButton = (IOButton) itemView.findViewById(R.id.buy);
			priceView = (TextView) itemView.findViewById(R.id.price);
			divider = itemView.findViewById(R.id.divider);
		}
	}
}

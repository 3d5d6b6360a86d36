/*
 * Shows the black-market unit shop: five subtabs (infantry, cavalry, archers, siege, spy) each
 * fill one RecyclerView with unit packs from the model, and every row has a slider that sets how
 * many of that pack to buy. Slider counts live in the adapter's SparseIntArray, keyed by row
 * position, and feed both the footer total and the buy request. Tapping buy keeps only counts
 * above zero and sends them with the current tab's type string to the async shop service. Each
 * later refresh rebinds the current tab and, when the model holds a last purchase, shows or
 * updates a dialog for using the bought items.
 */
package app.blackmarket;

import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;

import app.drawable.WeakCallbackBitmapDrawable;
import app.items.UseItemsDialog;
import app.mvc.view.TabChild;
import app.mvc.view.TabChildFragment;
import app.shop.purchase.ImperialItemUser;
import app.shop.purchase.ShopResultCallbackB;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMUnitsEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class BlackMarketUnitsFragment2 extends TabChildFragment<BMUnitsEntity, ImperialItemUser> implements View.OnClickListener {
	public LinearLayout subtabHolder;
	public RecyclerView shopRecycler;
	public TextView totalPriceView;
	public UnitsAdapter adapter;
	public int selectedTab;

	public Button infantryTab;
	public Button cavalryTab;
	public Button archersTab;
	public Button siegeTab;
	public Button spyTab;

	public BlackMarketUnitsFragment2() {
		// The footer layout must be set before the base class builds its views, so it is assigned
		// in the constructor.
		baseFooterLayout = R.layout.black_market_units_footer;
	}

	// Gives the listeners outside this class access to the protected model and controller.
	public static Serializable modelOf(BlackMarketUnitsFragment2 fragment) {
		return fragment.model;
	}

	public static Presenter controllerOf(BlackMarketUnitsFragment2 fragment) {
		return (Presenter) fragment.controller;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		if (viewAndFooterBackgroundContainer != null) {
			// Zeroes only the top padding of the shared container and keeps the other three sides.
			viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0, viewAndFooterBackgroundContainer.getPaddingRight(),
					viewAndFooterBackgroundContainer.getPaddingBottom());
		}
		ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
		subtabHolder = (LinearLayout) v.findViewById(R.id.subtab_holder);
		// Weight sum of 5 matches the five subtab buttons added below.
		subtabHolder.setWeightSum(5);
		shopRecycler = (RecyclerView) v.findViewById(R.id.shop_recycler);
		shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter = new UnitsAdapter();
		// The adapter starts with no units, so getItemCount returns 0 until selectTab calls
		// setUnits.
		adapter.units = null;
		adapter.inflater = inflater;
		adapter.budget = 0;
		adapter.selectedCounts = new SparseIntArray();
		adapter.owner = this;
		shopRecycler.setAdapter(adapter);
		// Buttons are only created when the holder is empty, so a second layout pass does not add
		// a duplicate row; each button's tag is its index as a string, which onClick parses back
		// into a tab number.
		if (subtabHolder.getChildCount() == 0) {
			int infantry = 0;
			infantryTab = BlackMarketFragment.createTabButton(getActivity(), subtabHolder, String.valueOf(infantry), getString(R.string.black_market_subtab_infantry), this, R.dimen.dp1);
			infantryTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			infantryTab.setMaxLines(2);
			infantryTab.setMinLines(2);
			infantryTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			infantryTab.setMarqueeRepeatLimit(-1);

			int cavalry = 1;
			cavalryTab = BlackMarketFragment.createTabButton(getActivity(), subtabHolder, String.valueOf(cavalry), getString(R.string.black_market_subtab_cavalry), this, R.dimen.dp1);
			cavalryTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			cavalryTab.setMaxLines(2);
			cavalryTab.setMinLines(2);
			cavalryTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			cavalryTab.setMarqueeRepeatLimit(-1);
			int archers = 2;
			archersTab = BlackMarketFragment.createTabButton(getActivity(), subtabHolder, String.valueOf(archers), getString(R.string.black_market_subtab_archers), this, R.dimen.dp1);
			archersTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			archersTab.setMaxLines(2);
			archersTab.setMinLines(2);
			archersTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			archersTab.setMarqueeRepeatLimit(-1);
			int siege = 3;
			siegeTab = BlackMarketFragment.createTabButton(getActivity(), subtabHolder, String.valueOf(siege), getString(R.string.black_market_subtab_siege), this, R.dimen.dp1);
			siegeTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			siegeTab.setMaxLines(2);
			siegeTab.setMinLines(2);
			siegeTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			siegeTab.setMarqueeRepeatLimit(-1);
			int spy = 4;
			spyTab = BlackMarketFragment.createTabButton(getActivity(), subtabHolder, String.valueOf(spy), getString(R.string.black_market_subtab_spy), this, R.dimen.dp1);
			spyTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			spyTab.setMaxLines(2);
			spyTab.setMinLines(2);
			spyTab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			spyTab.setMarqueeRepeatLimit(-1);

		}

		Button buyButton = (Button) v.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		totalPriceView = (TextView) v.findViewById(R.id.total_price);
	}

	@Override
	public final int getViewId() {
		return R.layout.black_m_item_tab_layout;
	}

	@Override
	public final void onTabSwitched(Bundle bundle, TabChild<? extends Serializable, ? extends Presenter> viewController) {
		// Switching back to this tab always reopens infantry and clears the stored purchase, so
		// the use-items dialog does not show again for an old purchase.
		selectedTab = 0;
		if (model != null) {
			model.setLastPurchase(null);
		}
	}

	@Override
	public final void onRefreshUi() {
		BlackMarketFragment parentFragment = (BlackMarketFragment) BlackMarketUnitsFragment2.this.getParentFragment();
		parentFragment.setDiamondsCount(model.availableDiamonds);
		parentFragment.setTitleDividerVisibility(View.VISIBLE);
		parentFragment.setMaxPurchasesText(model.todayPurchasesCount, model.dailyLimitPurchasesCount);
		// Re-selecting the current tab reloads the unit list, which also clears every slider
		// count.
		selectTab(selectedTab);
		enableLayout();
		if (model != null && model.getLastPurchase() != null && model.getLastPurchase().size() > 0) {
			final int vc = model.getLastPurchase().size();
			// The dialog stays open after an item is used only when more than one item was bought.
			final boolean keepOpen = vc > 1;
			final ImperialItem[] use = model.getLastPurchase().toArray(new ImperialItem[vc]);
			// The tag matches the one used when the dialog is shown below, so a refresh reuses an
			// open dialog instead of stacking a new one.
			Fragment fragment = getChildFragmentManager().findFragmentByTag("UseImperialItemsDialog");
			if (fragment != null) {
				UseItemsDialog dialog = (UseItemsDialog) fragment;
				if (!model.G()) {
					dialog.keepOpenOnUseItem = keepOpen;
					dialog.setItems(use);
				} else {
					dialog.dismissAllowingStateLoss();
				}
			} else {
				UseItemsDialog dialog = UseItemsDialog.newInstance(use, new UseItemListener2(this), R.string.use_item);
				dialog.keepOpenOnUseItem = keepOpen;
				dialog.show(getChildFragmentManager(), "UseImperialItemsDialog");
			}
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final boolean isStateTransitionEnabled() {
		return false;
	}

	public final void updateBuyState(int total) {
		// A total below the balance passes false and anything equal or above passes true; for
		// example a total of 100 with 100 diamonds passes true.
		if (total < model.availableDiamonds) {
			((BlackMarketFragment) getParentFragment()).setDiamondsColor(false);
		} else {
			((BlackMarketFragment) getParentFragment()).setDiamondsColor(true);
		}
	}

	/**
	 * An index outside 0 to 4 leaves the tab and the list unchanged but still recomputes the
	 * total.
	 */
	public final void selectTab(int tab) {
		switch (tab) {
			case 0:
				selectedTab = 0;
				updateTabStates();
				adapter.setUnits(model.infantry, model.availableDiamonds);
				break;
			case 1:
				selectedTab = 1;
				updateTabStates();
				adapter.setUnits(model.cavalry, model.availableDiamonds);
				break;
			case 2:
				selectedTab = 2;
				updateTabStates();
				adapter.setUnits(model.archers, model.availableDiamonds);
				break;
			case 3:
				selectedTab = 3;
				updateTabStates();
				adapter.setUnits(model.siege, model.availableDiamonds);
				break;
			case 4:
				selectedTab = 4;
				updateTabStates();
				adapter.setUnits(model.spy, model.availableDiamonds);
				break;
		}
		// setUnits has just cleared the counts, so after a real tab change this total is 0.
		int p = adapter.getTotalPrice();
		totalPriceView.setText(NumberUtils.wholeFormat.format(p));
		updateBuyState(p);
	}

	public final void updateTabStates() {
		// The active tab's button is disabled as well as selected, so tapping it again does
		// nothing.
		infantryTab.setEnabled(selectedTab != 0);
		cavalryTab.setEnabled(selectedTab != 1);
		archersTab.setEnabled(selectedTab != 2);
		siegeTab.setEnabled(selectedTab != 3);
		spyTab.setEnabled(selectedTab != 4);
		infantryTab.setSelected(selectedTab == 0);
		cavalryTab.setSelected(selectedTab == 1);
		archersTab.setSelected(selectedTab == 2);
		siegeTab.setSelected(selectedTab == 3);
		spyTab.setSelected(selectedTab == 4);
	}

	public static final class UnitsAdapter extends RecyclerView.Adapter {
		/**
		 * Row positions index into this array and are the keys of selectedCounts, so the two must
		 * always be replaced together.
		 */
		public UnitPack[] units;
		public LayoutInflater inflater;
		public SparseIntArray selectedCounts;
		public int budget;
		public BlackMarketUnitsFragment2 owner;

		public final void setUnits(UnitPack[] packs, int b) {
			this.units = packs;
			// Counts are keyed by position, so they are cleared whenever the array changes;
			// otherwise they would point at rows of the new array.
			selectedCounts.clear();
			budget = b;
			notifyDataSetChanged();
		}

		/**
		 * Sums price times count over every stored entry; for example counts {0:3, 2:0} with a
		 * price of 5 at row 0 give 15.
		 */
		public final int getTotalPrice() {
			int price = 0;
			SparseIntArray counts = selectedCounts;
			boolean c = false;
			for (int i = 0; i < counts.size(); i++) {
				int key = counts.keyAt(i);
				int val = counts.get(key);
				if (val > 0) {
					c = true;
				}
				// Entries with a count of 0 add nothing here but still exist in the map.
				price += units[key].getPrice() * val;
			}
			// a non-empty selection never costs less than 1
			if (price == 0 && c) {
				price = 1;
			}
			return price;
		}

		@Override
		public final int getItemCount() {
			// A null unit array shows as an empty list.
			return units != null ? units.length : 0;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = inflater.inflate(R.layout.bm_units_item, parent, false);
			return new UnitViewHolder(v);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			UnitViewHolder view = (UnitViewHolder) holder;
			UnitPack p = units[position];

			view.unitImage.setImageDrawable(new WeakCallbackBitmapDrawable(view.unitImage.getContext().getResources(),
					BitmapLoader.getUnitBitmap(p.getType(), false)));
			view.unitImage.setOnClickListener(new UnitInfoClickListener2(this, p));
			view.unitName.setText(p.getName());

			// The old listener is removed before the value is set, so a recycled holder cannot
			// write this row's value into another row's count.
			view.slider.setOnSliderValueChangedListener(null);
			view.slider.setMaxValue(p.e());
			// SparseIntArray.get returns 0 for a position with no entry, so untouched rows start
			// at zero.
			view.slider.setValue(selectedCounts.get(position));
			view.slider.setOnSliderValueChangedListener(new SliderValueListener(this, position, p, view));
			// The row price is the count times g(), cut to an int and raised to 1 when the count
			// is above zero but the product truncates to 0.
			int boundPrice = (int) (selectedCounts.get(position) * units[position].g());
			if (selectedCounts.get(position) != 0 && boundPrice == 0) {
				boundPrice = 1;
			}
			view.unitPrice.setText(NumberUtils.wholeFormat.format(boundPrice));

			// Only the last row hides its divider.
			if (position == getItemCount() - 1) {
				view.divider.setVisibility(View.GONE);
			} else {
				view.divider.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Looks up the row's child views once, so binding does not search the layout again.
	 */
	public static final class UnitViewHolder extends RecyclerView.ViewHolder {

		public final TextView unitName;
		public final ImageView unitImage;
		public final TextView unitPrice;
		public final CustomSliderCompact slider;
		public final View divider;

		public UnitViewHolder(View itemView) {
			super(itemView);
			unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
			unitName = (TextView) itemView.findViewById(R.id.unit_name);
			unitPrice = (TextView) itemView.findViewById(R.id.unit_price);
			slider = (CustomSliderCompact) itemView.findViewById(R.id.unit_slider);
			divider = itemView.findViewById(R.id.divider);
		}
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.buy_button) {
			UnitsAdapter adapter = this.adapter;
			if (adapter != null) {
				SparseIntArray unitss = adapter.selectedCounts;
				ImperialItemsAsyncService.UnitParam[] params = null;
				// One parameter is built per stored entry, including entries whose slider went
				// back to 0; those are filtered out below.
				if (unitss.size() > 0) {
					params = new ImperialItemsAsyncService.UnitParam[unitss.size()];
					for (int i = 0; i < unitss.size(); i++) {
						int key = unitss.keyAt(i);
						int val = unitss.get(key);
						// The key is a row position, so the pack comes from the adapter's current
						// unit array.
						UnitPack pack = adapter.units[key];
						ImperialItemsAsyncService.UnitParam param = new ImperialItemsAsyncService.UnitParam();
						param.setCount(val);
						param.setType(pack.getType());
						params[i] = param;
					}
				}
				if (params != null) {
					int price = this.adapter.getTotalPrice();
					{
						// A zero total means nothing is selected, so an error toast is shown and
						// no request is sent.
						if (price == 0) {
							showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
						} else if (model.availableDiamonds >= price) {
							// The layout is disabled before the request starts; onRefreshUi
							// enables it again.
							disableLayout();
							ArrayList<ImperialItemsAsyncService.UnitParam> list = new ArrayList<>();
							for (ImperialItemsAsyncService.UnitParam p : params) {
								if (p.getCount() > 0) {
									list.add(p);
								}
							}
							// If every entry has a zero count, the layout is enabled again and the
							// same error toast is shown as for an empty selection.
							if (list.size() > 0) {
								BasePresenter presenter = controller;
								String type = "";
								// The service receives the selected tab as a type string; any
								// index outside 0 to 4 leaves it empty.
								switch (selectedTab) {
									case 0:
										type = "infantry";
										break;
									case 1:
										type = "cavalry";
										break;
									case 2:
										type = "archers";
										break;
									case 3:
										type = "siege";
										break;
									case 4:
										type = "spy";
										break;

								}
								AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
										new ShopResultCallbackB(presenter.callback)).buyUnitsPack(type, list);
							} else {
								enableLayout();
								showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
							}
						} else {
							showNotEnoughDiamonds(price, model.availableDiamonds);
						}
					}
				} else {
					showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
				}
			}
		} else {
			// Any click other than buy comes from a subtab button, whose string tag holds its tab
			// index.
			final String tag = (String) v.getTag();
			selectTab(Integer.valueOf(tag));
		}
	}

}

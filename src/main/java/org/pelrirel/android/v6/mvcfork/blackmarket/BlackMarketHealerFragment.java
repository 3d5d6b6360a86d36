/*
 * A tab page of a shop dialog where the player picks, with one slider per row, how many of each
 * unit to heal for diamonds, for either the attack or the defence army. The fragment reads its
 * model (unit lists, diamond balance, info texts) into a nested RecyclerView adapter, which keeps
 * the chosen count per row and caps each slider so the running total fits the balance. Every
 * slider change calls back into the fragment through UnitsListener, which updates the total label
 * and the parent host's spent-diamonds colour. The buy button checks the selection and the
 * balance, then hands the non-zero counts and the pack name to the controller.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.CustomSliderCompact;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService.UnitParam;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvcfork.shop.ShopPacksController;
import org.pelrirel.android.v6.mvcfork.entity.shop.BMHealerEntity;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Holds the index of the visible sub-tab: 0 is attack, 1 is defence, and that index picks both the
 * unit list and the pack name sent on purchase.
 */
public class BlackMarketHealerFragment extends TabFragment<BMHealerEntity, ShopPacksController> implements View.OnClickListener {
	private LinearLayout subtabHolder;
	private RecyclerView shopRecycler;
	private LayoutInflater inflater;

	private TextView priceInfoView;
	private TextView totalPriceView;
	private TextView emptyView;

	private Button attackButton;
	private Button defenceButton;
	private Button buyButton;

	private UnitsAdapter unitsAdapter;

	private int currentTab;

	public final boolean isDefaultHandlingEnabled() {
		return false;
	}

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	public BlackMarketHealerFragment() {
		// Sets the footer layout before the base class inflates it, so the buy button, total and
		// info views found later come from that footer.
		baseFooterLayout = R.layout.black_market_units_footer;
	}

	@Override
	public final int getViewId() {
		return R.layout.black_m_item_tab_layout;
	}

	@Override
	public final void onChildLayoutReady(View childRoot) {
		super.onChildLayoutReady(childRoot);

		// Removes only the top padding of the container and keeps its other three sides.
		if (viewAndFooterBackgroundContainer != null) {
			viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0,
					viewAndFooterBackgroundContainer.getPaddingRight(), viewAndFooterBackgroundContainer.getPaddingBottom());
		}

		subtabHolder = (LinearLayout) childRoot.findViewById(R.id.subtab_holder);

		shopRecycler = (RecyclerView) childRoot.findViewById(R.id.shop_recycler);
		shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		final FragmentActivity activity = getActivity();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		emptyView = (TextView) childRoot.findViewById(R.id.empty_view);
		// The adapter starts with no units, so the empty view shows until selectTab supplies a
		// list from the model.
		unitsAdapter = new UnitsAdapter(null, inflater, 0, new UnitsListener() {
			@Override
			public void onTotalChanged(UnitsAdapter adapter) {
				// The listener can fire before totalPriceView is assigned further down, and the
				// null check skips the update in that case.
				if (totalPriceView != null) {
					int total = adapter.getTotalPrice();
					totalPriceView.setText(NumberFormatter.formatObject(total));
					updateTotal(total);
				}
			}

			@Override
			public void onUnitClicked(UnitPack unit) {
				showUnitInfo(unit);
			}
		}, emptyView);
		shopRecycler.setAdapter(unitsAdapter);

		// Creates the two sub-tab buttons only when the holder is still empty, so calling this
		// again does not add duplicates; their tags "0" and "1" are what onClick parses back into
		// a tab index.
		if (subtabHolder.getChildCount() == 0) {
			attackButton = BlackMarketTabHost.createSubTabButton(activity, subtabHolder, String.valueOf(0), getString(R.string.black_market_subtab_attack), this);
			defenceButton = BlackMarketTabHost.createSubTabButton(activity, subtabHolder, String.valueOf(1), getString(R.string.black_market_subtab_defence), this);
		}

		buyButton = (Button) childRoot.findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		totalPriceView = (TextView) childRoot.findViewById(R.id.total_price);
		priceInfoView = (TextView) childRoot.findViewById(R.id.price_info);
		priceInfoView.setText("");
	}

	@Override
	public final void onRefreshUi() {
		// Needs the parent fragment to be a BlackMarketTabHost; the cast throws if the fragment is
		// hosted anywhere else.
		BlackMarketTabHost parentTabHost = (BlackMarketTabHost) getParentFragment();
		parentTabHost.setDiamondsCount(model.availableDiamonds);
		parentTabHost.setPurchaseLimitVisibility(View.GONE);

		// Re-selects the current tab, which reloads the rows from the fresh model and therefore
		// clears any counts the player had chosen.
		selectTab(currentTab);

		emptyView.setText(model.noArmyToHealMessage);
		enableLayout();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buy_button) {
			if (unitsAdapter != null) {
				// getSelectedUnits returns null when no slider has been touched, and that case
				// takes the same error toast as an empty array.
				ImperialItemsAsyncService.UnitParam[] units = unitsAdapter.getSelectedUnits();
				if (units != null && units.length > 0) {
					int total = unitsAdapter.getTotalPrice();
					// A total of 0 means every touched slider went back to zero; the adapter
					// reports at least 1 for any non-zero choice, however cheap.
					if (total == 0) {
						showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
					} else if (model.availableDiamonds >= total) {
						// Disables the layout before the controller call so the player cannot buy
						// twice; it is enabled again only by onRefreshUi or when nothing is left
						// to send.
						disableLayout();
						ArrayList<ImperialItemsAsyncService.UnitParam> params = new ArrayList<>();
						// Drops rows whose slider was moved and then returned to 0, since the
						// adapter keeps those as explicit zero entries.
						for (ImperialItemsAsyncService.UnitParam u : units) {
							if (u.getCount() > 0) {
								params.add(u);
							}
						}
						if (params.size() > 0) {
							String pack = "";
							// Any tab index other than 0 or 1 would send an empty pack name.
							switch (currentTab) {
								case 0:
									pack = "attack";
									break;
								case 1:
									pack = "defence";
									break;
							}
							controller.buyHealerPack(pack, params);
						} else {
							enableLayout();
							showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
						}
					} else {
						showNotEnoughDiamonds(model.availableDiamonds, total);
					}
				} else {
					showImageToast(getString(R.string.no_selected_units_error), R.drawable.img_system_messages_negative, 0);
				}
			}
		} else {
			// Every other click comes from a sub-tab button, whose String tag holds the tab index.
			String tag = (String) v.getTag();
			int selectedTab = Integer.valueOf(tag);
			selectTab(selectedTab);
		}
	}

	private void selectTab(int selectedTab) {
		switch (selectedTab) {
			case 0: {
				currentTab = 0;

				updateTabButtons();
				// setUnits clears all chosen counts, so switching tabs always starts the new list
				// with a total of 0.
				unitsAdapter.setUnits(model.attackUnits, model.availableDiamonds);
				priceInfoView.setText(model.healInfoAttack);

				break;
			}
			case 1: {
				currentTab = 1;

				updateTabButtons();
				unitsAdapter.setUnits(model.defenceUnits, model.availableDiamonds);
				priceInfoView.setText(model.healInfoDefence);

				break;
			}
		}


		// Runs even for an unknown index, so the total label and colour always match the adapter.
		int total = unitsAdapter.getTotalPrice();
		totalPriceView.setText(NumberFormatter.formatObject(total));
		updateTotal(total);
	}

	private void updateTotal(int total) {
		BlackMarketTabHost parentTabHost = (BlackMarketTabHost) getParentFragment();
		// The spent colour turns on when the total equals or exceeds the balance, for example a
		// total of 100 with 100 diamonds.
		parentTabHost.setDiamondsSpentColor(total >= model.availableDiamonds);
	}

	private void updateTabButtons() {
		// The active tab's button is disabled as well as selected, so clicking it again cannot
		// reload and reset its list.
		attackButton.setEnabled(currentTab != 0);
		defenceButton.setEnabled(currentTab != 1);

		attackButton.setSelected(currentTab == 0);
		defenceButton.setSelected(currentTab == 1);
	}

	protected final void showUnitInfo(UnitPack unit) {
		// Stops the tab while the unit dialog is open; the close listener below starts it again,
		// so each dialog opening is paired with one restart.
		onTabStopped();

		Bundle args = new Bundle();
		args.putInt("layout_r_id", R.layout.base_info_dialog);
		args.putParcelable("item_icon_red_id", ImageUtil.getUnitImg(getContext(), unit.type, false));
		args.putString("title_txt", unit.name);
		args.putString("item_desc", unit.description);

		args.putString("item_unit_dialog_attack", LanguageUtils.formatText("%s", new Object[]{unit.attack}));
		args.putString("item_unit_dialog_hit_points", LanguageUtils.formatText("%s", new Object[]{unit.hitPoints}));
		args.putString("item_unit_dialog_speed", LanguageUtils.formatText("%s", new Object[]{unit.speed}));
		args.putString("item_unit_dialog_carrying_capacity", LanguageUtils.formatText("%s", new Object[]{unit.carryingCapacity}));
		args.putString("item_unit_dialog_pillage_strength", LanguageUtils.formatText("%s", new Object[]{unit.pillageStrength}));
		args.putString("item_unit_dialog_upkeep", LanguageUtils.formatText("%s", new Object[]{unit.upkeep}));


		UnitInfoDialog dialog = DialogFactory.createDialog(UnitInfoDialog.class, args, null);
		final FragmentManager fragmentManager = getFragmentManager();
		dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public void onClose() {
				onTabStarted();
			}
		});
		dialog.show(fragmentManager, "unit_info_dialog");
	}

	@Override
	public final void attachTo(Bundle popupArgs, PopupView<? extends Serializable, ? extends Controller> parentPopup) {
		super.attachTo(popupArgs, parentPopup);
		// Every new attachment opens on the attack tab, whichever tab was shown before.
		currentTab = 0;
	}

	/**
	 * Maps each row position to a chosen count in selectedCounts; keys are positions in the
	 * current units array, so they are only valid until setUnits replaces the array and clears the
	 * map.
	 */
	static final class UnitsAdapter extends RecyclerView.Adapter {
		private LayoutInflater inflater;
		UnitPack[] units = null;
		SparseIntArray selectedCounts;
		int availableDiamonds;
		/**
		 * Held weakly so the adapter does not keep the fragment's empty view alive.
		 */
		private WeakReference<View> emptyViewRef;
		UnitsListener listener;

		public UnitsAdapter(UnitPack[] units, LayoutInflater inflater, int availableDiamonds, UnitsListener listener, View emptyView) {
			this.inflater = inflater;
			this.availableDiamonds = 0;
			selectedCounts = new SparseIntArray();
			this.listener = listener;
			emptyViewRef = new WeakReference<>(emptyView);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemLayout = inflater.inflate(R.layout.bm_units_item, parent, false);
			return new UnitViewHolder(itemLayout);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			final UnitViewHolder h = (UnitViewHolder) holder;
			final UnitPack unit = units[position];

			Bitmap rawBitmap = ImageUtil.getUnitImg(h.unitImage.getContext(), unit.type, false);
			h.unitImage.setImageDrawable(new RecycleAwareBitmapDrawable(h.unitImage.getContext().getResources(), rawBitmap));

			h.unitImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onUnitClicked(unit);
					}
				}
			});

			h.unitName.setText(unit.name);

			// Removes the listener left by this holder's earlier row, which captured another
			// position, so setting the max and value for this row cannot write into that row's
			// count.
			h.unitSlider.setOnSliderValueChangedListener(null);
			h.unitSlider.setMaxValue(unit.maxToBuy);
			h.unitSlider.setValue(getSelectedCount(position));
			h.unitSlider.setOnSliderValueChangedListener(new CustomSlider.ValueChangedListener() {
				@Override
				public void onValueChanged(int value) {
					// Sums the cost of every row except this one, to find how many of this unit
					// the rest of the balance can still pay for.
					int leftOver = availableDiamonds;
					int sumSoFar = 0;
					boolean nonEmpty = false;
					for (int i = 0; i < selectedCounts.size(); ++i) {
						int unitIdx = selectedCounts.keyAt(i);
						if (unitIdx != position) {
							int count = selectedCounts.get(unitIdx);
							if (count > 0) {
								nonEmpty = true;
							}
							sumSoFar += count * units[unitIdx].price;
						}
					}

					// cap the selection to what the remaining diamonds can pay for
					int special = (sumSoFar == 0 && nonEmpty) ? 1 : sumSoFar;
					// For example, 100 diamonds, 40 used by other rows and a price of 15 give (100
					// − 40) / 15 = 4, so a slider moved to 6 is pushed back to 4.
					int maxPossible = (int) ((float) (leftOver - special) / (float) unit.price);
					if (value > maxPossible) {
						value = maxPossible;
						h.unitSlider.setValue(value);
					}

					// Stores the count even when it is 0, so a touched row stays in the map;
					// onClick filters those zeros out.
					selectedCounts.put(position, value);

					int finalPrice = (int) (value * unit.price);
					// A non-zero count whose price truncates to 0 is shown as costing 1, matching
					// the minimum used in the totals.
					if (value != 0 && finalPrice == 0) {
						finalPrice = 1;
					}

					h.unitPrice.setText(NumberFormatter.formatObject(finalPrice));

					if (listener != null) {
						listener.onTotalChanged(UnitsAdapter.this);
					}
				}
			});
			// Shows the price for the stored count when the row is bound, using the same minimum
			// of 1.
			int boundCount = getSelectedCount(position);
			int boundPrice = (int) (boundCount * units[position].price);
			if (boundCount != 0 && boundPrice == 0) {
				boundPrice = 1;
			}
			h.unitPrice.setText(NumberFormatter.formatObject(boundPrice));

			h.quantityView.setText(NumberFormatter.formatObject(unit.maxToBuy));

			// Hides the divider under the last row only.
			if (position == getItemCount() - 1) {
				h.divider.setVisibility(View.GONE);
			} else {
				h.divider.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			// Shows or hides the empty view as a side effect each time the RecyclerView asks for
			// the count, so it follows every setUnits call.
			View emptyView = emptyViewRef.get();
			if (units != null && units.length != 0) {
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
				return units.length;
			} else {
				if (emptyView != null) {
					emptyView.setVisibility(View.VISIBLE);
				}
				return 0;
			}
		}

		/**
		 * Replaces the list and resets every count, because the stored keys are positions in the
		 * old array.
		 */
		public final void setUnits(UnitPack[] units, int availableDiamonds) {
			this.units = units;
			selectedCounts.clear();
			this.availableDiamonds = availableDiamonds;
			notifyDataSetChanged();
		}

		private int getSelectedCount(int position) {
			// SparseIntArray returns 0 for a position the player has not touched.
			return selectedCounts.get(position);
		}

		/**
		 * Returns null when no row has been touched; otherwise one entry per touched row, in
		 * ascending position order, and zero counts included.
		 */
		public final UnitParam[] getSelectedUnits() {
			UnitPack[] originalUnits = units;
			UnitParam[] res = null;

			if (selectedCounts.size() > 0) {
				res = new ImperialItemsAsyncService.UnitParam[selectedCounts.size()];

				for (int i = 0; i < selectedCounts.size(); ++i) {
					int idx = selectedCounts.keyAt(i);
					int count = selectedCounts.get(idx);

					UnitPack unit = originalUnits[idx];
					UnitParam param = new ImperialItemsAsyncService.UnitParam();
					param.setCount(count);
					param.setType(unit.type);

					res[i] = param;
				}
			}
			return res;
		}

		/**
		 * Adds price times count over all touched rows; if some count is non-zero but the sum is
		 * 0, it returns 1 so that a real selection never reads as empty.
		 */
		public final int getTotalPrice() {
			int sumSoFar = 0;
			boolean nonEmpty = false;
			for (int i = 0; i < selectedCounts.size(); ++i) {
				int unitIdx = selectedCounts.keyAt(i);
				int count = selectedCounts.get(unitIdx);
				if (count > 0) {
					nonEmpty = true;
				}
				sumSoFar += units[unitIdx].price * count;
			}

			return (sumSoFar == 0 && nonEmpty) ? 1 : sumSoFar;
		}
	}

	/**
	 * Sends adapter events back to the fragment: a changed total after each slider move, and a tap
	 * on a unit image.
	 */
	interface UnitsListener {
		void onTotalChanged(UnitsAdapter adapter);

		void onUnitClicked(UnitPack unit);
	}

	static final class UnitViewHolder extends RecyclerView.ViewHolder {
		ImageView unitImage;
		TextView unitName;
		TextView unitPrice;
		TextView quantityView;
		CustomSliderCompact unitSlider;
		View divider;

		UnitViewHolder(View itemView) {
			super(itemView);
			unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
			unitName = (TextView) itemView.findViewById(R.id.unit_name);
			unitPrice = (TextView) itemView.findViewById(R.id.unit_price);
			unitSlider = (CustomSliderCompact) itemView.findViewById(R.id.unit_slider);
			divider = itemView.findViewById(R.id.divider);
			quantityView = (TextView) itemView.findViewById(R.id.quantity_visual);
			quantityView.setVisibility(View.VISIBLE);
			FrameLayout titleGroup = (FrameLayout) itemView.findViewById(R.id.title_group);
			// In right-to-left layouts the cross icon moves to the right of the name and the title
			// group keeps only its left padding; left-to-right does the mirror image.
			if (LanguageUtils.rightToLeft) {
				titleGroup.setPadding(titleGroup.getPaddingLeft(), 0, 0, 0);
				unitName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
			} else {
				titleGroup.setPadding(0, 0, titleGroup.getPaddingRight(), 0);
				unitName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cross, 0, 0, 0);
			}
		}
	}
}

/*
 * Fragment that lists a player's holdings in groups by kind, so the units passed in through params
 * can be moved to a garrison or to the field. onChildLayoutReady reads the units and creates the
 * button lists. loadItems builds one HoldingGroup per non-empty holdings array, and bindItemView
 * fills each row with a title, a grid of holding ImageButtons built by HoldingViewFactory, and a
 * group button. onViewSetup adds the two move buttons. Every button sends its clicks to the shared
 * HoldingsClickListener, which edits the selection kept here. moveSelectedHoldings then sends the
 * selected ids through the async service, and onResult re-enables the move buttons.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telvidex.CurrentMoveCallback;
import app.telvidex.TelviDexController;

import app.map.holdings.HoldingsController;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentHoldingsEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentMoveEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.Units;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.Unit;

public class TelviDexCurrentHoldingsView extends BaseListFragment implements HoldingsController.HoldingsResultListener {

	/**
	 * Built while this fragment is constructed, with the fragment as its target; every group,
	 * holding and move button registers this one instance.
	 */
	public final HoldingsClickListener clickListener = new HoldingsClickListener(
			this);

	/**
	 * ImageButtons, each tagged with its Holding and added whenever HoldingViewFactory inflates a
	 * new view, so one holding id can appear in more than one entry.
	 */
	public ArrayList holdingButtons;

	/**
	 * Group buttons, each tagged with its HoldingGroup; bindItemView adds one per bound row, and
	 * onRefreshUi empties the list.
	 */
	public ArrayList allButtons;
	/**
	 * The last clicked group or holding button; its tag is read as a Selectable to compare holding
	 * types.
	 */
	public View selectedButton;
	public Units[] units;
	public TextView garrisonText;
	public IOButton garrisonButton;
	public IOButton fieldButton;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// The "unitItems" array must be present in params. Its elements are copied one by one
		// because a Parcelable[] object cannot be cast to Units[] as a whole.
		Parcelable[] parcelableArray = params
				.getParcelableArray("unitItems");
		Units[] unitArray = new Units[parcelableArray.length];
		System.arraycopy(parcelableArray, 0, unitArray, 0,
				parcelableArray.length);
		units = unitArray;
		((TelviDexController) controller).telviDexCurrentHoldingsView = this;
		listView.setDividerHeight(0);
		// The lists are created here, so this has to run before any row is bound or any button is
		// clicked.
		holdingButtons = new ArrayList();
		allButtons = new ArrayList();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// bindItemView adds a group button for each row it binds, so the list is emptied on
		// refresh to keep stale buttons out of the relabeling loop.
		allButtons.clear();
	}

	@Override
	public final void onResult(Bundle bundle, Object result) {
		onLanguageChanged();
		if (result instanceof TelviDexCurrentMoveEntity) {
			showModelMessages((TelviDexCurrentMoveEntity) result);
			// These buttons were disabled by the click listener when the move was sent; they are
			// enabled again only for a move result.
			garrisonButton.setEnabled(true);
			fieldButton.setEnabled(true);
		}
	}

	/**
	 * Returns the selected holding buttons, keeping the first button for each holding id, in list
	 * order. For example, selected buttons with ids 7, 9, 7 give the first 7 button and the 9
	 * button. The do-while reads index 0 before it checks the size, so holdingButtons needs at
	 * least one entry.
	 */
	public final ArrayList getDistinctHoldingButtons() {
		ArrayList<ImageButton> distinct = new ArrayList<ImageButton>();
		int i = 0;
		do {
			ImageButton item = (ImageButton) holdingButtons.get(i);
			Holding holding = (Holding) item.getTag();
			int holdingId = holding.getId();

			if (holding.isSelected()) {
				boolean isDistinct = true;
				for (int j = 0; j < distinct.size(); j++) {
					ImageButton distinctButton = distinct.get(j);
					Holding distinctHolding = (Holding) distinctButton
							.getTag();
					int distinctHoldingId = distinctHolding.getId();
					if (holdingId == distinctHoldingId) {
						isDistinct = false;
						break;
					}
				}
				if (isDistinct) {
					distinct.add(item);
				}
			}
			i++;
		} while (i < holdingButtons.size());
		return distinct;
	}

	/**
	 * Clears both the button state and the Holding flags, and sets every group's allState back to
	 * 0; group labels are not touched here, because the click listener relabels them afterwards.
	 */
	public final void clearSelection() {
		int i;
		for (i = 0; i < holdingButtons.size(); i++) {
			ImageButton button = (ImageButton) holdingButtons.get(i);
			Holding holding = (Holding) button.getTag();
			button.setSelected(false);
			holding.setSelected(false);
		}
		for (i = 0; i < allButtons.size(); i++) {
			Button button = (Button) allButtons.get(i);
			HoldingGroup holdingGroup = (HoldingGroup) button.getTag();
			holdingGroup.allState = 0;
		}
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.textview_twocolumn_footer;
	}

	@Override
	public final Object[] loadItems() {
		TelviDexCurrentHoldingsEntity.ProvincesItem[] provinces;
		TelviDexCurrentHoldingsEntity.ColoniesItem[] colonies;
		TelviDexCurrentHoldingsEntity.MilitaryPostsItem[] militaryPosts;
		TelviDexCurrentHoldingsEntity.RallyPointsItem[] rallyPoints;
		TelviDexCurrentHoldingsEntity.CastlesItem[] castles;
		TelviDexCurrentHoldingsEntity.TradingPostItem[] tradingPosts;
		// An empty units array leaves this true, since the loop then finds no unit to rule trading
		// posts out.
		boolean shouldAddTradingPosts = true;
		ArrayList<HoldingGroup> holdingsArrayList = new ArrayList<HoldingGroup>();
		provinces = ((TelviDexCurrentHoldingsEntity) model)
				.getProvinces();
		colonies = ((TelviDexCurrentHoldingsEntity) model)
				.getColonies();
		militaryPosts = ((TelviDexCurrentHoldingsEntity) model)
				.getMilitaryPosts();
		rallyPoints = ((TelviDexCurrentHoldingsEntity) model)
				.getRallyPoints();
		castles = ((TelviDexCurrentHoldingsEntity) model)
				.getCastles();
		tradingPosts = ((TelviDexCurrentHoldingsEntity) model)
				.getTradingPosts();
		// The numbers become HoldingGroup.type, which the click listener matches against
		// Holding.getType(). Groups are listed as provinces 2, colonies 3, military posts 5,
		// trading posts 4, rally points 21, then castles 22.
		addHoldingGroup(holdingsArrayList, provinces, 2);
		addHoldingGroup(holdingsArrayList, colonies, 3);
		addHoldingGroup(holdingsArrayList, militaryPosts, 5);
		Units[] unitItems = units;
		// Trading posts are offered only when every unit is a light spy
		for (Units unit : unitItems) {
			boolean isSpyUnit = unit.getType().equalsIgnoreCase(Unit.LIGHT_SPY.getCode());
			if (!isSpyUnit) {
				shouldAddTradingPosts = false;
				break;
			}
		}
		if (shouldAddTradingPosts) {
			addHoldingGroup(holdingsArrayList, tradingPosts, 4);
		}
		addHoldingGroup(holdingsArrayList, rallyPoints, 21);
		addHoldingGroup(holdingsArrayList, castles, 22);
		return holdingsArrayList
				.toArray(new HoldingGroup[holdingsArrayList.size()]);
	}

	public static void addHoldingGroup(
			ArrayList<HoldingGroup> holdingsArrayList, Holding[] holdings,
			int unitType) {
		// Null or empty arrays add no group, so every group holds at least one holding;
		// bindItemView depends on this when it reads holdings[0].
		if (holdings != null && holdings.length > 0) {
			HoldingGroup holdingGroup = new HoldingGroup();
			holdingGroup.allState = 0;
			holdingGroup.type = unitType;
			holdingGroup.holdings = holdings;
			holdingsArrayList.add(holdingGroup);
		}
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.move_army_holdings_item;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.move_army);
	}

	@Override
	public final void bindItemView(View view, int index, Object item) {
		HoldingGroup holdingGroup = (HoldingGroup) item;
		TextView textView = (TextView) view
				.findViewById(R.id.title);
		if (LocaleManager.isRtl) {
			textView.setGravity(Gravity.RIGHT);
		} else {
			textView.setGravity(Gravity.LEFT);
		}
		int titleResId;
		// The title is chosen from the runtime class of the group's first holding. Any other class
		// falls back on the group type, where 4 means trading posts and anything else gets an
		// empty title.
		Holding holding = holdingGroup.holdings[0];
		if (holding instanceof TelviDexCurrentHoldingsEntity.ProvincesItem) {
			titleResId = R.string.move_army_provinces;
		} else if (holding instanceof TelviDexCurrentHoldingsEntity.ColoniesItem) {
			titleResId = R.string.move_army_colonies;
		} else if (holding instanceof TelviDexCurrentHoldingsEntity.MilitaryPostsItem) {
			titleResId = R.string.move_army_military_post;
		} else if (holding instanceof TelviDexCurrentHoldingsEntity.RallyPointsItem) {
			titleResId = R.string.move_army_rally_points;
		} else if (holding instanceof TelviDexCurrentHoldingsEntity.CastlesItem) {
			titleResId = R.string.move_army_casttles;
		} else {
			titleResId = holdingGroup.type == 4 ? R.string.trade_posts
					: R.string.ui_empty_string;
		}
		textView.setText(titleResId);
		HoldingViewFactory holdingViewFactory = new HoldingViewFactory();
		ExpandableHeightGridView gridView = (ExpandableHeightGridView) view
				.findViewById(R.id.grid_view);
		GenericArrayAdapter adapter = new GenericArrayAdapter(
				getActivity(), holdingViewFactory,
				holdingGroup.holdings);
		gridView.setAdapter(adapter);

		Button allButton = (Button) view.findViewById(R.id.all);
		// The tag is how the click listener reaches this group's type and allState.
		allButton.setTag(holdingGroup);
		allButton.setOnClickListener(clickListener);
		if (LocaleManager.isRtl) {
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) allButton
					.getLayoutParams();
			linearLayoutParams.gravity = Gravity.RIGHT;
			allButton.setLayoutParams(linearLayoutParams);
		}
		allButtons.add(allButton);
	}

	@Override
	public final void onViewSetup(View view) {
		garrisonText = (TextView) view
				.findViewById(R.id.text_view);
		// Free garrison starts at 0, since nothing is selected yet.
		garrisonText.setText(String.format(
				getStringRes(R.string.move_army_free_garrison),
				0));
		ArrayList<View> viewArrayList = new ArrayList<View>();
		garrisonButton = new IOButton(getActivity());
		garrisonButton.setText(R.string.move_army_to_garrison);
		// Ids 1 and 2 are the values HoldingsClickListener switches on to pick the garrison or
		// field move.
		garrisonButton.setId(1);
		garrisonButton.setOnClickListener(clickListener);
		fieldButton = new IOButton(getActivity());
		fieldButton.setText(R.string.move_army_to_field);
		fieldButton.setId(2);
		fieldButton.setOnClickListener(clickListener);
		// The add order sets which column each button takes, and it is reversed for right-to-left
		// locales.
		if (LocaleManager.isRtl) {
			viewArrayList.add(garrisonButton);
			viewArrayList.add(fieldButton);
		} else {
			viewArrayList.add(fieldButton);
			viewArrayList.add(garrisonButton);
		}
		TwoColumnsLayout twoColumnsLayout = (TwoColumnsLayout) view
				.findViewById(R.id.two_column);
		twoColumnsLayout.setViews(viewArrayList);
	}

	/**
	 * moveTypeFlag is 1 for garrison and 2 for field, as chosen by the click listener. When
	 * nothing is selected, the user gets a notice and both move buttons are enabled again, because
	 * the listener disabled one of them before calling this.
	 */
	public static void moveSelectedHoldings(TelviDexCurrentHoldingsView telviDexCurrentHoldingsView, int moveTypeFlag) {
		int selectedHoldingsCount = 0;
		for (int i = 0; i < telviDexCurrentHoldingsView.holdingButtons.size(); i++) {
			ImageButton button = (ImageButton) telviDexCurrentHoldingsView.holdingButtons.get(i);
			Holding holding = (Holding) button.getTag();
			if (holding.isSelected()) {
				selectedHoldingsCount++;
			}
		}
		if (selectedHoldingsCount > 0) {
			ArrayList<ImageButton> distinct = telviDexCurrentHoldingsView.getDistinctHoldingButtons();
			// Only holding ids are sent, one Holdings per distinct selected id, together with the
			// units being moved.
			ArrayList<Holdings> holdingsArrayList = new ArrayList<>();
			for (int i = 0; i < distinct.size(); i++) {
				ImageButton item = distinct.get(i);
				Holding holding = (Holding) item.getTag();
				if (holding.isSelected()) {
					int holdingId = holding.getId();
					holdingsArrayList.add(telviDexCurrentHoldingsView.new Holdings(holdingId));
				}
			}
			Holdings[] holdings = (holdingsArrayList)
					.toArray(new Holdings[holdingsArrayList.size()]);
			// This is the model's own flag, passed to the callback. It is separate from
			// moveTypeFlag, which goes to telviDex.
			boolean moveTypeBool = ((TelviDexCurrentHoldingsEntity) telviDexCurrentHoldingsView.model)
					.getMoveTypeFlag();
			TelviDexController telviDexController = (TelviDexController) telviDexCurrentHoldingsView.controller;
			Units[] moveOrigins = telviDexCurrentHoldingsView.units;
			// The service's reply goes to CurrentMoveCallback, which gets the controller, the
			// controller's callback and the model's flag.
			TelviDexCurrentAsyncService currentMoveAsyncService = AsyncServiceFactory
					.createAsyncService(
							TelviDexCurrentAsyncService.class,
							new CurrentMoveCallback(
									telviDexController,
									telviDexController.callback,
									moveTypeBool));
			currentMoveAsyncService.telviDex(moveTypeFlag, moveOrigins, holdings);
		} else {
			telviDexCurrentHoldingsView
					.showNoticeDialog(telviDexCurrentHoldingsView
							.getStringRes(R.string.move_army_no_selected_holdings));
			telviDexCurrentHoldingsView.garrisonButton.setEnabled(true);
			telviDexCurrentHoldingsView.fieldButton.setEnabled(true);
		}
	}

	public final class HoldingViewFactory implements app.ui.adapter.ViewFactory {

		@Override
		public final View inflate2(LayoutInflater layoutInflater, int position, Object holding,
							 View view, ViewGroup parentView) {
			Holding item = (Holding) holding;
			// A new view is inflated only when none is given to reuse; a reused view is returned
			// as it is. So each new view adds exactly one button to holdingButtons, tagged with
			// its Holding and with its icon chosen by holding type.
			if (view == null) {
				view = layoutInflater.inflate(
						R.layout.component_espionage_holding_item, null);
			} else {
				return view;
			}

			ImageButton holdingButton = (ImageButton) view
					.findViewById(R.id.espionage_holding_item);
			holdingButton.setBackgroundResource(IconResources
					.getHoldingIcon(item.getType()));
			holdingButton.setOnClickListener(clickListener);
			holdingButton.setTag(item);
			TextView amount = view
					.findViewById(R.id.espionage_holding_number_txt_v);
			amount.setText(String.valueOf(item.getCount()));
			holdingButtons.add(holdingButton);

			return view;
		}
	}

	/**
	 * One holding shown in the grid; its selection flag is the model-side copy of the button's
	 * selected state.
	 */
	public interface Holding extends Selectable {
		int getId();

		int getCount();

		int getGarrisonSpace();
	}

	/**
	 * One row of the list; as a Selectable it reports the group's type code, while its selection
	 * methods store nothing and isSelected always returns false.
	 */
	public static final class HoldingGroup implements Selectable {
		public Holding[] holdings;
		public int type;
		// 0 while the group button selects all, 1 while it resets
		public int allState;

		@Override
		public final int getType() {
			return type;
		}

		@Override
		public final void setSelected(boolean selected) {
		}

		@Override
		public final boolean isSelected() {
			return false;
		}
	}

	public interface Selectable {
		boolean isSelected();

		void setSelected(boolean selectedTrue);

		int getType();
	}

	/**
	 * Serializable carrier for one holding id sent to the move service; as a non-static inner
	 * class it is created through a view instance.
	 */
	public class Holdings implements Serializable {

		private static final long serialVersionUID = -4370097205824698532L;
		private int id;

		public Holdings(int id) {
			super();
			this.id = id;
		}

	}
}

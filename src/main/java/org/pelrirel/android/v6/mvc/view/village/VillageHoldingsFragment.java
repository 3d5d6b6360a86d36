/*
 * Shows a village's holdings in a list with two tabs: personal holdings, with one row per category
 * and a grid of entries in each row, and alliance holdings, with one row per castle or rally
 * point. onCreateView inflates the layout and header, then calls onChildLayoutReady to wire the
 * tab buttons and build both click handlers. Until that has run, onRefreshUi only schedules a
 * retry. Each refresh picks the tab, rebuilds both handlers' data from the VillageEntity model and
 * then runs the base refresh. loadItems, getItemViewTypeAt and bindItemView all switch on
 * currentTab, so they must agree with each other.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.HoldingsAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.home.PelveTorArmyController;
import org.pelrirel.android.v6.mvc.entity.village.AllianceHoldingItem;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageMarker;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class VillageHoldingsFragment extends BaseListFragment implements
		View.OnClickListener {

	private IOButton myLocationsButton;
	private IOButton allianceLocationsButton;
	private Drawable dividerDrawable;
	private HoldingClickListener allianceAdapter;
	private HoldingsClickHandler personalAdapter;
	/**
	 * Tab whose data the list shows. 0 and 1 both mean the personal tab, since they are styled
	 * alike and list the personal categories. 2 means the alliance tab.
	 */
	private int currentTab = 0;
	/**
	 * Set by onChildLayoutReady. While it is false, onRefreshUi only schedules a retry and never
	 * touches the buttons or handlers.
	 */
	private boolean uiReady;
	/**
	 * Saved in onCreateView, together with rootView, so that onRefreshUi can rebuild the header
	 * later if headerView is null.
	 */
	private LayoutInflater layoutInflater;
	private View rootView;
	/**
	 * Created on the first deferred refresh and reused for later retries.
	 */
	private Handler handler;

	/**
	 * Runs on a freshly built layout, both from onCreateView and after onRefreshUi re-adds the
	 * header. It rebinds the tab buttons found in that view, loads the alliance-tab divider and
	 * replaces both click handlers with new ones. Their data is filled only by the next
	 * onRefreshUi.
	 */
	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		myLocationsButton = (IOButton) view
				.findViewById(R.id.my_locations_button);
		myLocationsButton.setSkipAnimation(true);
		myLocationsButton.setOnClickListener(this);
		allianceLocationsButton = (IOButton) view
				.findViewById(R.id.alliance_locations_button);
		allianceLocationsButton.setSkipAnimation(true);
		allianceLocationsButton.setOnClickListener(this);
		Resources resources = getResources();
		dividerDrawable = resources
				.getDrawable(R.drawable.divider_simple);
		personalAdapter = new HoldingsClickHandler(this);
		allianceAdapter = new HoldingClickListener(this);
		// The ready flag is set only after the buttons and handlers exist, because onRefreshUi
		// dereferences all of them.
		uiReady = true;
		itemsEnabled = false;
		isInitUIInvoked = true;
	}

	@Override
	public final void onRefreshUi() {
		boolean added;
		if (!uiReady) {
			// The UI is not built yet, so try again shortly
			Runnable delayedRefreshRunnable = new DelayedRefreshRunnable(this);
			if (handler == null) {
				handler = new Handler();
			}
			handler.postDelayed(delayedRefreshRunnable, 200L);
		} else {
			VillageEntity villageEntity = (VillageEntity) model;
			VillageEntity.Holdings.Alliance alliance = villageEntity.getHoldings().getAlliance();
			// The second header is shown only when the alliance has at least one castle or rally
			// point. A null alliance, or arrays that are both null or empty, keep it hidden and
			// the list on the personal tab.
			if (alliance != null
					&& ((alliance.getCastles() != null && alliance.getCastles().length > 0) || (alliance.getRallyPoints() != null && alliance.getRallyPoints().length > 0))) {
				added = true;
			} else {
				added = false;
			}
			if (added) {
				// If the header is gone, rebuild it from the saved inflater and root view, then
				// rebind the buttons and handlers to the new views before selectTab uses them.
				if (headerView == null) {
					addHeader(layoutInflater, rootView);
					onChildLayoutReady(rootView);
				}
				super.showHeader2();
				selectTab(1);
			} else {
				selectTab(0);
				super.hideHeader2();
			}
			// A special settlement type overrides the choice above and switches to the alliance
			// tab, even when the second header is hidden.
			if (PelriRelV6App.isSpecialSettlementType(PelriRelV6App
					.getCurrentSettlementType())) {
				selectTab(2);
			}
			// The app-wide holdings store is emptied here and refilled below with the alliance
			// castles and rally points, so it matches the current model.
			PelriRelV6App.clearHoldings();

			// Personal holdings, grouped by category
			HoldingsClickHandler personalHandler = this.personalAdapter;
			// Categories are rebuilt from scratch on every refresh. The order of the addCategory
			// calls (provinces, colonies, vassals, trade posts, military posts) becomes the row
			// order in the list.
			personalHandler.categories.clear();
			VillageEntity.Holdings.Personal personal = ((VillageEntity) personalHandler.fragment.model).getHoldings().getPersonal();
			personalHandler.addCategory(2, personal.getProvinces());
			VillageEntity.Holdings.Personal.ColoniesItem[] colonies = personal.getColonies();
			if (colonies != null) {
				personalHandler.addCategory(3, colonies);
			}
			VillageEntity.Holdings.Personal.VassalsItem[] vassals = personal.getVassals();
			if (vassals != null) {
				personalHandler.addCategory(6, vassals);
			}
			VillageEntity.Holdings.Personal.TradePostsItem[] tradePosts = personal.getTradePosts();
			if (tradePosts != null) {
				personalHandler.addCategory(4, tradePosts);
			}
			VillageEntity.Holdings.Personal.MilitaryPostsItem[] militaryPosts = personal.getMilitaryPosts();
			if (militaryPosts != null) {
				personalHandler.addCategory(5, militaryPosts);
			}

			// Alliance holdings: castles followed by rally points
			HoldingClickListener allianceHandler = this.allianceAdapter;
			// When there is no alliance, holdings is emptied and villageType keeps whatever value
			// it already had.
			VillageEntity.Holdings.Alliance allianceHoldings = ((VillageEntity) allianceHandler.fragment.model).getHoldings().getAlliance();
			if (allianceHoldings != null) {
				allianceHandler.villageType = ((VillageEntity) allianceHandler.fragment.model).getVillageType();
				VillageEntity.Holdings.Alliance.CastlesItem[] castles = allianceHoldings.getCastles();
				PelriRelV6App.addHoldings(castles);
				VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = allianceHoldings.getRallyPoints();
				PelriRelV6App.addHoldings(rallyPoints);
				int castleCount;
				if (castles != null) {
					castleCount = castles.length;
				} else {
					castleCount = 0;
				}
				int rallyPointCount;
				if (rallyPoints != null) {
					rallyPointCount = rallyPoints.length;
				} else {
					rallyPointCount = 0;
				}
				// Castles and rally points are joined into one array, castles first. With 3
				// castles and 2 rally points the array has 5 slots: castles at 0 to 2 and rally
				// points at 3 and 4. A null array counts as zero items.
				allianceHandler.holdings = new AllianceHoldingItem[castleCount
						+ rallyPointCount];
				if (castles != null) {
					System.arraycopy(castles, 0, allianceHandler.holdings, 0,
							castleCount);
				}
				if (rallyPoints != null) {
					System.arraycopy(rallyPoints, 0, allianceHandler.holdings,
							castleCount, rallyPointCount);
				}
			} else {
				allianceHandler.holdings = new AllianceHoldingItem[0];
			}
			// Runs last so the base refresh sees the rebuilt handler data.
			super.onRefreshUi();
		}
	}

	/**
	 * Empty override, so no scrollable setup is done for this list.
	 */
	@Override
	protected final void setupScrollable(int scrollableId) {

	}

	/**
	 * Inflates the list layout through state into viewContainer and enforces the minimum dialog
	 * height. It then builds and wires the header at once and keeps the inflater and view for
	 * later header rebuilds in onRefreshUi.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = state.inflate(inflater, viewContainer,
				R.layout.view_base_list_view_header_footer);
		observeLayout(view);
		Resources resources = getResources();
		int minHeight = resources
				.getDimensionPixelOffset(R.dimen.main_screen_dialog_minimum_height);
		view.setMinimumHeight(minHeight);
		addHeader(inflater, view);
		onChildLayoutReady(view);
		layoutInflater = inflater;
		rootView = view;
		return view;
	}

	/**
	 * Empties the listview_header container first, so repeated calls never stack two headers.
	 * inflate with a non-null root attaches the layout and returns that root, so headerView
	 * becomes the container itself, which must be a FrameLayout for the cast.
	 */
	private void addHeader(LayoutInflater inflater, View container) {
		ViewGroup viewGroup = (ViewGroup) container
				.findViewById(R.id.listview_header);
		viewGroup.removeAllViews();
		headerView = (FrameLayout) inflater.inflate(
				R.layout.component_holdings_header, viewGroup);
		onHeaderInflated(headerView);
	}

	/**
	 * Returns false, while the holdings header is handled by addHeader, showHeader2 and
	 * hideHeader2.
	 */
	@Override
	protected final boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public final String getEmptyMessage() {
		return null;
	}

	/**
	 * Implemented by the host to open a holding. It receives the id, the context value and the
	 * boolean exactly as openHolding passes them.
	 */
	public interface HoldingSelectionListener {
		void onHoldingSelected(int id, int holdingContext, boolean isDiplomacy);
	}

	/**
	 * Must be set before openHolding runs, since openHolding calls it without a null check.
	 */
	public HoldingSelectionListener holdingListener;

	/**
	 * Records the tab and styles the buttons and list divider, but does not reload items itself.
	 * The active button loses its background, and the inactive one gets a divider background whose
	 * ornament variant swaps sides under right-to-left layout. Any value other than 0, 1 or 2 only
	 * updates currentTab.
	 */
	private void selectTab(int tab) {
		int textColorActive;
		int textColorInactive;
		currentTab = tab;
		Resources resources = getResources();
		textColorActive = resources.getColor(R.color.TextColorInDefaultBackground);
		textColorInactive = resources.getColor(R.color.TextColorInactiveTab);
		switch (currentTab) {
		case 0:
		case 1:

			myLocationsButton.setBackgroundResource(0);
			myLocationsButton.setTextColor(textColorActive);
			if (!LanguageUtils.rightToLeft) {
				allianceLocationsButton
						.setBackgroundResource(R.drawable.tab_dark_dividers);
			} else {
				allianceLocationsButton
						.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
			}
			allianceLocationsButton.setTextColor(textColorInactive);
			// Personal rows get no divider, while the alliance tab uses the dividerDrawable loaded
			// in onChildLayoutReady.
			setListDivider(null, 0);
			break;
		case 2:
			allianceLocationsButton.setBackgroundResource(0);
			allianceLocationsButton.setTextColor(textColorActive);
			if (!LanguageUtils.rightToLeft) {
				myLocationsButton
						.setBackgroundResource(R.drawable.tab_dark_dividers_ornament);
			} else {
				myLocationsButton
						.setBackgroundResource(R.drawable.tab_dark_dividers);
			}
			myLocationsButton.setTextColor(textColorInactive);
			setListDivider(dividerDrawable, null);
			break;
		}
	}

	/**
	 * The item type follows currentTab and must match what loadItems returned: an
	 * AllianceHoldingItem on tab 2 and a Category otherwise. If they differ, the casts below fail.
	 */
	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		VillageMarker holding;
		holding = (VillageMarker) item;
		switch (currentTab) {
		case 2: {
			HoldingClickListener allianceHandler = this.allianceAdapter;
			AllianceHoldingItem allianceHolding = (AllianceHoldingItem) holding;
			String name = allianceHolding.getName();
			((TextView) convertView
					.findViewById(R.id.alliance_holding_name_txt_view))
					.setText(name);
			int army = allianceHolding.getArmy();
			((TextView) convertView.findViewById(R.id.alliance_holding_army_lbl))
					.setText(allianceHandler.fragment
							.getLocalizedString(R.string.army));
			((TextView) convertView
					.findViewById(R.id.alliance_holding_army_txt_view))
					.setText(NumberFormatter.formatObject(Integer.valueOf(army)));
			int distance = allianceHolding.getDistance();
			((TextView) convertView
					.findViewById(R.id.alliance_holding_distance_lbl))
					.setText(allianceHandler.fragment
							.getLocalizedString(R.string.distance));
			((TextView) convertView
					.findViewById(R.id.alliance_holding_distance_txt_view))
					.setText(NumberFormatter.formatObject(Integer.valueOf(distance)));
			// Both buttons carry the holding id as an Integer tag. Visit clicks go to the shared
			// alliance handler, while the donate button gets a new listener that holds this row's
			// item.
			int holdingId = allianceHolding.getHoldingId();
			Button visitButton = (Button) convertView
					.findViewById(R.id.alliance_holding_visit_button);
			visitButton.setText(allianceHandler.fragment
					.getLocalizedString(R.string.visit));
			visitButton.setTag(Integer.valueOf(holdingId));
			visitButton.setOnClickListener(allianceHandler);
			Button donateButton = (Button) convertView
					.findViewById(R.id.alliance_holding_donate_button);
			donateButton.setText(allianceHandler.fragment
					.getLocalizedString(R.string.donate_army_tab_title));
			donateButton.setTag(Integer.valueOf(holdingId));
			donateButton.setOnClickListener(new DonateArmyClickListener(
					allianceHandler, allianceHolding));
			break;
		}
		default: {
			HoldingsClickHandler personalHandler = this.personalAdapter;
			HoldingsClickHandler.Category category = (HoldingsClickHandler.Category) holding;
			((TextView) convertView.findViewById(R.id.holding_title))
					.setText(personalHandler.fragment
							.getLocalizedString(category.titleResId));
			// Each category row hosts its own grid, with a new HoldingsAdapter over that
			// category's entries and the village id. Taps on grid cells go to the shared personal
			// handler.
			GridView holdingsGrid = (GridView) convertView
					.findViewById(R.id.holdings_view);
			holdingsGrid.setSelector(R.drawable.listitem_non_selectable);
			holdingsGrid.setAdapter(new HoldingsAdapter(personalHandler.fragment
					.getActivity(), category.holdings,
					((VillageEntity) personalHandler.fragment.model).getVillageId()));
			holdingsGrid.setOnItemClickListener(personalHandler);
			break;
		}
		}
	}

	/**
	 * Ignores viewType and picks the layout from currentTab, which matches getItemViewTypeAt: type
	 * 1 pairs with the alliance row and type 0 with the personal row.
	 */
	@Override
	public final int getLayoutResForViewType(int viewType) {
		int layoutId;
		switch (currentTab) {
		case 2:
			layoutId = R.layout.component_alliance_holding_list_item;
			break;
		default:
			layoutId = R.layout.component_personal_holding_list_item;
			break;
		}
		return layoutId;
	}

	/**
	 * Two types, one for each row layout chosen in getLayoutResForViewType.
	 */
	@Override
	public final int getViewTypeCount2() {
		return 2;
	}

	@Override
	public final int getItemViewTypeAt(int position) {
		int viewType;
		switch (currentTab) {
		case 2:
			viewType = 1;
			break;
		default:
			viewType = 0;
			break;
		}
		return viewType;
	}

	/**
	 * Returns the data built in onRefreshUi: the alliance array as it is on tab 2, otherwise a new
	 * array of the personal categories in the order they were added.
	 */
	@Override
	public final Object[] loadItems() {
		VillageMarker[] items;
		switch (currentTab) {
		case 2:
			items = allianceAdapter.holdings;
			break;
		default:
			items = personalAdapter.categories
					.toArray(new HoldingsClickHandler.Category[0]);
			break;
		}
		return items;
	}

	/**
	 * Forwards the three arguments unchanged to holdingListener, so the third becomes its
	 * isDiplomacy flag.
	 */
	public final void openHolding(int holdingId, int context, boolean isProvince) {
		holdingListener.onHoldingSelected(holdingId, context, isProvince);
	}

	/**
	 * Reuses the fragment's params bundle, creating it on first use. It adds the distance and the
	 * holding id as a string and hands the bundle to the controller, which must be a
	 * PelveTorArmyController. If a DialogFragment hosts this fragment, the dialog then closes.
	 * dismissAllowingStateLoss avoids the exception that plain dismiss throws once state has been
	 * saved.
	 */
	public final void submitHolding(int holdingId, int distance) {
		if (params == null) {
			params = new Bundle();
		}
		params.putInt("distance", distance);
		params.putString("holdingId", String.valueOf(holdingId));
		((PelveTorArmyController) controller).loadTabs(params);
		Fragment parentFragment = getParentFragment();
		if (parentFragment != null && parentFragment instanceof DialogFragment) {
			((DialogFragment) parentFragment).dismissAllowingStateLoss();
		}
	}

	/**
	 * Both tab buttons play the click sound, switch tabs and then call updateSettlementInfo. The
	 * personal button selects tab 1, not 0.
	 */
	@Override
	public void onClick(View v) {
		super.playSoundFx();
		int id = v.getId();
		switch (id) {
		case R.id.my_locations_button:
			selectTab(1);
			updateSettlementInfo();
			break;
		case R.id.alliance_locations_button:
			selectTab(2);
			updateSettlementInfo();
			break;
		}
	}

	@Override
	public final void playSoundFx() {
		super.playSoundFx();
	}

	@Override
	protected final void releaseController() {

	}
}

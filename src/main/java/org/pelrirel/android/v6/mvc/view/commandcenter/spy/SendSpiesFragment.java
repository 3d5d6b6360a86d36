/*
 * Shows a target's holdings as a grid of buttons, lets the user pick one holding or the combined
 * "all" entry, assign a spy count through a footer options panel, and send the spies through the
 * SpyController. onRefreshUi reads the ISendSpies model and the required "holdingType" param,
 * fills the header, wraps the holdings in HoldingItemHolder objects and binds them to the grid
 * with HoldingViewFactory; updatePanel then configures the panel. Every grid and footer button
 * goes to onClick, which shares the holdingItems array, selectedHoldingId and the weak list of
 * rendered buttons with the selection helpers. Controller replies come back to onViewResult, which
 * loads a report after an infiltration or opens an espionage screen. onRefresh and the click
 * handlers read holdingItems and holdingsAdapter, and only onRefreshUi creates those.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.google.android.gms.internal.play_billing.RealmArchiveEspionageHelpers;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.callback.ViewCallbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.SpyController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies.TargetInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpiesHoldingsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.InfiltrateSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity.User;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService.Holding;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesOptionsPanel.State;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class SendSpiesFragment extends
		AbstractView<ISendSpies, SpyController> implements View.OnClickListener,
		ViewResultListener {

	private GridView holdingsGrid;
	/**
	 * Wrappers shown in the grid. With more than one holding, index 0 is the synthetic
	 * all-holdings entry built by buildHoldingItems.
	 */
	private HoldingItemHolder[] holdingItems;
	private ViewProviderAdapter<HoldingItemHolder> holdingsAdapter;
	private View headerContainer;
	private View headerLayout;

	private View dividerView;
	private TextView nameText;
	private TextView pointsOrLevelText;
	private TextView pointsOrLevelLabel;
	private TextView distanceText;
	private TextView yourSpiesText;
	private TextView levelText;
	private TextView levelLabel;
	private TextView emptyScreenText;
	private EditText spiesCountInput;
	/**
	 * getSpyCount() minus the spies assigned to real holdings, recomputed by updateAvailableSpies.
	 * The footer stays open when getSpyCount() minus this value is positive.
	 */
	private int spiesAvailable;

	/**
	 * Buttons handed out by HoldingViewFactory, held weakly so detached cells can be collected.
	 * The list is cleared on each onRefreshUi. A recycled button can be added more than once, and
	 * the selection loops then simply set it again.
	 */
	private List<WeakReference<ImageButton>> imageButtonRefs;

	private SendSpiesListener listener;

	/**
	 * True when the model supplied exactly one holding, in which case the grid has no all-holdings
	 * entry.
	 */
	private boolean singleHolding;

	/**
	 * Set by onRefreshUi when any holding has a nonzero getPosX(). It shows the eye icon on the
	 * all entry and is passed to the panel.
	 */
	private boolean hasInfiltratedHoldings = false;
	/**
	 * Set by onRefreshUi when any holding has a nonzero getPosY().
	 */
	private boolean hasLastReports;

	/**
	 * True for holdingType 21 or 22. It switches between the alliance header and the normal
	 * header, and alliance sends go to the rally point.
	 */
	private boolean allianceHolding;
	private View allianceHeaderLayout;
	private TextView allianceNameText;
	private TextView allianceYourSpiesText;
	private TextView allianceLevelText;
	/**
	 * Read from the "holdingType" param on each onRefreshUi. It selects the header text, the label
	 * values and the controller call used to send.
	 */
	private int holdingType;

	private SendSpiesOptionsPanel optionsPanel;
	
	/**
	 * getSpies() value of the selected holder: -22 for the all entry and 0 for none. Send clears
	 * it, and updatePanel uses it to restore the selection after a refresh.
	 */
	private int selectedHoldingId;

	/**
	 * Binds one HoldingItemHolder to a grid cell: number label, selected-spies badge, icon, eye
	 * icon and selected state. It registers the cell's button with this fragment.
	 */
	private final class HoldingViewFactory implements
			ItemViewProvider {
		@SuppressLint("NewApi")
		@Override
		public View getView(LayoutInflater inflater, int position, Object data,
				View convertView, ViewGroup parent) {
			final HoldingItemHolder item = (HoldingItemHolder) data;
			View v;

			// Inflates a new cell only when the adapter has no recycled view to reuse.
			if (convertView == null) {
				v = inflater.inflate(
						R.layout.component_send_spies_holdings_grid_item, null);
			} else {
				v = convertView;
			}

				// The all entry (-22) skips the number label and the badge, and only gets its icon
				// and selection below.
				if (item.item.getSpies() != -22) {
					int itemNumber = item.position;
					ISendSpiesHoldingsItem holdingItem = item.item;
					// When getTravelTime() returns 1, the number label keeps whatever the inflated
					// or recycled cell holds.
					if (holdingItem.getTravelTime() != 1) {
						TextView holdingNumberText = (TextView) v
								.findViewById(R.id.espionage_holding_number_txt_v);
						int type = 0;

						// For types 8 and 7 every cell shows the same value. That is the first
						// model holding's getShortestTravelTime(), or the model's own when there
						// is no holdings array.
						if (holdingType == 8 || holdingType == 7) {
							String text = "";
							if(model.getHoldings() != null){
								text = LanguageUtils
										.formatText(
												"%s",
												model.getHoldings()[0]
														.getShortestTravelTime());
							}else{
								text = String.valueOf(model.getShortestTravelTime());
							}
							holdingNumberText.setText(text);
						} else {
							// Other types show the holding's getType(), falling back to the
							// holder's grid position when it is 0. For example, type 0 at position
							// 3 shows "3".
							type = holdingItem.getType();
							if (type == 0) {
								type = itemNumber;
							}
							String text = String.valueOf(type);
							holdingNumberText.setText(text);
						}
					}

					TextView selectedSpiesTextView = (TextView) v
							.findViewById(R.id.send_spies_holding_selected_spies_txt_v);
					int selectedSpies = item.selectedSpies;

					// The badge shows only a positive assigned count. INVISIBLE rather than GONE
					// keeps the cell layout fixed.
					if (selectedSpies > 0) {
						ViewUtils.setNumberText(selectedSpies,
								selectedSpiesTextView);
						selectedSpiesTextView.setVisibility(View.VISIBLE);
					} else {
						selectedSpiesTextView.setVisibility(View.INVISIBLE);
					}
				}

			ImageButton button = (ImageButton) v
					.findViewById(R.id.espionage_holding_item);
			final View eyeView = v.findViewById(R.id.send_spies_eye_icon);

			int iconID;
			if (item.item.getSpies() == -22) {
				iconID = R.drawable.send_spies_all_selector;
				if (hasInfiltratedHoldings) {
					eyeView.setVisibility(View.VISIBLE);
				}
			} else {
				// Real holdings take their icon from getTravelTime(). The eye icon appears only
				// when getPosX() is nonzero.
				iconID = IconResources.getHoldingIcon(item.item.getTravelTime());
				if (item.item.getPosX()!= 0) {
					eyeView.setVisibility(View.VISIBLE);
				} else {
					eyeView.setVisibility(View.GONE);
				}
			}

			button.setImageResource(iconID);
			button.setOnClickListener(SendSpiesFragment.this);
			
			// Zero means nothing is selected, so no cell is highlighted even if a holding's id
			// were 0.
			if(selectedHoldingId != 0 && selectedHoldingId == item.item.getSpies()){
				button.setSelected(true);
			}else{
				button.setSelected(false);
			}

			// The record lets the selection helpers reach this button later. The tag lets onClick
			// and setHoldingButtonsSelected recover the holder behind it.
			imageButtonRefs.add(new WeakReference<ImageButton>(button));
			button.setTag(item);
			return v;
		}
	}

	/**
	 * Grid position and wrapped item, plus two counts. spiesToSend is the count committed by the
	 * select buttons, and selectedSpies is the count shown on the badge and sent. Clicking a grid
	 * button resets selectedSpies to spiesToSend.
	 */
	final class HoldingItemHolder {
		int position;
		ISendSpiesHoldingsItem item;
		int spiesToSend;
		int selectedSpies;

		public HoldingItemHolder(int position, ISendSpiesHoldingsItem item) {
			this.position = position;
			this.item = item;
		}

		/**
		 * Stores the count shown on the cell's badge and read when sending.
		 */
		public final void setSelectedSpies(int selectedSpies) {
			this.selectedSpies = selectedSpies;
			if (listener != null) {
				SendSpiesListener currentListener = listener;
			}
		}
	}

	public interface SendSpiesListener {
	}

	@Override
	public final int getViewId() {
		return R.layout.view_espionage_send_spies;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.command_center_send_spies_title);
	}

	/**
	 * Keeps the soft keyboard hidden when the view opens. Resizing on keyboard display keeps the
	 * footer's number input reachable.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
    public final void closeViewIfIdle() {
        params.putBoolean("skip_view", true);
        super.closeViewIfIdle();
    }

	/**
	 * Registering as the controller's update listener routes replies to onViewResult. The options
	 * panel is added to the footer with this fragment as its button listener, so footer clicks
	 * also reach onClick.
	 */
	@Override
	public final void onChildLayoutReady(View v) {
		controller.setUpdateListener(this);

		emptyScreenText = (TextView) v
				.findViewById(R.id.espionage_send_spies_empty_screen_txt_v);
		dividerView = v.findViewById(R.id.view1);

		headerContainer = v.findViewById(R.id.send_spies_header_container_layout);
		headerLayout = v.findViewById(R.id.send_spies_header_layout);

		nameText = (TextView) v
				.findViewById(R.id.send_spies_name_txt_v);
		pointsOrLevelLabel = (TextView) v.findViewById(R.id.send_spies_points_or_level_lbl_txt_v);
		pointsOrLevelText = (TextView) v
				.findViewById(R.id.send_spies_points_or_level_txt_v);

		distanceText = (TextView) v.findViewById(R.id.send_spies_distance_txt_v);
		yourSpiesText = (TextView) v
				.findViewById(R.id.send_spies_your_spies_txt_v);
		levelLabel = (TextView) v.findViewById(R.id.sent_spies_level_lbl_txt_v);
		levelText = (TextView) v.findViewById(R.id.send_spies_level_txt_v);
		
		allianceHeaderLayout = v.findViewById(R.id.send_spies_alliance_header_layout);
		allianceNameText = (TextView) v.findViewById(R.id.send_spies_alliance_name_txt_v);
		allianceYourSpiesText = (TextView) v.findViewById(R.id.send_spies_alliance_your_spies_txt_v);
		allianceLevelText = (TextView) v.findViewById(R.id.send_spies_alliance_level_txt_v);
		
		holdingsGrid = (GridView) v
				.findViewById(R.id.sent_spies_holdings_grid_view);
		

		imageButtonRefs = new LinkedList<WeakReference<ImageButton>>();

		optionsPanel = new SendSpiesOptionsPanel(getActivity());
		optionsPanel.setButtonsListener(this);
		
		
		baseViewFooter.addView(optionsPanel);

		// numberInput is inside the options panel, so it can only be found after the panel has
		// been added to the footer.
		spiesCountInput = (EditText) baseViewFooter
				.findViewById(R.id.numberInput);
		spiesCountInput.setFocusable(true);
		spiesCountInput.setFocusableInTouchMode(true);

		// The footer stays hidden until a holding is selected.
		hideFooter();
	}

	@Override
	public final boolean isSettlementView() {
		return true;
	}

	@Override
	public final void onRefreshUi() {
		// On an error response, neither the empty-screen text nor the holdings content is shown.
		if (hasErrorMessage((BaseEntity) model)) {
			emptyScreenText.setVisibility(View.GONE);
			hideHoldingsContent();
		} else {
			if (model != null) {
				// Both flags are recomputed from scratch on every refresh.
				hasInfiltratedHoldings = false;
				hasLastReports = false;

				if (model.getHoldings() != null) {
					for (ISendSpiesHoldingsItem holding : model.getHoldings()) {
						if (holding != null) {
							if (holding.getPosX() != 0) {
								hasInfiltratedHoldings = true;
							}
							if (holding.getPosY() != 0) {
								hasLastReports = true;
							}
						}
					}
				}
			}

			// The empty screen appears only when there are no spies and no holding is infiltrated
			// or has a last report.
			if (model.getSpyCount() == 0 && !hasInfiltratedHoldings
					&& !hasLastReports) {
				emptyScreenText.setVisibility(View.VISIBLE);
				hideHoldingsContent();
			} else {
				emptyScreenText.setVisibility(View.GONE);
				headerContainer.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				holdingsGrid.setVisibility(View.VISIBLE);

				// The holdingType param is required, and a missing key throws.
				if (params != null && params.containsKey("holdingType")) {
					holdingType = params.getInt("holdingType");
				} else {
					throw new IllegalArgumentException("Param is missing");
				}


				if (holdingType == 21 || holdingType == 22) {
					allianceHolding = true;
				} else {
					allianceHolding = false;
				}
				
				if(allianceHolding){
					allianceHeaderLayout.setVisibility(View.VISIBLE);
					headerLayout.setVisibility(View.GONE);
				}else{
					allianceHeaderLayout.setVisibility(View.GONE);
					headerLayout.setVisibility(View.VISIBLE);
				}

				SendSpiesProvinceEntity.User user = model.getUser();
				TargetInfo targetInfo = model.getTargetInfo();

				// Type 8 formats barbaric_camp_name with the first holding's getDescription().
				// Other types use the user's name, then the target info's alliance name, then the
				// type's holding name, with getSpies() appended for type 7.
				if (holdingType == 8) {
					if(model.getHoldings()!=null){
						String id = model.getHoldings()[0].getDescription();
						String name = getStringRes(R.string.barbaric_camp_name);
						String description = LanguageUtils.formatText(name, id);
						nameText.setText(description);
					}
				} else {
					if (user != null) {
						nameText.setText(user.name);
					} else if (targetInfo != null) {
						allianceNameText.setText(targetInfo.name);
					} else {
						if (holdingType == 7) {
							String name = String
									.format("%1$s %2$d",
											getStringRes(NameUtils
													.getHoldingName(holdingType)),
											model.getSpies());
							nameText.setText(name);
						} else {
							String name = getStringRes(NameUtils
									.getHoldingName(holdingType));
							nameText.setText(name);
						}
					}
				}

				// Points are shown only for a player target. The distance field comes from
				// getMissionId2().
				SendSpiesProvinceEntity.User player = model.getUser();
				if (player != null) {
					ViewUtils.setNumberText(player.points,
							pointsOrLevelText);
				}
				ViewUtils.setNumberText(model.getMissionId2(),
						distanceText);

				// Types 7 and 8 relabel the points field as a level and show the shortest travel
				// time. Types 21 and 22 put getDistance() into the alliance level field. Only
				// other types show the separate level row.
				switch (holdingType) {
				case 7:
				case 8:
					pointsOrLevelLabel.setText(R.string.command_center_send_spies_level_lbl);
					int shortestTravelTime = 0;
					ISendSpiesHoldingsItem[] modelHoldings = model.getHoldings();
					if (modelHoldings != null) {
						shortestTravelTime = modelHoldings[0].getShortestTravelTime();
					} else {
						shortestTravelTime = model.getShortestTravelTime();
					}
					pointsOrLevelText.setText(String.valueOf(shortestTravelTime));
					levelText.setVisibility(View.INVISIBLE);
					levelLabel.setVisibility(View.INVISIBLE);
					break;
				case 21:
				case 22:
					int distance = model.getDistance();
					allianceLevelText.setText(String.valueOf(distance));
					levelText.setVisibility(View.INVISIBLE);
					levelLabel.setVisibility(View.INVISIBLE);
					break;
				default:
					int travelTime = model.getDistance();
					levelText.setText(String.valueOf(travelTime));
					levelText.setVisibility(View.VISIBLE);
					levelLabel.setVisibility(View.VISIBLE);
					break;
				}
				
				// The formatted count is measured and the view resized before the text is set, so
				// the number fits.
				String spies = NumberFormatter.formatObject(model.getSpyCount());
				if(allianceHolding){
					Pair<Integer, Integer> size = ViewUtils.measureText(allianceYourSpiesText, spies, null);
					ViewUtils.setViewSize(size.first, allianceYourSpiesText, size.second);
					allianceYourSpiesText.setText(spies);
				}else{
					Pair<Integer, Integer> size = ViewUtils.measureText(yourSpiesText, spies, null);
					ViewUtils.setViewSize(size.first, yourSpiesText, size.second);
					yourSpiesText.setText(spies);
				}
				
				

				// Old button references are dropped because the new adapter below re-registers
				// every bound button.
				imageButtonRefs.clear();

				ISendSpiesHoldingsItem[] items = model.getHoldings();
				
				// When the model has no holdings array, holdingItems keeps whatever the previous
				// refresh built.
				if (items != null) {
					// A single holding gets no all entry, and its position is getType() or 1 when
					// that is 0. For example, type 0 becomes position 1, so its cell label reads
					// "1".
					if (items.length == 1) {
						int type = items[0].getType();
						if (type == 0) {
							type = 1;
						}
						holdingItems = new HoldingItemHolder[] { new HoldingItemHolder(
								type, items[0]) };
						singleHolding = true;
					} else {
						holdingItems = buildHoldingItems(items);
						singleHolding = false;
					}
				}

				// A new adapter is built on every refresh, so the grid rebinds all cells from
				// holdingItems.
				holdingsAdapter = new ViewProviderAdapter<HoldingItemHolder>(
						getActivity(), new HoldingViewFactory(), holdingItems);
				holdingsGrid.setAdapter(holdingsAdapter);

				updatePanel();
			}
		}
	}

	private void hideHoldingsContent() {
		headerContainer.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
		holdingsGrid.setVisibility(View.GONE);
		hideFooter();
	}

	/**
	 * Returns n+1 holders for n holdings. Index 0 is the all entry at position 0, and holding i-1
	 * sits at index i with position i. For example, 3 holdings give 4 holders, and the second
	 * holding is at index 2.
	 */
	private HoldingItemHolder[] buildHoldingItems(
			ISendSpiesHoldingsItem[] holdingsItems) {
		HoldingItemHolder[] results = new HoldingItemHolder[holdingsItems.length + 1];

		HoldingsItem allHolding = new HoldingsItem();

		// id -22 marks the "all holdings" entry
		allHolding.id = -22;

		results[0] = new HoldingItemHolder(0, allHolding);
		for (int i = 1; i < results.length; i++) {
			results[i] = new HoldingItemHolder(i, holdingsItems[i - 1]);
		}
		return results;
	}

	/**
	 * Pushes the refreshed model state into the options panel. Both the all-spies value and the
	 * total start at getSpyCount(), and the panel state and selection are then restored.
	 */
	private void updatePanel() {
		if(allianceHolding){
			optionsPanel.setSpiesCountView(allianceYourSpiesText);
		}else{
			optionsPanel.setSpiesCountView(yourSpiesText);
		}
		optionsPanel.setAnyHoldingsInfiltrated(hasInfiltratedHoldings);
		optionsPanel.setAnyLastReports(hasLastReports);
		int spies = model.getSpyCount();
		optionsPanel.setAllSpiesValue(spies);
		optionsPanel.setTotalSpiesInHolding(spies);
		int distance = model.getMissionId2();
		optionsPanel.setDistance(distance);
		
		optionsPanel.setAllianceHolding(allianceHolding);
		
		optionsPanel.setHoldingType(holdingType);
		
		// Type 8 also passes the "holdingId" param and the camp level, taken from the same
		// shortest-travel-time source as the header.
		if(holdingType == 8){
			optionsPanel.setBarbarianCampId(params.getInt("holdingId"));
			int campLevel;
			ISendSpiesHoldingsItem[] holdings = model.getHoldings();
			if(holdings!=null){
				campLevel = holdings[0].getShortestTravelTime();
			} else {
				campLevel = model.getShortestTravelTime();
			}
			optionsPanel.setBarbarianCampLevel(campLevel);
		}
		
		// A single holding is selected automatically and the footer opened.
		if (singleHolding) {
			optionsPanel.setProvincesCount(1);
			selectHolding(null, holdingItems[0]);
			showFooter();
		} else {
			// The province count comes from the model's holdings, or from the app's holdings by
			// category when the model has none.
			if (model.getHoldings() != null) {
				int holdingsCount = model.getHoldings().length;
				optionsPanel.setProvincesCount(holdingsCount);
			} else {
				int holdingCount = PelriRelV6App.getHoldingsByCategory()
						.size();
				optionsPanel.setProvincesCount(holdingCount);
			}
			// When the all entry was selected before this refresh, its panel state is kept.
			if(selectedHoldingId != 0 && selectedHoldingId == -22){
				optionsPanel.setState(State.ALL_HOLDINGS_SELECTED);
			}else{
				optionsPanel.setState(State.MANY_HOLDINGS);
			}
		}
		
		// Restores the previous selection by matching getSpies() against selectedHoldingId and
		// refreshing the panel for that holder.
		if(selectedHoldingId != 0 && holdingItems != null){
			for (HoldingItemHolder item : holdingItems) {
				if(item.item.getSpies() == selectedHoldingId){
					optionsPanel.updateForHolding(item);
					showFooter();
					break;
				}
			}
		}
	}

	/**
	 * With the all entry selected, every holder, including the all entry, gets the count. For
	 * example, 5 with three holdings assigns 5 to each, and sending then sends 15 in total.
	 */
	private void applySpiesToSelection(int selectedSpies) {
		HoldingItemHolder panelSelectedItem = optionsPanel
				.getSelectedHoldingItem();

		if (panelSelectedItem.item.getSpies() == -22) {
			for (HoldingItemHolder item : holdingItems) {
				item.setSelectedSpies(selectedSpies);
				item.spiesToSend = selectedSpies;
			}
		}

		panelSelectedItem.setSelectedSpies(selectedSpies);
		
		panelSelectedItem.spiesToSend = selectedSpies;

		// Redraws the cells so the badges show the new counts.
		holdingsAdapter.notifyDataSetChanged();

	}
	
	/**
	 * Clears only selectedSpies and the panel count. Each holder's committed spiesToSend is kept.
	 */
	private void updateSettlementInfo(){
		for (HoldingItemHolder item : holdingItems) {
			item.setSelectedSpies(0);
		}
		optionsPanel.setSelectedSpiesCount(0);
		holdingsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		playSoundFx();

		switch (view.getId()) {
		case R.id.espionage_holding_item:
			
			// Switching holdings discards uncommitted edits by resetting each holder's badge count
			// to its committed spiesToSend.
			for (HoldingItemHolder item : holdingItems) {
				if(item.selectedSpies != item.spiesToSend){
					item.setSelectedSpies(item.spiesToSend);
				}
			}

			HoldingItemHolder tag = (HoldingItemHolder) view.getTag();

			selectHolding(view, tag);
			break;
		case R.id.send_spies_footer_send_selected_button:
		case R.id.send_spies_footer_send_button:

			HoldingItemHolder selectedItem = optionsPanel
					.getSelectedHoldingItem();
			// The id is the selected holder's getSpies(). A zero count shows a notice and sends
			// nothing, leaving the selection intact.
			int id = selectedItem.item.getSpies();

			int count = selectedItem.selectedSpies;

			if (count == 0) {
				showNoticeMessage(getStringRes(R.string.command_center_send_spies_footer_not_selected_spies_msg));
				return;
			}
			
			// Clearing the id stops the next refresh from restoring this selection.
			selectedHoldingId = 0;

			if (holdingType == 8) {
				controller.sendSpiesToBarbarianCamp(id, count);
				deductSentSpies(count);
			} else if (holdingType == 7 || holdingType == 8) {
				controller.sendSpiesToNpc(id, count);
				deductSentSpies(count);
			} else {

				// Alliance targets send to the rally point of the target info's id. All other
				// targets send to a province owner with a list of holdings.
				if (allianceHolding) {
					int allianceId = model.getTargetInfo().id;
					controller.sendSpiesToAllianceRallyPoint(allianceId, id,
							count);
					deductSentSpies(count);
				} else {
					Holding[] holdings = null;
					int sentSpiesCount = 0;

					// The all entry sends the same count to each model holding. For example, 4 per
					// holding over 3 holdings deducts 12.
					if (id == -22) {
						ISendSpiesHoldingsItem[] modelHoldings = model
								.getHoldings();
						holdings = new Holding[modelHoldings.length];
						for (int i = 0; i < modelHoldings.length; i++) {
							int spies = modelHoldings[i].getSpies();
							holdings[i] = new Holding(spies, count);
							sentSpiesCount += count;
						}
					} else {
						// Otherwise every real holding with a positive badge count is included, so
						// counts assigned to several holdings go out in one call.
						List<Holding> holdingList = new ArrayList<SendSpiesAsyncService.Holding>();
						for (int i = 0; i < holdingItems.length; i++) {
							if (holdingItems[i].selectedSpies > 0
									&& holdingItems[i].item.getSpies() != -22) {
								int spies = holdingItems[i].item.getSpies();
								int selectedSpies = holdingItems[i].selectedSpies;
								sentSpiesCount += selectedSpies;
								holdingList.add(new Holding(spies,
										selectedSpies));
							}
						}
						holdings = holdingList.toArray(new Holding[holdingList
								.size()]);
					}

					User user = model.getUser();
					TargetInfo targetInfo = model.getTargetInfo();
					// The owner is -1 when the model has neither a user nor target info.
					int ownerId = -1;
					if (user != null) {
						ownerId = user.id;
					} else if (targetInfo != null) {
						ownerId = targetInfo.id;
					}
					controller.sendSpiesToProvince(ownerId, holdings);
					// The local spy count is reduced at once, without waiting for the reply.
					deductSentSpies(sentSpiesCount);
				}
			}
			break;
		case R.id.send_spies_footer_all_select_button:
		case R.id.send_spies_footer_select_button:
			// Commits the panel count, recomputes availability and hides the keyboard. For
			// example, with 10 spies and 4 assigned, spiesAvailable is 6 and 10-6 is positive, so
			// the footer stays in SPIES_SELECTED.
			int count2 = optionsPanel.getSelectedSpiesCount();
			applySpiesToSelection(count2);
			updateAvailableSpies();
			hideKeyboard(spiesCountInput);
			if (model.getSpyCount() - spiesAvailable > 0) {
				optionsPanel.setState(State.SPIES_SELECTED);
				showFooter();
			} else {
				hideFooter();
			}
			break;
		case R.id.send_spies_footer_last_report:
			ISendSpiesHoldingsItem lastReportItem = optionsPanel
					.getSelectedHoldingItem().item;
			// getPosY() is the report id and getTravelTime() the holding type, whose espionage target
			// kind picks the loader: 4 a nomad camp, 1 a rally point, 3 an NPC, and 2 (a player's
			// holding) the general spy report.
			int lastReportId = lastReportItem.getPosY();
			int lastReportKind = RealmArchiveEspionageHelpers.espionageTargetKind(lastReportItem.getTravelTime());
			if (lastReportKind == 4) {
				controller.loadNomadCampZennoVo(lastReportId, true, params);
			} else if (lastReportKind == 1) {
				controller.loadRallyPointZennoVo(lastReportId, true, params);
			} else if (lastReportKind == 3) {
				controller.loadNpcZennoVo(lastReportId, true, params);
			} else {
				controller.loadZennoVo(lastReportId, true, params);
			}
			break;
		case R.id.send_spies_footer_infiltrate:
			ISendSpiesHoldingsItem infiltrateItem = optionsPanel
					.getSelectedHoldingItem().item;
			// The item is stored in params under "param_infiltrate_id" so onViewResult can use it
			// even if the panel selection changes before the reply.
			if (params == null) {
				params = new Bundle();
			}
			params.putSerializable("param_infiltrate_id", infiltrateItem);
			int infiltrateMissionId = infiltrateItem.getPosX();
			controller.infiltrate(infiltrateMissionId, params);
			break;
		case R.id.send_spies_footer_all_infiltrate_button:
			// Mass spying is chosen by the model's class. An NPC entity also goes through
			// massSpyPlayer, with its id.
			if (model instanceof SendSpiesRallyPointEntity) {
				int allianceId = ((SendSpiesRallyPointEntity) model).getAlliance().getId();
				controller.massSpyAlliance(allianceId);
			} else if (model instanceof SendSpiesProvinceEntity) {
				int player = model.getUser().id;
				controller.massSpyPlayer(player);
			} else if (model instanceof SendSpiesNPCEntity) {
				int npcId = ((SendSpiesNPCEntity) model).id;
				controller.massSpyPlayer(npcId);
			}
			break;
		// Unhighlights every button without changing any counts, then applies the same footer rule
		// as the select buttons.
		case R.id.send_spies_footer_all_cancel_button:
			setAllImageButtonsSelected(false);
			updateAvailableSpies();
			hideKeyboard(spiesCountInput);
			if (model.getSpyCount() - spiesAvailable > 0) {
				optionsPanel.setState(State.SPIES_SELECTED);
				showFooter();
			} else {
				hideFooter();
			}
			break;
		// Clears the badge counts and selects the first holder, which is the all entry when there
		// are several holdings.
		case R.id.send_spies_footer_reset_button:
			updateSettlementInfo();
			selectHolding(null, holdingItems[0]);
			break;
		}
	}

	/**
	 * Subtracts from getSpyCount() and writes the result back through setSpies. onClick has
	 * already rejected a count of 0.
	 */
	private void deductSentSpies(int sentSpiesCount) {
		int spies = model.getSpyCount();
		int newSpies = spies - sentSpiesCount;
		model.setSpies(newSpies);
	}

	/**
	 * Records the holder's id, picks the panel state and recomputes the spies the holder may take.
	 * An all-entry selection highlights every button. Otherwise all buttons are cleared and then
	 * the clicked view is highlighted, or, when called without a view, the buttons whose tag has
	 * this id.
	 */
	private void selectHolding(final View view,
			final HoldingItemHolder item) {
		int id = item.item.getSpies();
		selectedHoldingId = id;

		if (id == -22) {
			optionsPanel.setState(State.ALL_HOLDINGS_SELECTED);
		} else if (singleHolding) {
			optionsPanel.setState(State.ONE_HOLDING);
		} else {
			optionsPanel.setState(State.MANY_HOLDINGS);
 		}

		updateAllSpiesValue(item);
		optionsPanel.updateForHolding(item);

		if (id == -22) {
			setAllImageButtonsSelected(true);
		} else {
			setAllImageButtonsSelected(false);
		}
		if(view!= null){
			view.setSelected(true);
		}else{
			setHoldingButtonsSelected(true, id);
		}

		showFooter();
	}

	/**
	 * The all entry gets the full getSpyCount(). A real holding gets that count minus what the
	 * other real holdings hold, so its own count can be reassigned. For example, 20 spies with 5
	 * and 3 assigned elsewhere gives 12.
	 */
	private void updateAllSpiesValue(HoldingItemHolder item) {
		int spies = model.getSpyCount();
		int id = item.item.getSpies();
		if (id == -22) {
			optionsPanel
			.setAllSpiesValue(spies);
		} else {
			int sumSpies = 0;

			for (HoldingItemHolder item2 : holdingItems) {
				int currId = item2.item.getSpies();
				if (currId != id && currId != -22) {
					sumSpies += item2.selectedSpies;
				}
			}
			spies -= sumSpies;
			optionsPanel
					.setAllSpiesValue(spies);
		}
	}

	/**
	 * Unlike updateAllSpiesValue, this subtracts the counts of every real holding, including the
	 * selected one.
	 */
	private void updateAvailableSpies() {
		int selectedSpies = 0;
		for (HoldingItemHolder holdingItemHolder : holdingItems) {
			if (holdingItemHolder.item.getSpies() != -22) {
				selectedSpies += holdingItemHolder.selectedSpies;
			}
		}
		int spies = model.getSpyCount();
		spiesAvailable = spies - selectedSpies;
		optionsPanel.setAllSpiesValue(spiesAvailable);
	}

	/**
	 * References that are null or already collected are skipped.
	 */
	private void setAllImageButtonsSelected(boolean isSelected) {
		for (Iterator<WeakReference<ImageButton>> iterator = imageButtonRefs
				.iterator(); iterator.hasNext();) {
			WeakReference<ImageButton> imgButtonRef = iterator.next();
			if (imgButtonRef != null) {
				ImageButton btn = imgButtonRef.get();
				if (btn != null) {
					btn.setSelected(isSelected);
				}
			}
		}
	}

	/**
	 * Each match triggers a redraw, and getView then sets every button's selected state again from
	 * selectedHoldingId.
	 */
	private void setHoldingButtonsSelected(boolean isSelected, int id) {
		for (Iterator<WeakReference<ImageButton>> iterator = imageButtonRefs
				.iterator(); iterator.hasNext();) {
			WeakReference<ImageButton> imgButtonRef = iterator.next();
			if (imgButtonRef != null) {
				ImageButton btn = imgButtonRef.get();
				if (btn != null) {
					HoldingItemHolder holdingItemHolder = (HoldingItemHolder) btn.getTag();
					int currId = holdingItemHolder.item.getSpies();
					if(id == currId){
						btn.setSelected(isSelected);
						holdingsAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * Stops the loader and shows the reply's messages. An error ends handling here.
	 */
	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle controllerParams) {
		stopLoader();

		if (update instanceof BaseEntity) {
			BaseEntity responseEntity = (BaseEntity) update;
			showModelMessages(responseEntity);
			if (hasErrorMessage(responseEntity)) {
				return;
			}
			// An infiltrate reply prefers the item stored in params, then removes it so a later
			// reply cannot reuse it. The report loaded is the item's getPosX(), with the loader
			// picked by the target kind of getTravelTime().
			if (update instanceof InfiltrateSpiesEntity) {
				ISendSpiesHoldingsItem item = optionsPanel
						.getSelectedHoldingItem().item;
				
				if(params != null && params.containsKey("param_infiltrate_id")){
					item = (ISendSpiesHoldingsItem) params
							.getSerializable("param_infiltrate_id");
					params.remove("param_infiltrate_id");
				}
				
				int zennoVo = item.getPosX();
				int zennoVoKind = RealmArchiveEspionageHelpers.espionageTargetKind(item.getTravelTime());
				if (zennoVoKind == 4) {
					controller.loadNomadCampZennoVo(zennoVo, false, params);
				} else if (zennoVoKind == 1) {
					controller.loadRallyPointZennoVo(zennoVo, false, params);
				} else if (zennoVoKind == 3) {
					controller.loadNpcZennoVo(zennoVo, false, params);
				} else {
					controller.loadZennoVo(zennoVo, false, params);
				}
			} else {
				// Other replies open an espionage screen only when the controller params carry
				// openEspionage. The order tried is player, then alliance, then a type-7 NPC. For
				// type 8, a reply without messages shows the unsuccessful-report notice instead.
				if (controllerParams != null
						&& controllerParams.getBoolean("openEspionage")
						&& !responseEntity.hasError()) {
					 User user = model.getUser();
					 TargetInfo targetInfo = model.getTargetInfo();
					 if (user != null) {
						 controller.showPlayerEspionage(user.id);
					 } else if (targetInfo != null) {
						 controller.showAllianceEspionage(targetInfo.id);
					 } else if( holdingType == 7 && model.getHoldings()!= null) {
						 controller.showNpcEspionage(model.getHoldings()[0].getSpies());
					 } else if (holdingType == 8) {
						if (responseEntity.getMessages() == null) {
							showNoticeDialog(getStringRes(R.string.spy_report_unsuccessful_on_barbarian_camp));
						} else {
							ISendSpiesHoldingsItem[] holdings = model.getHoldings();
							if (holdings!=null) {
								controller.showNomadCampEspionage(model.getHoldings()[0].getSpies());
							} else {
								controller.showNomadCampEspionage(model.getSpies());
							}
						}
					 }
				}

			}
		}
	}

	/**
	 * Errors and warnings both appear in the same notice dialog.
	 */
	@Override
	public final void showErrorMessageDialog(String errorMsg) {
		showNoticeDialog(errorMsg);
	}

	@Override
	public final void showWarningDialog(String msg) {
		showNoticeDialog(msg);
	}

	/**
	 * Hides the footer, clears the badge counts and unhighlights the selected button.
	 * selectedHoldingId itself is kept. The empty screen is shown again when there are no spies,
	 * infiltrations or reports.
	 */
	@Override
	public final void onRefresh(Bundle parameters) {
		super.onRefresh(parameters);
		hideFooter();

		updateAllSpiesValue(holdingItems[0]);
		updateSettlementInfo();
		
		setHoldingButtonsSelected(false, selectedHoldingId);

		holdingsAdapter.notifyDataSetChanged();
		if (model != null
				&& model.getSpyCount() == 0 && !hasInfiltratedHoldings
				&& !hasLastReports) {
			emptyScreenText.setVisibility(View.VISIBLE);
			hideHoldingsContent();
		}
	}

}

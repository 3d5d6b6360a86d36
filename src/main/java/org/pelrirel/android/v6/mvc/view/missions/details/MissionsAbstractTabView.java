/*
 * Shows a player's missions as a sectioned list of countdown rows. Subclasses choose the list
 * type, fill the sections and say whether the player is under attack. onRefreshUi stops the old
 * countdowns, builds a new SeparatedListAdapter, lets addCategories add one section per group
 * through addCategory, and then sets the footer. Personal items get type-one rows and transport
 * items get type-two rows, each drawn by an inner view provider that stores the item in view tags.
 * Button taps, finished timers and controller updates all end in controller calls, most often
 * reloadMissions, which picks the loader from getType.
 */
package org.pelrirel.android.v6.mvc.view.missions.details;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.SeparatedListAdapter;
import org.pelrirel.android.v6.custom.adapter.CountdownAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.missions.details.MissionsTabController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import app.premium2.NotEnoughDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.tab.TabView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.VersionUtil;

/**
 * The controller must be a MissionsTabController because every load, cancel and finish-now action
 * in this class goes through it; this view also registers itself as the controller's update
 * listener.
 */
public abstract class MissionsAbstractTabView<E extends BaseEntity, C extends MissionsTabController> extends TabView<E, C>
		implements View.OnClickListener, AdapterView.OnItemClickListener, GlobalMapController.OnUpdateReceivedListener {

	/**
	 * Replaced on every onRefreshUi. stopTimers reaches the countdown section adapters only
	 * through this field, so the field must not be reassigned before stopTimers has run on the old
	 * value.
	 */
	private SeparatedListAdapter separatedListAdapter;
	/**
	 * Values a subclass returns from getType. reloadMissions and onItemClick switch on them, and
	 * TYPE_ALLY also hides the fast-end and back buttons in rows.
	 */
	public static final int TYPE_PERSONAL = 1;
	public static final int TYPE_ALLIANCE = 2;
	public static final int TYPE_ALLY = 3;
	private ListView missionsListView;
	/**
	 * Read at the moment a transport countdown finishes, not when the adapter is built, so it may
	 * be set or replaced at any time; it may stay null.
	 */
	private OnTimerFinishListener timerListener;
	private TextView footerTextV;
	/**
	 * Row layouts for the two providers; each provider inflates only when the list hands it no
	 * reusable row.
	 */
	private static final int LAYOUT_TYPE_ONE = R.layout.component_missions_personal_type_one_list_item;
	private static final int LAYOUT_TYPE_TWO = R.layout.component_missions_personal_type_two_list_item;

	public MissionsAbstractTabView() {
		// Sets the inherited footer layout before the view exists; updateFooter later finds its
		// text view by tv_footer inside that layout.
		baseFooterLayout = R.layout.simple_footer;
	}

	@Override
	public int getViewId() {
		return R.layout.missions_tab_layout;
	}

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		missionsListView = (ListView) view.findViewById(R.id.missions_list);
		missionsListView.setEmptyView(view.findViewById(R.id.empty_list_item));
		missionsListView.setOnItemClickListener(this);
		// Routes controller results into updateReceived, which shows server messages and reloads
		// the list.
		controller.setUpdateReceivedListener(this);
		footerTextV = (TextView) view.findViewById(R.id.tv_footer);
		// A server message passed in params is shown once. Removing the key means a later call
		// with the same bundle does not show it again.
		if (params != null && params.containsKey("serverMessage")) {
			BaseEntity entity = (BaseEntity) params.getSerializable("serverMessage");
			params.remove("serverMessage");
			showModelMessages(entity);
		}
	}
	@Override
	public void onRefreshUi() {
		// Old countdown sections are stopped while the field still points at them, before the
		// adapter holding them is replaced.
		stopTimers();
		separatedListAdapter = new SeparatedListAdapter(getActivity(), R.layout.component_missions_list_view_headers);
		// The subclass adds its sections through addCategory, which writes into the adapter
		// created just above, so this call must come after that assignment.
		addCategories();
		missionsListView.setAdapter(separatedListAdapter);
		separatedListAdapter.notifyDataSetChanged();
		updateFooter();
	}

	private void updateFooter() {
		// The footer message appears only while the subclass reports an attack; otherwise the
		// footer is hidden, so a refresh after the attack ends clears it.
		if (getIsUderAttack()) {
			String msgStr = getStringRes(R.string.missions_under_attack_footer_msg);
			footerTextV.setText(msgStr);
			showFooter();
		} else {
			hideFooter();
		}
	}
	protected abstract boolean getIsUderAttack();

	protected abstract void addCategories();

	private BaseAdapter getAdapterForMissionsTypeOne(final IMissionPersonalItem[] items) {
		ItemViewProvider<IMissionPersonalItem> viewProvider = new MissionsTypeOneViewProvier();
		ViewProviderAdapter<IMissionPersonalItem> adapter = createTypeOneTimerListAdapter(items, viewProvider);
		return adapter;
	}

	private BaseAdapter getAdapterForMissionsTypeTwo(final ITransportMissionItem[] items) {
		ItemViewProvider<ITransportMissionItem> viewProvider = new MissionsTypeTwoViewProvier();
		ViewProviderAdapter<ITransportMissionItem> adapter = createTypeTwoTimerListAdapter(items, viewProvider);
		return adapter;
	}

	/**
	 * Returns a new array without the items whose time left is exactly zero, in the same order.
	 * Null input gives null, and the input array is left unchanged. Example: times 40, 0, 12 give
	 * a two-item array holding 40 and 12.
	 */
	private IMissionPersonalItem[] getNotFinishedItems(IMissionPersonalItem[] missions) {
		if (missions != null) {
			List<IMissionPersonalItem> arrayList = new LinkedList<IMissionPersonalItem>();
			for (IMissionPersonalItem item : missions) {
				if (item.getTimeLeft() != 0) {
					arrayList.add(item);
				}
			}
			return arrayList.toArray(new IMissionPersonalItem[arrayList.size()]);
		} else {
			return null;
		}
	}

	private ITransportMissionItem[] getNotFinishedItems(ITransportMissionItem[] missions) {
		if (missions != null) {
			List<ITransportMissionItem> arrayList = new LinkedList<ITransportMissionItem>();
			for (ITransportMissionItem item : missions) {
				if (item.getTimeLeft() != 0) {
					arrayList.add(item);
				}
			}
			return arrayList.toArray(new ITransportMissionItem[arrayList.size()]);
		} else {
			return null;
		}
	}

	/**
	 * No section is added for a null, empty or fully finished group, so the list never shows a
	 * header with no rows under it.
	 */
	protected void addCategory(IMissionPersonalItem[] items, String categoryName) {
		if (items == null) {
			return;
		}
		if (items.length == 0) {
			return;
		}

		IMissionPersonalItem[] notFinishedOnly = getNotFinishedItems(items);
		if (notFinishedOnly == null || notFinishedOnly.length == 0) {
			return;
		}

		BaseAdapter adapter = getAdapterForMissionsTypeOne(notFinishedOnly);
		separatedListAdapter.addSection(categoryName, adapter);
	}

	/**
	 * Resolves the string resource, then delegates to the String overload so both paths filter the
	 * same way.
	 */
	protected void addCategory(IMissionPersonalItem[] items, int categoryNameStrRId) {
		String categoryName = getStringRes(categoryNameStrRId);
		addCategory(items, categoryName);
	}

	/**
	 * Same filtering as the personal overload, but the rows use the transport provider and the
	 * type-two adapter.
	 */
	protected void addCategory(ITransportMissionItem[] items, int categoryNameStrRId) {
		if (items == null) {
			return;
		}
		if (items.length == 0) {
			return;
		}
		ITransportMissionItem[] notFinishedOnly = getNotFinishedItems(items);
		if (notFinishedOnly == null || notFinishedOnly.length == 0) {
			return;
		}
		String categoryName = getStringRes(categoryNameStrRId);
		BaseAdapter adapter = getAdapterForMissionsTypeTwo(notFinishedOnly);
		separatedListAdapter.addSection(categoryName, adapter);
	}

	/**
	 * Transport countdown adapter. When a timer ends it notifies timerListener first and then
	 * reloads. It stores the remaining seconds back on the item, narrowed to int, and it reports
	 * every position as disabled, so these rows ignore list taps while their buttons still take
	 * clicks.
	 */
	protected ViewProviderAdapter<ITransportMissionItem> createTypeTwoTimerListAdapter(ITransportMissionItem[] items,
			ItemViewProvider<ITransportMissionItem> provider) {
		return new CountdownAdapter<ITransportMissionItem>(getActivity(), provider, items, new CountdownAdapter.OnTimerFinishedListener<ITransportMissionItem>() {
			@Override
			public void onTimerFinished(ITransportMissionItem item) {
				if (timerListener != null) {
					timerListener.onTimerFinish();
				}
				missionTimerFinished();
			}
		}) {
			@Override
			public void setTimeLeft(ITransportMissionItem item, long secondsLeft) {
				item.setTimeLeft((int) secondsLeft);
			}

			@Override
			public long getTimeLeft(ITransportMissionItem item) {
				return item.getTimeLeft();
			}

			@Override
			public boolean isTimerActive(ITransportMissionItem item) {
				return (item.getTimeLeft() > 0);
			}

			@Override
			public boolean isEnabled(int position) {
				return false;
			}
		};
	}

	/**
	 * Personal countdown adapter. When a timer ends it only reloads and never calls timerListener.
	 * A row counts as running while its time left is above zero.
	 */
	protected ViewProviderAdapter<IMissionPersonalItem> createTypeOneTimerListAdapter(IMissionPersonalItem[] items,
			ItemViewProvider<IMissionPersonalItem> provider) {
		return new CountdownAdapter<IMissionPersonalItem>(getActivity(), provider, items, new CountdownAdapter.OnTimerFinishedListener<IMissionPersonalItem>() {
			@Override
			public void onTimerFinished(IMissionPersonalItem item) {
				missionTimerFinished();
			}
		}) {
			@Override
			public void setTimeLeft(IMissionPersonalItem item, long secondsLeft) {
				item.setTimeLeft((int) secondsLeft);
			}

			@Override
			public long getTimeLeft(IMissionPersonalItem item) {
				return item.getTimeLeft();
			}

			@Override
			public boolean isTimerActive(IMissionPersonalItem item) {
				if (item.getTimeLeft() > 0)
					return true;
				else
					return false;
			}

			// A row is tappable unless it is type 7 and not the player's own mission; in that case
			// it is tappable only when details are available. setDetailsAvailable hides the arrow
			// by the same rule, so the two must change together.
			@Override
			public boolean isEnabled(int position) {
				boolean isEnabled = true;
				IMissionPersonalItem item = getItem(position);

				if (item.getType() == 7 && !item.isOwnMission()) {
					isEnabled = item.isDetailsAvailable();
				} else {
					isEnabled = true;
				}
				return isEnabled;
			}

		};
	}

	/**
	 * Reloads only while the fragment is attached and visible, so countdowns that end in a hidden
	 * or detached tab start no loads.
	 */
	private void missionTimerFinished() {
		if (isAdded() && isVisible()) {
			reloadMissions(params);
		}
	}

	/**
	 * Every setter sets the view state in both branches because a reused convertView would
	 * otherwise keep the previous item's visibility. The item is stored on the row's root view,
	 * and onItemClick reads it from there.
	 */
	private class MissionsTypeOneViewProvier implements ItemViewProvider<IMissionPersonalItem> {

		@Override
		public View getView(LayoutInflater inflater, int position, IMissionPersonalItem item, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(LAYOUT_TYPE_ONE, null);
			}
			view.setTag(item);
			setMissionIcon(view, item);
			setMissionDetails(view, item);
			setArrowRTL(view);
			return view;
		}

		@SuppressLint("NewApi")
		private void setArrowRTL(View view) {
			if (VersionUtil.hasHoneycomb() && CustomLocaleUtil.isRTL()) {
				View arrowImgV = view.findViewById(R.id.list_item_arrow);
				arrowImgV.setRotationY(180f);
			}
		}

		private void setMissionDetails(View view, IMissionPersonalItem item) {
			setMissionFrom(view, item);
			setMissionTo(view, item);
			setMissionType(view, item);
			setMissionCount(view, item);
			setMissionTime(view, item);
			setMissionDirection(view, item);
			setMissionNowButton(view, item);
			setDetailsAvailable(view, item);
		}

		private void setMissionDirection(View view, IMissionPersonalItem item) {
			TextView returningLblTxtV = (TextView) view.findViewById(R.id.mission_returning_lbl);
			int direction = item.getDirection();
			// Direction 1 shows the returning label; any other value hides it.
			if (direction == 1) {
				returningLblTxtV.setVisibility(View.VISIBLE);
			} else {
				returningLblTxtV.setVisibility(View.GONE);
			}
		}

		private void setMissionTime(View view, IMissionPersonalItem item) {
			TextView timeTxtV = (TextView) view.findViewById(R.id.mission_time_txt_v);
			long timeInSec = item.getTimeLeft();
			// Converts seconds to milliseconds for the formatter, for example 90 s becomes 90000
			// ms.
			String timeStr = DateUtils.getTimerString(timeInSec * 1000, false);
			timeTxtV.setText(timeStr);
		}

		private void setMissionCount(View view, IMissionPersonalItem item) {
			TextView countTxtV = (TextView) view.findViewById(R.id.mission_count_txt_v);
			int count = item.getUnitCount();
			String countFormatted = NumberFormatter.formatObject(Integer.valueOf(count));
			countTxtV.setText(countFormatted);
		}

		private void setMissionType(View view, IMissionPersonalItem item) {
			TextView typeTxtV = (TextView) view.findViewById(R.id.mission_type_txt_v);
			// NameUtils maps the item to a string resource id, which is then resolved to text.
			int typeRId = NameUtils.getMissionType(item);
			String typeStr = getStringRes(typeRId);
			typeTxtV.setText(typeStr);
		}

		private void setMissionTo(View view, IMissionPersonalItem item) {
			TextView toTxtV = (TextView) view.findViewById(R.id.mission_to_txt_v);
			String toStr = item.getTo();
			toTxtV.setText(toStr);
		}

		private void setMissionFrom(View view, IMissionPersonalItem item) {
			TextView fromTxtV = (TextView) view.findViewById(R.id.mission_from_txt_v);
			String fromStr = item.getFrom();
			fromTxtV.setText(fromStr);
		}
		
		private void setDetailsAvailable(View view, IMissionPersonalItem item) {
			ImageView arrowImgV = (ImageView) view.findViewById(R.id.list_item_arrow);
			if (item.getType() == 7 && !item.isOwnMission()) {
				if (item.isDetailsAvailable()) {
					arrowImgV.setVisibility(View.VISIBLE);
				} else {
					arrowImgV.setVisibility(View.INVISIBLE);
				}
			} else {
				arrowImgV.setVisibility(View.VISIBLE);
			}
		}

		private void setMissionNowButton(View view, IMissionPersonalItem item) {
			
			View fastEndLayout = view.findViewById(R.id.missions_fast_end_layout);
			// The fast-end area is hidden when the item cannot fast end or the list is the ally
			// list. Only the visible branch attaches the listener and tag that finishNowMission
			// needs.
			if (!item.canFastEnd()) {
				fastEndLayout.setVisibility(View.GONE);
			} else {
				if (getType() == TYPE_ALLY) {
					fastEndLayout.setVisibility(View.GONE);
				} else {
					fastEndLayout.setVisibility(View.VISIBLE);
					Button nowBtn = (Button) view.findViewById(R.id.mission_type_one_button_now);
					nowBtn.setOnClickListener(MissionsAbstractTabView.this);
					nowBtn.setTag(item);
					setMissionDiamondsPrice(view, item);
				}
			}
		}

		private void setMissionDiamondsPrice(View view, IMissionPersonalItem item) {
			TextView diamondsCostTxtV = (TextView) view.findViewById(R.id.mission_diamonds_now_cost);
			int diamondsPrice = item.getDiamondPrice();
			// A price of 0 hides the label instead of showing "0".
			if (diamondsPrice != 0) {
				diamondsCostTxtV.setText(String.valueOf(diamondsPrice));
				diamondsCostTxtV.setVisibility(View.VISIBLE);
			} else {
				diamondsCostTxtV.setVisibility(View.GONE);
			}
		}

		private void setMissionIcon(View view, IMissionPersonalItem missionItem) {
			// The icon depends on direction, type, subtype, a destroyed holding and ownership; the
			// fourth argument is always false in this call.
			int missionIconRId = IconResources.getMissionIcon(missionItem.getDirection(), missionItem.getType(), missionItem.getSubType(), false, missionItem.isHoldingDestroyed(), missionItem.isOwnMission());
			ImageView missionImgV = (ImageView) view.findViewById(R.id.mission_image_view);
			missionImgV.setImageResource(missionIconRId);
		}
	}

	/**
	 * Unlike the type-one provider, this provider does not tag the row's root view; only its
	 * buttons carry the item.
	 */
	private class MissionsTypeTwoViewProvier implements ItemViewProvider<ITransportMissionItem> {

		@Override
		public View getView(LayoutInflater inflater, int position, ITransportMissionItem item, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(LAYOUT_TYPE_TWO, null);
			}
			setMissionFrom(view, item);
			setMissionTo(view, item);
			setMissionTime(view, item);
			setMissionResources(view, item);
			setMissionBackButton(view, item);
			setMissionNowButton(view, item);
			return view;
		}

		private void setMissionNowButton(View view, ITransportMissionItem item) {
			Button finishNowButton = (Button) view.findViewById(R.id.mission_type_two_now_button);
			// Finish-now is hidden while the player is under attack and for gold transfers;
			// otherwise the button carries the item for onClick.
			if (getIsUderAttack() || item.isGoldTransfer()) {
				finishNowButton.setVisibility(View.GONE);
			} else {
				finishNowButton.setVisibility(View.VISIBLE);
				finishNowButton.setOnClickListener(MissionsAbstractTabView.this);
				finishNowButton.setTag(item);
			}
		}

		private void setMissionBackButton(View view, ITransportMissionItem item) {
			Button backButton = (Button) view.findViewById(R.id.mission_type_two_back_button);
			TextView returningLblTxtV = (TextView) view.findViewById(R.id.mission_returning_lbl);
			// The back button only appears on the player's own outbound transports.
			if (!item.isOwnMission() || getType() == TYPE_ALLY) {
				// hide button from ally list
				backButton.setVisibility(View.GONE);
				returningLblTxtV.setVisibility(View.GONE);
			} else {
				int direction = item.getDirection();
				// An own mission with direction 1 shows the returning label in place of the back
				// button; other directions offer the back button, which leads to cancelMission.
				if (direction == 1) {
					backButton.setVisibility(View.GONE);
					returningLblTxtV.setVisibility(View.VISIBLE);
				} else {
					backButton.setVisibility(View.VISIBLE);
					backButton.setOnClickListener(MissionsAbstractTabView.this);
					backButton.setTag(item);
					returningLblTxtV.setVisibility(View.GONE);
				}
			}
		}

		private void setMissionResources(View view, ITransportMissionItem item) {
			// A gold transfer shows only the gold count and clears the main block's margins. Other
			// transports hide gold, show wood, stone and iron, and pull the block down with a
			// negative margin. If resources is null, the three counts keep whatever state the
			// reused row had.
			if (item.isGoldTransfer()) {
				setResource(view, R.id.mission_gold_count_txt_v, item.getGold());
				view.findViewById(R.id.mission_wood_count_txt_v).setVisibility(View.GONE);
				view.findViewById(R.id.mission_stone_count_txt_v).setVisibility(View.GONE);
				view.findViewById(R.id.mission_iron_count_txt_v).setVisibility(View.GONE);
				resetMainLayoutPosition(view);
			} else {
				view.findViewById(R.id.mission_gold_count_txt_v).setVisibility(View.GONE);
				MissionsPersonalEntity.TransportMissionsItem.Resources resources = item.getResources();
				if (resources != null) {
					setResource(view, R.id.mission_wood_count_txt_v, resources.getWood());
					setResource(view, R.id.mission_stone_count_txt_v, resources.getStone());
					setResource(view, R.id.mission_iron_count_txt_v, resources.getIron());
				}
				correctMainLayoutPosition(view);
			}

		}

		private void resetMainLayoutPosition(View view) {
			RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.missions_type_two_main_info);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			mainLayout.setLayoutParams(params);
		}

		private void correctMainLayoutPosition(View view) {
			RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.missions_type_two_main_info);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
			// getDimension returns pixels as a float, which is truncated and then negated; for
			// example 28.0 px gives a bottom margin of -28.
			int margin = -(int) getActivity().getResources().getDimension(R.dimen.dp14);
			params.setMargins(0, 0, 0, margin);
			mainLayout.setLayoutParams(params);
		}

		private void setMissionTime(View view, ITransportMissionItem item) {
			TextView timeTxtV = (TextView) view.findViewById(R.id.mission_time_txt_v);
			int timeInSec = item.getTimeLeft();
			// Same seconds-to-milliseconds conversion as the type-one row: 45 s becomes 45000 ms.
			String timeStr = DateUtils.getTimerString(timeInSec * 1000, false);
			timeTxtV.setText(timeStr);
		}

		private void setMissionTo(View view, ITransportMissionItem item) {
			TextView toTxtV = (TextView) view.findViewById(R.id.mission_to_txt_v);
			String toStr = item.getTo();
			toTxtV.setText(toStr);
		}

		private void setMissionFrom(View view, ITransportMissionItem item) {
			TextView fromTxtV = (TextView) view.findViewById(R.id.mission_from_txt_v);
			String fromStr = item.getFrom();
			fromTxtV.setText(fromStr);
		}

		/**
		 * Makes the count visible every time it is set, because the gold branch may have hidden it
		 * on a reused row.
		 */
		private void setResource(View view, int txtVId, int amount) {
			TextView resTxtV = (TextView) view.findViewById(txtVId);
			resTxtV.setVisibility(View.VISIBLE);
			String resourceCountStr = NumberFormatter.formatObject(Integer.valueOf(amount));
			resTxtV.setText(resourceCountStr);
		}
	}

	@Override
	public boolean isSwipable() {
		// Swiping is turned off for this tab.
		return false;
	}

	@Override
	public void refresh(Bundle params) {
		// The base refresh runs first, then the missions are reloaded with the given bundle.
		super.refresh(params);
		reloadMissions(params);
	}

	/**
	 * Chooses the controller loader from getType. The ally list needs a "userId" in the bundle and
	 * throws without it. A type other than the three constants loads nothing.
	 */
	private void reloadMissions(Bundle params) {
		int type = getType();
		switch (type) {
		case MissionsAbstractTabView.TYPE_PERSONAL:
			controller.loadPersonalMissionsList(params);
			break;
		case MissionsAbstractTabView.TYPE_ALLIANCE:
			controller.loadAllianceMissionsList(params);
			break;
		case MissionsAbstractTabView.TYPE_ALLY:
			if (params.containsKey("userId")) {
				int userId = params.getInt("userId");
				controller.loadAllyMissionsList(params, userId);
			} else {
				throw new IllegalArgumentException("Param is missing");
			}
			break;
		}
	}

	protected abstract int getType();

	@Override
	public void onClick(View v) {
		// Both finish-now buttons share one path; the back button cancels the mission whose item
		// was stored on it by setMissionBackButton.
		switch (v.getId()) {
		case R.id.mission_type_one_button_now:
		case R.id.mission_type_two_now_button:
			finishNowMission(v);
			break;
		case R.id.mission_type_two_back_button:
			IMissionItem tag = (IMissionItem) v.getTag();
			if (tag == null) {
				throw new IllegalArgumentException("Tag not set");
			}
			int missionId = tag.getId();
			String tab = tag.getTab();
			// The mission is identified by its id together with its tab string, both read from the
			// tagged item.
			controller.cancelMission(missionId, tab, false);
			break;
		}
	}

	private void finishNowMission(View v) {
		// The tag is the item that setMissionNowButton stored on the button; a missing tag throws
		// instead of sending a request.
		IMissionItem tag = (IMissionItem) v.getTag();
		if (tag == null) {
			throw new IllegalArgumentException("Tag not set");
		}
		int missionId = tag.getId();
		String tab = tag.getTab();

		// The diamond check runs only in the personal tab and only for personal items; transport
		// finish-now goes straight to the controller.
		if (this instanceof MissionsPersonalTabView && v.getTag() instanceof IMissionPersonalItem) {
			int availableDiamonds = ((MissionsPersonalEntity) model).getAvailableDiamonds();
			IMissionPersonalItem missionItem = (IMissionPersonalItem) v.getTag();
			int instantCost = missionItem.getDiamondPrice();
			// Example: a price of 30 with 20 diamonds available opens the dialog and sends
			// nothing. A price of 20 with 20 available goes through.
			if (instantCost > availableDiamonds) {
				openBuyDiamondsDialog(instantCost, availableDiamonds);
				return;
			}
		}
		controller.finishNowMission(missionId, tab);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type-one rows store their item on the root view. Type-two rows do not, and their adapter
		// reports every position as disabled.
		IMissionItem tag = (IMissionItem) view.getTag();
		if (tag == null) {
			throw new IllegalArgumentException("Tag not set");
		}
		int type = getType();
		// The ally list needs the user id from params; the other list types pass only the mission
		// id, tab, type and params.
		if (type == TYPE_ALLY) {
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing params");
			}
			int userId = params.getInt("userId");
			controller.loadAllyMissionDetails(tag.getId(), tag.getTab(), type, userId, params);
		} else {
			controller.loadMissionDetails(tag.getId(), tag.getTab(), getType(), params);
		}
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(Object update, Bundle param) {
		// Called through the controller listener. After messages are shown, the list reloads
		// unless the entity carries an error, which leaves the current rows on screen.
		stopLoader();
		showModelMessages((BaseEntity) update);
		if (!hasErrorMessage((BaseEntity) update)) {
			// Reloads with the fragment's own params field, not the param argument.
			reloadMissions(params);
		}

	}

	/**
	 * The dialog is built from the required price and the diamonds the player has.
	 */
	private void openBuyDiamondsDialog(int instantCost, int availableDiamonds) {
		Bundle args = NotEnoughDiamondsDialog.createArgs(instantCost, availableDiamonds);
		BaseDialog notEnoughDiamondsDialog = new NotEnoughDiamondsDialog();
		notEnoughDiamondsDialog.setArguments(args);
		notEnoughDiamondsDialog.setListener(new BaseDialog.DialogButtonListener() {
					@Override
					public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle, int which) {
						// Only button code 111 opens the diamond purchase; any other button just
						// closes the dialog.
						switch (which) {
						case 111:
							controller.openBuyDiamonds();
							break;
						}
					}
				});
		// enableLayout runs on every dismissal, whichever way the dialog closes.
		notEnoughDiamondsDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
	}

	/**
	 * Callback for hosts that need to know when a transport countdown reaches zero; it takes no
	 * arguments and so does not say which item finished.
	 */
	public interface OnTimerFinishListener {
		public void onTimerFinish();
	}

	public void setTimerListener(OnTimerFinishListener timerListener) {
		this.timerListener = timerListener;
	}

	@Override
	public void onDestroy() {
		// Countdowns are stopped before the base teardown runs.
		stopTimers();
		super.onDestroy();
	}

	/**
	 * Before the first updateUI there is no adapter and nothing to stop. Sections that are not
	 * CountdownAdapter are skipped.
	 */
	private void stopTimers() {
		if (separatedListAdapter == null) {
			return;
		}
		// Each CountdownAdapter section has its timerRunning flag cleared; a null adapter array is
		// skipped.
		BaseAdapter[] baseAdapters = separatedListAdapter.getAdapters();
		if (baseAdapters != null) {
			for (BaseAdapter baseAdapter : baseAdapters) {
				if (baseAdapter instanceof CountdownAdapter) {
					CountdownAdapter<?> adapter = (CountdownAdapter<?>) baseAdapter;
					adapter.timerRunning = false;
				}
			}
		}
	}

}

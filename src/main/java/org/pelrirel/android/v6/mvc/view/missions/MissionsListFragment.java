/*
 * Shows a mission list built from countdown sections, and reloads it from the controller whenever
 * a mission's timer has run out. On each refresh a new SectionedListAdapter is built, and the
 * subclass's prepareData fills it through addPersonalCategory and addTransportCategory. Those
 * calls drop items whose time left is 0 and raise the hasFinished flags, which make onRefreshUi
 * reload after a delay instead of showing the list. updateSettlementInfo picks which missions
 * loadMissions asks MissionsController for. Row buttons and row clicks go to onClick and
 * onItemClick, which call MissionsController, and its results come back through onViewResult,
 * which reloads the list again.
 */
package org.pelrirel.android.v6.mvc.view.missions;

import org.pelrirel.android.v6.util.NameUtils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.res.ResourcesCompat;
import android.util.SparseArray;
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.CountdownAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.SectionedListAdapter;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.ButtonClickListener;
import org.pelrirel.android.v6.dialog.ConfigurableDialog.CloseListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.missions.MissionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.premium.BuyDiamondsDialog;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Common layout and functionality for the missions list tabs
 */
public abstract class MissionsListFragment<E extends BaseEntity, C extends MissionsController>
                extends TabFragment<E, C> implements View.OnClickListener,
		AdapterView.OnItemClickListener, MapController.ViewResultListener {

	/**
	 * Called only from the transport sections' timer-finished callback, before the reload; may be
	 * null.
	 */
	public OnClosedListener listener;
	/**
	 * Replaced on every onRefreshUi; stopTimers reads its sections map, so it must still point at
	 * the adapter whose timers are running.
	 */
	private SectionedListAdapter categoryAdapter;
	/**
	 * Set by addPersonalCategory during prepareData; if a refresh does not call that method, the
	 * value from an earlier refresh stays.
	 */
	private boolean hasFinishedPersonal;
	/**
	 * Set by addTransportCategory during prepareData; if a refresh does not call that method, the
	 * value from an earlier refresh stays.
	 */
	private boolean hasFinishedTransport;
	/**
	 * Created lazily for the delayed reload; its pending callbacks are dropped in onDestroy.
	 */
	private Handler handler;
	private ListView missionsList;
	private TextView footerText;

	public MissionsListFragment() {
		baseFooterLayout = R.layout.simple_footer;
	}

    @Override
    public final int getViewId() {
        return R.layout.missions_tab_layout;
    }

    @Override
	public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
		missionsList = (ListView) view.findViewById(R.id.missions_list);
		missionsList.setEmptyView(view.findViewById(R.id.empty_list_item));
		missionsList.setOnItemClickListener(this);

		// Registers this fragment, which implements the controller's ViewResultListener, so
		// results arrive in onViewResult.
		controller.setUpdateListener(this);

		footerText = (TextView) view.findViewById(R.id.tv_footer);

		// A server message passed in the arguments is shown once; removing the key keeps a later
		// layout pass from showing it again.
		if (params != null && params.containsKey("serverMessage")) {
			BaseEntity entity = (BaseEntity) params
					.getSerializable("serverMessage");
			params.remove("serverMessage");
			showModelMessages(entity);
		}
	}

	@Override
	public final void onRefreshUi() {
		// A new section adapter is built on every refresh and prepareData fills it, so it must be
		// created before prepareData runs; sections from the previous refresh are dropped with the
		// old adapter, whose timers are stopped first.
		stopTimers();
		categoryAdapter = new SectionedListAdapter(getActivity(),
				R.layout.component_missions_list_view_headers);

		prepareData();

        // The list is shown only when no section dropped a finished mission. For example, if 3
        // personal missions arrive and one has 0 seconds left, hasFinishedPersonal is true, so the
        // list stays disabled and a reload is posted.
        if (!hasFinishedPersonal && !hasFinishedTransport) {
			missionsList.setAdapter(categoryAdapter);
			categoryAdapter.notifyDataSetChanged();

			// The footer text is set only while under attack; otherwise the footer is hidden, so
			// stale text is never visible.
			if (isUnderAttack()) {
				String footerMsg = getStringRes(R.string.missions_under_attack_footer_msg);
				footerText.setText(footerMsg);
				showFooter();
			} else {
				hideFooter();
			}
		} else {
			disableLayout();
			if (handler == null) {
				handler = new Handler();
			}
			// Waits 1500 ms before asking the controller again, using the params field current at
			// that time.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadMissions(params);
				}
			}, 1500);
		}
	}

	/**
	 * Decides whether the under-attack footer is shown and, in transport rows, whether the now
	 * button is hidden.
	 */
	protected abstract boolean isUnderAttack();

	/**
	 * Must call the add methods to fill categoryAdapter, which is already recreated when this
	 * runs.
	 */
	protected abstract void prepareData();

	protected final void addPersonalCategory(IMissionPersonalItem[] array,
			String title) {
		// A null or empty array adds no section and clears the flag.
		if (array == null || array.length == 0) {
			hasFinishedPersonal = false;
		} else {
			// keep only the missions whose timer has not finished
			List<IMissionPersonalItem> notFinishedList = new LinkedList<IMissionPersonalItem>();
			for (IMissionPersonalItem item : array) {
				// Only an exact 0 counts as finished; negative values stay in the list, though
				// isTimerActive treats them as stopped.
				if (item.getTimeLeft() != 0) {
					notFinishedList.add(item);
				}
			}
			IMissionPersonalItem[] notFinishedItems = notFinishedList
					.toArray(new IMissionPersonalItem[notFinishedList.size()]);
			// toArray never returns null here, so the flag depends only on the count. With 4
			// missions and one at 0, 3 are kept and the flag becomes true.
			if (notFinishedItems == null || notFinishedItems.length < array.length) {
				hasFinishedPersonal = true;
			} else {
				hasFinishedPersonal = false;
			}

			// If every mission had finished, no section is added, but the flag is still true, so a
			// reload follows.
			if (notFinishedItems != null && notFinishedItems.length != 0) {
				CountdownAdapter adapter = new CountdownAdapter(
						getActivity(), new PersonalItemProvider(), notFinishedItems,
						new CountdownAdapter.OnTimerFinishedListener() {
							@Override
							public void onTimerFinished(Object itemTag) {
								// A timer ending while the fragment is detached or hidden does not
								// reload.
								if (isAdded() && isVisible()) {
									loadMissions(params);
								}
							}
						}) {
					@Override
					public long getTimeLeft(Object itemTag) {
						return ((IMissionPersonalItem) itemTag).getTimeLeft();
					}

					// The countdown's long value is narrowed to int to fit the item's setter.
					@Override
					public void setTimeLeft(Object itemTag, long time) {
						((IMissionPersonalItem) itemTag)
								.setTimeLeft((int) time);
					}

					@Override
					public boolean isTimerActive(Object itemTag) {
						return ((IMissionPersonalItem) itemTag).getTimeLeft() > 0;
					}

					@Override
					public boolean isEnabled(int position) {
						IMissionPersonalItem item = (IMissionPersonalItem) getItem(position);
						// Type 7 rows that are not the player's own are clickable only when
						// details are available; PersonalItemProvider hides the arrow in the same
						// case.
						if (item.getType() == 7 && !item.isOwnMission()) {
							return item.isDetailsAvailable();
						}
						return true;
					}
				};

				categoryAdapter.addSection(title, adapter);
			}
		}
	}

	/**
	 * Resolves the string resource, then behaves as addPersonalCategory.
	 */
	protected final void addPersonalCategoryById(
			IMissionPersonalItem[] itemArray, int titleId) {
		String headerTitle = getStringRes(titleId);
		addPersonalCategory(itemArray, headerTitle);
	}

	/**
	 * Same filtering and flag rule as addPersonalCategory; the title string is resolved only when
	 * a section is actually added.
	 */
	protected final void addTransportCategory(ITransportMissionItem[] array,
			int titleId) {
		if (array == null || array.length == 0) {
			hasFinishedTransport = false;
		} else {
			// keep only the missions whose timer has not finished
			List<ITransportMissionItem> notFinishedList = new LinkedList<ITransportMissionItem>();
			for (ITransportMissionItem item : array) {
				if (item.getTimeLeft() != 0) {
					notFinishedList.add(item);
				}
			}
			ITransportMissionItem[] notFinishedItems = notFinishedList
					.toArray(new ITransportMissionItem[notFinishedList.size()]);
			if (notFinishedItems == null || notFinishedItems.length < array.length) {
				hasFinishedTransport = true;
			} else {
				hasFinishedTransport = false;
			}
			if (notFinishedItems != null && notFinishedItems.length != 0) {
				String title = getStringRes(titleId);
				CountdownAdapter adapter = new CountdownAdapter(
						getActivity(),
						new TransportItemProvider(),
						notFinishedItems,
						new CountdownAdapter.OnTimerFinishedListener() {
							@Override
							public void onTimerFinished(Object itemTag) {
								// The outside listener is notified whether or not the fragment is
								// visible; only the reload depends on visibility.
								if (listener != null) {
									listener.onClosed();
								}
								if (isAdded() && isVisible()) {
									loadMissions(params);
								}
							}
						}) {
					@Override
					public long getTimeLeft(Object itemTag) {
						return ((ITransportMissionItem) itemTag).getTimeLeft();
					}

					@Override
					public void setTimeLeft(Object itemTag, long time) {
						((ITransportMissionItem) itemTag)
								.setTimeLeft((int) time);
					}

					@Override
					public boolean isTimerActive(Object itemTag) {
						return ((ITransportMissionItem) itemTag).getTimeLeft() > 0;
					}

					// Transport rows never take row clicks, so onItemClick is not reached for
					// them; their back and now buttons still go to onClick.
					@Override
					public boolean isEnabled(int position) {
						return false;
					}
				};
				categoryAdapter.addSection(title, adapter);
			}
		}
	}

	// refresh the data
	@Override
	public final void onRefresh(Bundle params) {
		super.onRefresh(params);
		// Reloads from the controller; the list itself is rebuilt later in onRefreshUi.
		loadMissions(params);
	}

	/**
	 * Disables the layout, then picks the request by mode: 1 personal, 2 alliance, 3 ally; 0 or
	 * any other value sends nothing.
	 */
	private void loadMissions(Bundle params) {
		disableLayout();
		switch (updateSettlementInfo()) {
		case 0:
		default:
			break;
		case 1:
			((MissionsController) controller).showPersonalMissions(params);
			break;
		case 2:
			((MissionsController) controller).showAllianceMissions(params);
			break;
		case 3:
			// Mode 3 needs a non-null params bundle holding userId; without the key it throws
			// IllegalArgumentException.
			if (!params.containsKey("userId")) {
				throw new IllegalArgumentException("Param is missing");
			}
			int userId = params.getInt("userId");
			((MissionsController) controller)
					.showAllyMissions(params, userId);
			break;
		}
	}

	/**
	 * Returns the mode code used by loadMissions and onItemClick, and by both row providers, where
	 * 3 hides the fast-end and back controls.
	 */
	protected abstract int updateSettlementInfo();

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Stops the countdowns and drops any posted reload, so neither runs against a destroyed
		// fragment.
		stopTimers();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * Copies the section adapters into an array, then sets timerRunning to false on each
	 * CountdownAdapter among them; other adapter types are left alone.
	 */
	private void stopTimers() {
		// stop the countdown timers of all sections
		if (categoryAdapter != null) {
			BaseAdapter[] adapters = new BaseAdapter[categoryAdapter.sections
					.size()];
			Iterator<?> iter = categoryAdapter.sections.keySet().iterator();
			int i = 0;
			while (iter.hasNext()) {
				Object obj = iter.next();
				adapters[i++] = categoryAdapter.sections.get(obj);
			}
			for (BaseAdapter adapter : adapters) {
				if (adapter instanceof CountdownAdapter) {
					((CountdownAdapter) adapter).timerRunning = false;
				}
			}
		}
	}

	public final boolean isScrollable() {
		return false;
	}

	/**
	 * Player names carry an Integer player id as their tag, while the now and back buttons carry
	 * their mission item.
	 */
	@Override
	public void onClick(View v) {
		playSoundFx();
		switch (v.getId()) {
			case R.id.mission_from_txt_v:
			case R.id.mission_to_txt_v:
				// The tag exists only where a provider made the name clickable: type 0 rows with
				// an id above 0.
				Integer playerId = ((Integer) v.getTag());
				((MissionsController) controller).openPlayer(playerId);
				break;
			case R.id.mission_type_one_button_now:
			case R.id.mission_type_two_now_button:
				IMissionItem item = (IMissionItem) v.getTag();
				if (item == null) {
					throw new IllegalArgumentException("Tag not set");
				}
				int missionId = item.getId();
				String tab = item.getTab();

				IMissionPersonalItem personalItem = null;
				// The diamond balance check runs only in the personal missions view and for
				// personal items. A transport now button skips it and goes straight to
				// finishMission.
				if (this instanceof PersonalMissionsView && v.getTag() instanceof IMissionPersonalItem) {
					MissionsPersonalEntity modelEntity = (MissionsPersonalEntity) model;
					int premiumBalance = modelEntity.getAvailableDiamonds();
					personalItem = (IMissionPersonalItem) v.getTag();
					int diamonds;
					// A returning mission (direction 1) is priced with the return price. For
					// example, with a balance of 50 and a price of 80, the buy dialog opens and
					// nothing is finished.
					if (personalItem.getDirection() == 1) {
						diamonds = personalItem.getDiamondPriceReturn();
					} else {
						diamonds = personalItem.getDiamondPrice();
					}

					if (diamonds > premiumBalance) {
						Bundle args = BuyDiamondsDialog.createBuyDiamondsArgs(premiumBalance, diamonds);
						ButtonClickListener listener = new ButtonClickListener() {
							@Override
							public void onButtonClick(ConfigurableDialog dialog, Bundle args, int buttonId) {
								switch (buttonId) {
								// Button id 111 is the one that starts buying diamonds; other
								// buttons do nothing here.
								case 111:
									((MissionsController) controller).buyDiamonds();
									break;
								}
							}
						};
						ConfigurableDialog dialog = DialogFactory.createDialog(
								BuyDiamondsDialog.class,
								args,
								listener
								);
						dialog.addCloseListener(new CloseListener() {
							@Override
							public void onClose() {
								// Closing the dialog re-runs onTabStarted for this tab.
								onTabStarted();
							}
						});
						dialog.show(getFragmentManager(),
								"not_enough_diamonds");
						// not enough diamonds: the mission is not finished
						return;
					}
				}

				// The flag passed to finishMission is true only for a personal item that is
				// returning; transport items always pass false.
				if (personalItem != null && personalItem.getDirection() == 1) {
					((MissionsController) controller).finishMission(missionId, tab, true);
				} else {
					((MissionsController) controller).finishMission(missionId, tab, false);
				}
				break;
			case R.id.mission_type_two_back_button:
				IMissionItem itemToReturn = (IMissionItem) v.getTag();
				if (itemToReturn == null) {
					throw new IllegalArgumentException("Tag not set");
				}
				int missionToReturnId = itemToReturn.getId();
				String tabToReturn = itemToReturn.getTab();

				((MissionsController) controller).cancelMission2(missionToReturnId, tabToReturn, false);
				break;
        }
    }

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int index,
                            long id) {
		// Only personal rows set their row tag; transport rows are disabled, so they do not reach
		// this method.
		IMissionItem item = (IMissionItem) view.getTag();
		if (item == null) {
			throw new IllegalArgumentException("Tag not set");
		}

		int updateSettlementInfo = updateSettlementInfo();
		// Outside mode 3, type 10 missions open no details. In mode 3, details need the ally's
		// userId from params, and the request fails with an exception without it.
		if (updateSettlementInfo != 3) {
			if (item.getType() != 10) {
				((MissionsController) controller).showMissionDetails(
						item.getId(), item.getTab(), updateSettlementInfo(),
						params);
			}
		} else {
			if (params != null && params.containsKey("userId")) {
				int userId = params.getInt("userId");
				((MissionsController) controller).showAllyMissionDetails(
						item.getId(), item.getTab(), updateSettlementInfo,
						userId, params);
			} else {
				throw new IllegalArgumentException("Missing params");
			}
		}
	}

	/**
	 * Builds each row once and keeps it in viewCache by position, ignoring convertView. Later
	 * calls only update the time text. A new provider comes with each refresh, so a cached row
	 * lives for one refresh.
	 */
	private final class PersonalItemProvider implements ItemViewProvider {
		private SparseArray<View> viewCache = new SparseArray<View>();

		@Override
		public final View getView(LayoutInflater layoutInflater, int index,
				Object value, View convertView, ViewGroup parent) {
			IMissionPersonalItem item = (IMissionPersonalItem) value;
			View rowView = viewCache.get(Integer.valueOf(index));

			if (rowView == null) {

				rowView = layoutInflater.inflate(
						R.layout.component_missions_personal_type_one_list_item,
						null);
				// The row tag is what onItemClick reads.
				rowView.setTag(item);

				// resId of the image
				int imageID = IconResources.getMissionIcon(item.getDirection(),
						item.getType(), item.getSubType(), false,
						item.isHoldingDestroyed(), item.isOwnMission());

				ImageView imageView = (ImageView) rowView
						.findViewById(R.id.mission_image_view);
				imageView.setImageResource(imageID);

				TextView fromTxtV = (TextView) rowView
						.findViewById(R.id.mission_from_txt_v);
				fromTxtV.setText(item.getFrom());
				// Names become clickable player links only for type 0 missions with a positive
				// player id.
				if (item.getType() == 0) {
					int playerId = item.getFromId();
					if (playerId > 0) {
						fromTxtV.setTag(playerId);
						ViewUtils.setClickableStyle(getActivity(), fromTxtV,
								MissionsListFragment.this, true);
					}
				}

				TextView toTxtV = (TextView) rowView
						.findViewById(R.id.mission_to_txt_v);
				toTxtV.setText(item.getTo());
				if (item.getType() == 0) {
					int playerId = item.getToId();
					if (playerId > 0) {
						toTxtV.setTag(playerId);
						ViewUtils.setClickableStyle(getActivity(), toTxtV,
								MissionsListFragment.this, true);
					}
				}

				TextView typeTxtV = (TextView) rowView
						.findViewById(R.id.mission_type_txt_v);
				int typeNameId = NameUtils.getMissionType(
						item.getType(), item.getSubType());
				typeTxtV.setText(getStringRes(typeNameId));

				TextView countTxtV = (TextView) rowView
						.findViewById(R.id.mission_count_txt_v);
				String missionCount = NumberFormatter.formatObject(Integer
						.valueOf(item.getUnitCount()));
				countTxtV.setText(missionCount);

				// The population icon is added for direction 0 or 1 when the type is 2, or when
				// the type is 1 with sub-type 1001 or 3001.
				if (item.getDirection() == 0
						|| item.getDirection() == 1) {
					if (item.getType() == 1) {
						if (item.getSubType() == 1001
								|| item.getSubType() == 3001) {
							setPopulationIcon(countTxtV);
						}
					} else if (item.getType() == 2) {
						setPopulationIcon(countTxtV);
					}
				}

				TextView tvReturn = (TextView) rowView
						.findViewById(R.id.mission_returning_lbl);
				if (item.getDirection() == 1) {
					tvReturn.setVisibility(View.VISIBLE);
				} else {
					tvReturn.setVisibility(View.GONE);
				}

				View fastEndLayout = rowView
						.findViewById(R.id.missions_fast_end_layout);
				// Read as (neither fast end nor fast return) or mode 3; either case hides the
				// whole fast-end block.
				if (!item.canFastEnd() && !item.canFastReturn() || updateSettlementInfo() == 3) {
					fastEndLayout.setVisibility(View.GONE);
				} else {
					fastEndLayout.setVisibility(View.VISIBLE);
					Button nowBtn = (Button) rowView
							.findViewById(R.id.mission_type_one_button_now);
					nowBtn.setOnClickListener(MissionsListFragment.this);
					nowBtn.setTag(item);

					TextView diamondsNowTxt = (TextView) rowView
							.findViewById(R.id.mission_diamonds_now_cost);

					// Fast end takes precedence over fast return. A price of 0 hides the cost text
					// and switches the button to the plain small background.
					if (item.canFastEnd()) {
						int diamondPrice = item.getDiamondPrice();
						if (diamondPrice != 0) {
							String diamondsCountStr = NumberFormatter.formatObject(diamondPrice);
							diamondsNowTxt.setText(diamondsCountStr);
							diamondsNowTxt.setVisibility(View.VISIBLE);
						} else {
							diamondsNowTxt.setVisibility(View.GONE);
							nowBtn.setBackgroundResource(R.drawable.button_default_selector_small);
						}
					} else if (item.canFastReturn()) {
						int diamondPriceReturn = item.getDiamondPriceReturn();
						if (diamondPriceReturn != 0) {
							String diamondsCountStr =
									NumberFormatter.formatObject(diamondPriceReturn);
							diamondsNowTxt.setText(diamondsCountStr);
							diamondsNowTxt.setVisibility(View.VISIBLE);
						} else {
							diamondsNowTxt.setVisibility(View.GONE);
							nowBtn.setBackgroundResource(R.drawable.button_default_selector_small);
						}
					} else {
						diamondsNowTxt.setVisibility(View.GONE);
						nowBtn.setBackgroundResource(R.drawable.button_default_selector_small);
					}
				}

				ImageView arrowView = (ImageView) rowView
						.findViewById(R.id.list_item_arrow);

				// The arrow is hidden when details are unavailable, for type 10 and for type 7
				// missions that are not the player's own; otherwise it is always shown.
				if (item.getType() == 7 && !item.isOwnMission()
						|| item.getType() == 10) {
					if (!item.isDetailsAvailable()) {
						arrowView.setVisibility(View.INVISIBLE);
					} else {
						arrowView.setVisibility(View.VISIBLE);
					}
				} else {
					arrowView.setVisibility(View.VISIBLE);
				}

				viewCache.put(index, rowView);
			}

			TextView tvTime = (TextView) rowView
					.findViewById(R.id.mission_time_txt_v);
			// Seconds become milliseconds for the formatter, so 90 becomes 90000. The long literal
			// keeps the product in long.
			long timeLeft = item.getTimeLeft() * 1000L;
			String timeLeftStr = TimeUtils.formatDurationWithSeconds(timeLeft,
					false);
			tvTime.setText(timeLeftStr);

			return rowView;
		}

		/**
		 * Puts the population drawable at the right of the count, with 10 pixels of padding.
		 */
		private void setPopulationIcon(TextView countTxtV) {
			Resources resources = getResources();
			Drawable populationIcon = ResourcesCompat.getDrawable(resources,
					R.drawable.img_res_population, null);
			countTxtV.setCompoundDrawablesWithIntrinsicBounds(null, null,
					populationIcon, null);
			countTxtV.setCompoundDrawablePadding(10);
		}
	}

	/**
	 * Caches rows by position like PersonalItemProvider, but does not tag the row itself, since
	 * transport rows are not clickable.
	 */
	private final class TransportItemProvider implements ItemViewProvider {
		private SparseArray<View> viewCache = new SparseArray<View>();

		@Override
		public final View getView(LayoutInflater layoutInflater, int index,
				Object value, View convertView, ViewGroup parent) {
			ITransportMissionItem item = (ITransportMissionItem) value;
			View rowView = viewCache.get(Integer.valueOf(index));
			if (rowView == null) {

				rowView = layoutInflater.inflate(
						R.layout.component_missions_personal_type_two_list_item,
						null);

				TextView fromTxtV = (TextView) rowView
						.findViewById(R.id.mission_from_txt_v);
				fromTxtV.setText(item.getFrom());
				if (item.getType() == 0) {
					int playerId = item.getFromId();
					if (playerId > 0) {
						fromTxtV.setTag(playerId);
						ViewUtils.setClickableStyle(getActivity(), fromTxtV,
								MissionsListFragment.this, true);
					}
				}

				TextView toTxtV = (TextView) rowView
						.findViewById(R.id.mission_to_txt_v);
				toTxtV.setText(item.getTo());
				if (item.getType() == 0) {
					int playerId = item.getToId();
					if (playerId > 0) {
						toTxtV.setTag(playerId);
						ViewUtils.setClickableStyle(getActivity(), toTxtV,
								MissionsListFragment.this, true);
					}
				}

				// A gold transfer shows only the gold count; other transports show wood, stone and
				// iron, if the item has resources.
				if (item.isGoldTransfer()) {
					int gold = item.getGold();
					setResourceCount(rowView,
							R.id.mission_gold_count_txt_v, gold);
				} else {
					MissionsPersonalEntity.TransportMissionsItem.Resources counts = item.getResources();
					if (counts != null) {
						setResourceCount(rowView,
								R.id.mission_wood_count_txt_v, counts.getWood());
						setResourceCount(rowView,
								R.id.mission_stone_count_txt_v, counts.getStone());
						setResourceCount(rowView,
								R.id.mission_iron_count_txt_v, counts.getIron());
					}

					RelativeLayout layout = (RelativeLayout) rowView
							.findViewById(R.id.missions_type_two_main_info);

					// Sets the bottom margin of the main info block to minus the dp14 dimension in
					// pixels.
					RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) layout
							.getLayoutParams();
					int m = -(int) getActivity().getResources().getDimension(R.dimen.dp14);
					marginParams.setMargins(0, 0, 0, m);
					layout.setLayoutParams(marginParams);
				}

				Button btnBack = (Button) rowView
						.findViewById(R.id.mission_type_two_back_button);
				TextView lblReturning = (TextView) rowView
						.findViewById(R.id.mission_returning_lbl);
				// Missions that are not the player's own, and all missions in mode 3, show neither
				// the back button nor the returning label.
				if (!item.isOwnMission() || updateSettlementInfo() == 3) {
					btnBack.setVisibility(View.GONE);
					lblReturning.setVisibility(View.GONE);
				} else {
					// Direction 1 or 2 shows the returning label instead of a back button.
					if (item.getDirection() == 1
							|| item.getDirection() == 2) {
						btnBack.setVisibility(View.GONE);
						lblReturning.setVisibility(View.VISIBLE);
					} else {
						// In this branch isOwnMission() is already true, so the condition always
						// gives VISIBLE.
						btnBack.setVisibility(item.isOwnMission()
								|| !(item instanceof MissionsPersonalEntity.GoldTransferMissionsItem)
								|| item.getDirection() != 0 ?
                                View.VISIBLE : View.GONE);
						btnBack.setOnClickListener(MissionsListFragment.this);
						btnBack.setTag(item);
						lblReturning.setVisibility(View.GONE);
					}
				}

				Button nowBtn = (Button) rowView
						.findViewById(R.id.mission_type_two_now_button);
				// The now button is hidden while under attack and for gold transfers.
				if (isUnderAttack() || item.isGoldTransfer()) {
					nowBtn.setVisibility(View.GONE);
				} else {
					nowBtn.setVisibility(View.VISIBLE);
					nowBtn.setOnClickListener(MissionsListFragment.this);
					nowBtn.setTag(item);
				}

				viewCache.put(index, rowView);
			}

			TextView tvTime = (TextView) rowView
					.findViewById(R.id.mission_time_txt_v);
			// Converts seconds to milliseconds for the formatter.
			long timeLeft = item.getTimeLeft() * 1000;
			String timeTxt = TimeUtils.formatDurationWithSeconds(timeLeft, false);
			tvTime.setText(timeTxt);

			return rowView;
		}

		/**
		 * Makes the count view visible and fills it with the formatted number; count views not
		 * passed here keep their layout visibility.
		 */
		private void setResourceCount(View rowView, int countTxtVId,
				int resourceCount) {
			TextView resTxtV = (TextView) rowView.findViewById(countTxtVId);
			resTxtV.setVisibility(View.VISIBLE);
			String resourceCountStr = NumberFormatter.formatObject(resourceCount);
			resTxtV.setText(resourceCountStr);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
            Object viewModel, Bundle bundle) {
		// Stops the loader and shows the model's messages before anything else; on an error
		// message nothing further happens.
		MissionsListFragment.this.stopLoader();
		showModelMessages((BaseEntity) viewModel);
		if (!hasErrorMessage((BaseEntity) viewModel)) {
			// A player result opens PlayerDialog with its own PlayerProfileController, whose
			// callback is the hosting activity.
			if (viewModel instanceof RankingPlayersDialogEntity) {
				RankingPlayersDialogEntity model = (RankingPlayersDialogEntity) viewModel;
				PlayerProfileController dialogController = (PlayerProfileController) ControllerFactory
						.createController(PlayerDialog.class);
				dialogController.setCallback((Controller.ControllerCallback) getActivity());
				ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(
						PlayerDialog.class,
						model,
						dialogController,
						bundle,
						null);
				dialog.addCloseListener(new CloseListener() {

					@Override
					public void onClose() {
						onTabStarted();
					}
				});
				dialog.setButtonListener(new ButtonClickListener() {
					@Override
					public void onButtonClick(ConfigurableDialog dialog,
							Bundle args, int button) {
						// Button 2 invites the user whose id is in the dialog args, then closes
						// the dialog.
						if (button == 2) {
							int userId = args.getInt("userId");
							((MissionsController) controller)
									.invitePlayer(userId);
							dialog.dismiss();
						}
					}
				});
				dialog.show(getFragmentManager(), "playerDialog");
			}

			// Every result without an error reloads the missions, including after the player
			// dialog is shown.
			loadMissions(params);
		}
	}

	/**
	 * Implemented by the owner of the listener field; called when a transport section's timer
	 * ends.
	 */
	public interface OnClosedListener {
		void onClosed();
	}
}

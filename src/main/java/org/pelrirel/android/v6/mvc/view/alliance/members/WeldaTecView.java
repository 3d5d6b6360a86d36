/*
 * Shows an alliance's member list: active members first, then an optional divider, then members
 * without a profile, rebuilt from the WeldaTecEntity model on each refresh. Tapping a row's
 * options icon fills a footer with buttons whose ids are the member's action codes. onClick then
 * sends each button to an async service call, for some codes after a confirmation dialog whose
 * answer comes back through onDialogPrimary. Service results come back through onResult, which
 * shows messages, removes an expelled member, reloads the list, or opens a player or
 * position-picker dialog. selectedItem and selectedView carry the tapped member between the
 * options tap and the later button click, and popupWindow holds the single days-in-position popup.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.browser.trusted.IntBundles;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import alliancecontrollers.WeldaTecController;
import alliancecontrollers.ApplyForLeaderServiceArgs;
import alliancecontrollers.AvailablePositionsServiceArgs;
import alliancecontrollers.ExpelMemberServiceArgs;
import alliancecontrollers.LeaveMembersServiceArgs;
import alliancecontrollers.LoadArmiesServiceArgs;
import alliancecontrollers.LoadBattlesServiceArgs;
import alliancecontrollers.LoadEconomyServiceArgs;
import alliancecontrollers.LoadGroupsServiceArgs;
import alliancecontrollers.LoadMembersServiceArgs;
import alliancecontrollers.LoadMissionsServiceArgs;
import alliancecontrollers.LoadMyGroupServiceArgs;
import alliancecontrollers.OpenPlayerServiceArgs;
import alliancecontrollers.UnassignServiceArgs;

import app.chat.ui.RankingPlayersDialog;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.map.holdings.HoldingsController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.WeldaTecEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.ranking.callbacks.RankingSubcontroller;

import app.alliance.screens.AllianceMemberPositionListener;
import app.alliance.screens.WeldaTecDismissListener;

import app.mvc.model.Presenter;

import app.dialogs.PickerDialog;

import app.settings.OtherSettingsView;

import app.mvc.view.BaseTabChild;

@ViewForked(org.pelrirel.android.v6.mvcfork.weldaTec.WeldaTecView.class)
public class WeldaTecView extends BaseTabChild
		implements View.OnClickListener, HoldingsController.HoldingsResultListener {

	/**
	 * Filled with action buttons in onClick and bound in onViewSetup, so onViewSetup must run
	 * before any options tap.
	 */
	public TwoColumnsLayout footerLayout;
	/**
	 * Member whose options icon was tapped last; later footer button clicks take the user id and
	 * name from it, and a successful expel removes it from items2.
	 */
	public WeldaTecEntity.MembersItem selectedItem;
	/**
	 * Raw list behind the adapter: active members, an optional MembersDivider, then inactive
	 * players; every element is cast to MembersItem when read.
	 */
	public ArrayList items2;
	/**
	 * Compared with the selected member's parsed id to cut the footer down to self-related
	 * options.
	 */
	public int currentUserId;
	/**
	 * Holds at most one days popup; it is dismissed before a new one opens, on pause and on view
	 * destruction.
	 */
	public PopupWindow popupWindow;
	/**
	 * Read from the "other_alliance" param; when true the online indicator is hidden on every
	 * active row.
	 */
	public boolean otherAlliance = false;
	/**
	 * Options icon that is currently activated; it is deactivated when another view is clicked or
	 * the close button is pressed.
	 */
	public View selectedView = null;
	/**
	 * Pixel size of the flag image, cached on first bind; 0 means it has not been read yet.
	 */
	public int flagSize = 0;

	@Override
	public void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		// With no params the view keeps the default of showing its own alliance.
		if (params != null) {
			otherAlliance = params.getBoolean("other_alliance", false);
		}
		((WeldaTecController) controller).updateListener = this;
		itemsEnabled = false;
		items2 = new ArrayList();
		currentUserId = UserSingleton.getInstance().userId;
		// The footer starts hidden and is shown only when an options tap yields at least one
		// button.
		hideFooter();
		// The dp14 dimension, converted to pixels, becomes the gap between list rows.
		int h = getResources().getDimensionPixelOffset(R.dimen.dp14);
		listView.setDividerHeight(h);
	}

	@Override
	public final void onViewSetup(View v) {
		footerLayout = v.findViewById(R.id.footer_views);
	}

	// View types: 0 - active member, 1 - member without profile, 2 - divider
	@Override
	public final int getLayoutResForViewType(int type) {
		if (type == 2) {
			return R.layout.item_alliance_member_divider;
		} else if (type == 1) {
			return R.layout.item_alliance_member_inactive;
		} else {
			return R.layout.item_alliance_member;
		}
	}

	@Override
	public final int getViewTypeCount2() {
		// Must match the three types that getItemViewTypeAt returns and getLayoutResForViewType
		// handles.
		return 3;
	}


	@Override
	public final int getItemViewTypeAt(final int position) {
		WeldaTecEntity.MembersItem member = (WeldaTecEntity.MembersItem) items2.get(position);

		// The divider test must come first: MembersDivider extends MembersItem, so it would
		// otherwise fall through to the inactivity check.
		if (member instanceof MembersDivider) {
			return 2;
		} else if (member.getIsInactivePlayer()) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_members_title);
	}

	@Override
	public final void pauseView() {
		// Closing the popup here keeps it from staying on screen over a paused view, and clearing
		// the field lets showDaysPopup start fresh.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.pauseView();
	}

	@Override
	public final Object[] loadItems() {
		// Hands the adapter a snapshot that includes the divider, so all three view types reach
		// bindItemView.
		return items2.toArray(
				new WeldaTecEntity.MembersItem[items2.size()]);
	}

	@Override
	public void onRefreshUi() {
		// The list is rebuilt from scratch. With 3 members and 2 inactive players it holds 6
		// entries: positions 0-2 are members, 3 is the divider and 4-5 are inactive.
		items2.clear();

		WeldaTecEntity.MembersItem[] members =
				((WeldaTecEntity) model).getMembers();
		if (members != null) {
			Collections.addAll(items2, members);
		}

		WeldaTecEntity.MembersItem[] inactiveMembers =
				((WeldaTecEntity) model).getInactivePlayers();
		if (inactiveMembers != null && inactiveMembers.length > 0) {
			// The divider is added only when both groups are non-empty; with no active members the
			// inactive players start at position 0.
			if (members != null && members.length > 0) {
				items2.add(new MembersDivider());

			}
			Collections.addAll(items2, inactiveMembers);
		}

		// Runs after items2 is rebuilt so the base refresh works on the new contents.
		super.onRefreshUi();
	}

	@Override
	public void onResult(Bundle params, Object data) {
		notifyTabHost();
		onLanguageChanged();
		// With null data only the tab host notification and the language refresh happen.
		if (data != null) {
			BaseEntity entity = (BaseEntity) data;
			showModelMessages(entity);
			// Follow-up actions run only for results without an error message; messages are shown
			// either way.
			if (!AbstractView.hasErrorMessage(entity)) {
				if (data instanceof MessageEntity) {
					if (params != null) {
						// The key is matched as spelled. The view returns to the dispatcher only
						// if the result carries a message of type 1.
						if (params.containsKey("laeveAlliance")) {
							if (AbstractView.hasMessageOfType(entity, new int[]{1})) {
								returnToDispatcher();
							}
						} else if (params.containsKey("expelUser")) {
							// Removes whichever member is selected when the result arrives, then
							// redraws without reloading from the service.
							items2.remove(selectedItem);
							refreshData2();
						} else if (params.containsKey("changeMemberPosition") ||
								params.containsKey("expelMemberFromGroupe")) {
							// applyParams(null) calls onRefresh, which reloads the whole member
							// list.
							applyParams(null);
						}
					}
				} else if (data instanceof RankingPlayersDialogEntity) {
					RankingPlayersDialogEntity rankingEntity = (RankingPlayersDialogEntity) data;
					// A fresh subcontroller reports to the activity's callback, so actions taken
					// in the player dialog go to the activity rather than to this view.
					RankingSubcontroller subcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(
							RankingPlayersDialog.class);
					subcontroller.callback = (Presenter.PresenterCallback) getActivity();
					RankingPlayersDialog pd = DialogFactory.createDialog(
							RankingPlayersDialog.class,
							rankingEntity,
							subcontroller,
							params,
							null);

					pd.show(getFragmentManager(), "playerDialog");
				} else if (data instanceof AvailablePositionsEntity) {
					AvailablePositionsEntity availablePositionsEntity = (AvailablePositionsEntity) data;
					AvailablePositionsEntity.AvailablePositionsItem[] availablePositions = availablePositionsEntity.getAvailablePositions();
					// Maps each displayed position name to its id, while picker values carry the
					// array index. Positions [A id 5, B id 9] give map {A:5, B:9} and picker
					// values (A,0),(B,1); a repeated name keeps only the later id.
					HashMap positionsMap = new HashMap<>();
					List<PickerDialogValue> pickerItems = new ArrayList<>();
					for (int i = 0; i < availablePositions.length; i++) {
						String name = availablePositions[i].getName();
						positionsMap.put(name, availablePositions[i].getId());
						pickerItems.add(new PickerDialogValue(name, i));
					}
					PickerDialogValue[] secItems = pickerItems.toArray(
							new PickerDialogValue[pickerItems.size()]);

					// The picker title is the member name passed in params, or a fallback string
					// when it is absent.
					String userName = params != null
							&& params.containsKey("userName")
							? params.getString("userName")
							: getStringRes(R.string.campaign_time);

					// The picker opens with the first position (index 0) preselected, and the
					// listener turns the chosen name back into an id through positionsMap.
					PickerDialog dialog = DialogFactory.createMessagePickerDialog(
							userName,
							R.string.campaign_set,
							secItems,
							0,
							new AllianceMemberPositionListener(this, positionsMap)
					);

					WeldaTecDismissListener dismissListener = new WeldaTecDismissListener(this);
					dialog.addDismissListener(dismissListener);
					dialog.show(getFragmentManager(), "dialog");
				}
			}
		}
	}



	public void onRefresh() {
		// Reads the alliance id from the current model, so a model must already be loaded;
		// applyParams and onResult reach this path.
		int allianceId = ((WeldaTecEntity) model).getAllianceId();
		AsyncServiceFactory.createAsyncService(
				WeldaTecAsyncService.class,
				new LoadMembersServiceArgs(params, ((WeldaTecController) controller).callback)
		).loadMembers(allianceId);
	}

	@Override
	public void onClick(View view) {
		// Every click plays a sound and hides the footer; the options branch shows the footer
		// again when it builds buttons.
		playSoundFx();
		hideFooter();

		// The id and name are taken from the earlier selection before the options branch may
		// replace selectedItem; the action-code branches below rely on them.
		WeldaTecEntity.MembersItem item = selectedItem;
		String userId = null;
		String player_name = null;
		if (item != null) {
			userId = item.getId();
			player_name = selectedItem.getName();
		}

		if (selectedView != null && selectedView != view) {
			selectedView.setActivated(false);
		}

		// The name view's tag holds the member id string, set in bindItemView.
		if (view.getId() == R.id.player_name) {
			AsyncServiceFactory.createAsyncService(
					RankingAsyncService.class,
					new OpenPlayerServiceArgs(
							(WeldaTecController) controller,
							((WeldaTecController) controller).callback,
							Integer.parseInt((String) view.getTag())
					)
			).openPlayer(Integer.parseInt((String) view.getTag()));
		} else if (view.getId() == R.id.player_options) {
			// A second tap on an already activated options icon closes the footer instead of
			// rebuilding it.
			boolean isActivated = view.isActivated();
			if (isActivated) {
				selectedView = null;
				hideFooter();
			} else {
				if (selectedView != null) {
					selectedView.setActivated(false);
				}
				selectedView = view;
				// bindOptions stored the member as the icon's tag.
				item = (WeldaTecEntity.MembersItem) view.getTag();
				selectedItem = item;
				// Only codes with a title in this switch produce a button; any other code is
				// skipped.
				Integer[] opts = item.getActions();
				ArrayList<View> footers = new ArrayList<>();
				for (Integer opt : opts) {
					int titleRes = 0;
					switch (opt) {
						case 2:
							titleRes = R.string.alliance_members_economy;
							break;
						case 3:
							titleRes = R.string.alliance_members_battles;
							break;
						case 7:
							titleRes = R.string.alliance_members_armies;
							break;
						case 8:
							titleRes = R.string.alliance_members_missions;
							break;
						case 10:
							titleRes = R.string.alliance_members_throw_out;
							break;
						case 12:
							titleRes = R.string.alliance_members_change_position;
							break;
						case 13:
							titleRes = R.string.alliance_members_assign;
							break;
						case 16:
							titleRes = R.string.alliance_members_apply_for_leader;
							break;
						case 17:
							titleRes = R.string.alliance_members_leave;
							break;
						case 18:
							titleRes = R.string.alliance_members_unassign;
							break;
						case 20:
							titleRes = R.string.alliance_member_groups_btn;
							break;
						default:
							break;
					}
					if (titleRes != 0) {
						// for the current user only the self-related options are shown
						if (selectedItem == null
								|| Integer.parseInt(selectedItem.getId()) != currentUserId ||
								(opt == 16 || opt == 17 || opt == 20)) {
							IOButton button = new IOButton(getActivity());
							// The button id is the action code itself, so the same onClick
							// dispatch below handles the button's click.
							button.setId(opt);
							button.setText(titleRes);
							button.setOnClickListener(this);
							// Expel (10) and leave (17) get the negative button style.
							if (opt == 17 || opt == 10) {
								button.setBackgroundResource(R.drawable.button_negative_selector);
							}
							footers.add(button);
						}
					}
				}
				if (!footers.isEmpty()) {
					// The close button's id is left unset, which in Android is View.NO_ID (-1), so
					// its click reaches the -1 branch below.
					IOButton button = new IOButton(getActivity());
					button.setText(R.string.close);
					button.setOnClickListener(this);
					button.setTag(-1);
					footers.add(button);
					footerLayout.setViews(footers);
					showFooter();
				}
			}
			// Flips the icon's activation so the next tap on it takes the other path.
			view.setActivated(!isActivated);
		} else if (view.getId() == 8) {
			AsyncServiceFactory.createAsyncService(
					MissionsPersonalService.class,
					new LoadMissionsServiceArgs(Integer.parseInt(
							userId),
							player_name,
							((WeldaTecController) controller).callback)
			).loadAllyMissions(Integer.parseInt(userId));
		} else if (view.getId() == 3) {
			AsyncServiceFactory.createAsyncService(
					WeldaTecAsyncService.class,
					new LoadBattlesServiceArgs(
							((WeldaTecController) controller).callback,
							player_name,
							userId
					)
			).loadBattles(userId, 1);
		} else if (view.getId() == 13) {
			AsyncServiceFactory.createAsyncService(
					WeldaTecAsyncService.class,
					new LoadGroupsServiceArgs(Integer.parseInt(
							userId),
							((WeldaTecController) controller).callback
					)
			).loadGroups(Integer.parseInt(userId));
		}
		else if (view.getId() == 18) {
			AsyncServiceFactory.createAsyncService(
					WeldaTecAsyncService.class,
					new UnassignServiceArgs((WeldaTecController) controller,
							((WeldaTecController) controller).callback)
			).unassign(Integer.parseInt(userId));
		}else if (view.getId() == 7) {
			AsyncServiceFactory.createAsyncService(
					WeldaTecAsyncService.class,
					new LoadArmiesServiceArgs(
							((WeldaTecController) controller).callback,
							userId
					)
			).loadArmies(userId);
		} else if (view.getId() == 12) {
			AsyncServiceFactory.createAsyncService(
					WeldaTecAsyncService.class,
					new AvailablePositionsServiceArgs(
							(WeldaTecController) controller,
							((WeldaTecController) controller).callback,
							player_name
					)
			).availablePositions(userId);
		} else if (view.getId() == 16) {
			// With confirmations on, only the type travels in the bundle and onDialogPrimary makes
			// the call after approval.
			if (OtherSettingsView.isConfirmationsEnabled()) {
				Bundle b = IntBundles.withInt(16, "confirmationMessageType");
				showConfirmDialog(
						getStringRes(R.string.alliance_members_apply_for_leader_confirmation), b);
			} else {
				AsyncServiceFactory.createAsyncService(
						WeldaTecAsyncService.class,
						new ApplyForLeaderServiceArgs(
								(WeldaTecController) controller,
								((WeldaTecController) controller).callback
						)
				).applyForLeader();
			}
		} else if (view.getId() == 2) {
			AsyncServiceFactory.createAsyncService(
					WeldaTecAsyncService.class,
					new LoadEconomyServiceArgs(
							((WeldaTecController) controller).callback
					)
			).loadUserEconomy(userId);
		} else if (view.getId() == 10) {
			if (OtherSettingsView.isConfirmationsEnabled()) {
				// The user id travels in the dialog bundle, so onDialogPrimary expels the
				// member that was selected when the dialog opened.
				Bundle b = new Bundle();
				b.putInt("confirmationMessageType", 10);
				b.putString("userId", userId);
				String msg = String.format(
						getStringRes(R.string.alliance_members_throw_out_msg),
						player_name
				);
				showConfirmDialog(msg, b);
			} else {
				AsyncServiceFactory.createAsyncService(
						WeldaTecAsyncService.class,
						new ExpelMemberServiceArgs(
								(WeldaTecController) controller,
								((WeldaTecController) controller).callback
						)
				).expelMember(userId);
			}
		} else if (view.getId() == 17) {
			if (OtherSettingsView.isConfirmationsEnabled()) {
				Bundle b = IntBundles.withInt(17, "confirmationMessageType");
				String msg = getStringRes(R.string.alliance_members_leave_msg);
				// A member with no others in the alliance gets the final-leave warning instead of
				// the regular one.
				if (!selectedItem.hasOtherMembers()) {
					msg = getStringRes(R.string.alliance_members_leave_final_msg);
				}
				showConfirmDialog(msg, b);
			} else {
				AsyncServiceFactory.createAsyncService(
						WeldaTecAsyncService.class,
						new LeaveMembersServiceArgs(
								(WeldaTecController) controller,
								((WeldaTecController) controller).callback
						)
				).leave();
			}
		} else if (view.getId() == 20) {
			AsyncServiceFactory.createAsyncService(
					WeldaTecAsyncService.class,
					new LoadMyGroupServiceArgs(((WeldaTecController)
							controller).callback)
			).loadMyGroup();
		} else if (view.getId() == -1) {
			if (selectedView != null) {
				selectedView.setActivated(false);
			}
		}
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final void bindItemView(View cv, int position, Object item) {
		WeldaTecEntity.MembersItem member = (WeldaTecEntity.MembersItem) item;
		int type = getItemViewTypeAt(position);
		// Divider text is hidden when the divider sits at either end of the list and shown between
		// the two groups.
		if (type == 2) {
			View container = cv.findViewById(R.id.text);
			if (position == 0 || position == items2.size() - 1) {
				container.setVisibility(View.GONE);
			} else {
				container.setVisibility(View.VISIBLE);
			}
		} else if (type == 1) {
			TextView lPlayer_name = cv.findViewById(R.id.player_name);
			String player_name = member.getName();
			String userId = member.getId();

			lPlayer_name.setText(player_name);
			lPlayer_name.setTag(userId);
			ViewUtils.setClickableStyle(getActivity(), lPlayer_name, this, true);

			bindPosition(cv, member);

			bindOptions(cv, member);
		} else {
			ImageView lGoverment = cv.findViewById(R.id.player_goverment);
			int resId = IconResources.getGovernmentIcon(member.getGovernmentId(), true);
			lGoverment.setImageResource(resId);

			// The dp30 size is read once and reused for every later flag.
			if (flagSize == 0) {
				flagSize = getResources().getDimensionPixelSize(R.dimen.dp30);
			}
			URLImageView playerImage = cv.findViewById(R.id.flag_icon);
			playerImage.loadImageSized(member.getCountryFlag(), flagSize, flagSize, getContext());

			TextView lPlayerLevel = cv.findViewById(R.id.progress_level_badge);
			lPlayerLevel.setText(String.valueOf(member.getIoLevel()));

			ImageView lStatus = cv.findViewById(R.id.player_status);
			int status = member.getStatus();
			// Status 0 on an active player leaves the icon INVISIBLE, keeping its space in the
			// layout. Any other status shows the matching state icon.
			if (status == 0 && !member.getIsInactivePlayer()) {
				lStatus.setVisibility(View.INVISIBLE);
			} else {
				if (member.getIsInactivePlayer()) {
					lStatus.setImageResource(R.drawable.img_member_not_created);
					lStatus.setVisibility(View.VISIBLE);
				} else {
					lStatus.setImageResource(
							IconResources.getPlayerStateIcon(status));
					lStatus.setVisibility(View.VISIBLE);
				}
			}

			ImageView mrIcon = cv.findViewById(R.id.military_rank_img);
			int militeryRank = member.getMilitaryRank();

			// Ranks 0 or below hide the icon. Ranks 2-17 map to their own image, while rank 1 and
			// anything above 17 fall to img_rank_01 (for example rank 20).
			if (militeryRank <= 0 || member.getIsInactivePlayer()) {
				mrIcon.setVisibility(View.GONE);
			} else {
				int resourceId;
				switch (militeryRank) {
					case 2:
						resourceId = R.drawable.img_rank_02;
						break;
					case 3:
						resourceId = R.drawable.img_rank_03;
						break;
					case 4:
						resourceId = R.drawable.img_rank_04;
						break;
					case 5:
						resourceId = R.drawable.img_rank_05;
						break;
					case 6:
						resourceId = R.drawable.img_rank_06;
						break;
					case 7:
						resourceId = R.drawable.img_rank_07;
						break;
					case 8:
						resourceId = R.drawable.img_rank_08;
						break;
					case 9:
						resourceId = R.drawable.img_rank_09;
						break;
					case 10:
						resourceId = R.drawable.img_rank_10;
						break;
					case 11:
						resourceId = R.drawable.img_rank_11;
						break;
					case 12:
						resourceId = R.drawable.img_rank_12;
						break;
					case 13:
						resourceId = R.drawable.img_rank_13;
						break;
					case 14:
						resourceId = R.drawable.img_rank_14;
						break;
					case 15:
						resourceId = R.drawable.img_rank_15;
						break;
					case 16:
						resourceId = R.drawable.img_rank_16;
						break;
					case 17:
						resourceId = R.drawable.img_rank_17;
						break;
					default:
						resourceId = R.drawable.img_rank_01;
						break;
				}
				mrIcon.setImageResource(resourceId);
				mrIcon.setVisibility(View.VISIBLE);
			}
			ImageView isActive = (ImageView) cv.findViewById(R.id.active_player_indicator);
			// Online shows the selected indicator. Offline active players show it unselected.
			if (member.isOnline) {
				isActive.setSelected(true);
			} else {
				isActive.setSelected(false);
				if (member.getIsInactivePlayer()) {
					isActive.setVisibility(View.GONE);
				} else {
					isActive.setVisibility(View.VISIBLE);
				}
			}

			// For another alliance the indicator is hidden whatever the online state.
			if (otherAlliance) {
				isActive.setVisibility(View.GONE);
			}

			TextView lPlayer_name = (TextView) cv.findViewById(R.id.player_name);
			String player_name = member.getName();
			String userId = member.getId();

			lPlayer_name.setText(player_name);
			lPlayer_name.setTag(userId);
			// The name is styled as clickable with this view as listener, which leads to the
			// player_name branch of onClick.
			ViewUtils.setClickableStyle(getActivity(), lPlayer_name, this, true);

			bindOptions(cv, member);

			bindPosition(cv, member);

			TextView lNetPoints = cv.findViewById(R.id.player_net_points);
			TextView lBackNetPoints = cv.findViewById(R.id.poits_view);

			// Each stat pair (value and its background view) is hidden together for inactive
			// players and formatted with wholeFormat otherwise.
			if (member.getIsInactivePlayer()) {
				lNetPoints.setVisibility(View.GONE);
				lBackNetPoints.setVisibility(View.GONE);
			} else {
				lNetPoints.setVisibility(View.VISIBLE);
				lBackNetPoints.setVisibility(View.VISIBLE);
				Long netPoints = member.points;
				lNetPoints.setText(NumberUtils.wholeFormat.format(netPoints));
			}


			TextView lMilitaryPoints = (TextView) cv.findViewById(R.id.player_military_points);
			TextView lBackMilitaryPoints = (TextView) cv.findViewById(R.id.military_poits_view);

			if (member.getIsInactivePlayer()) {
				lMilitaryPoints.setVisibility(View.GONE);
				lBackMilitaryPoints.setVisibility(View.GONE);
			} else {
				lBackMilitaryPoints.setVisibility(View.VISIBLE);
				Integer militaryPoints = member.getMilitaryPoints();
				lMilitaryPoints.setText(NumberUtils.wholeFormat.format(militaryPoints));
			}

			TextView lHoner = (TextView) cv.findViewById(R.id.player_honer);
			TextView lBackHoner = (TextView) cv.findViewById(R.id.honer_view);

			if (member.getIsInactivePlayer()) {
				lHoner.setVisibility(View.GONE);
				lBackHoner.setVisibility(View.GONE);
			} else {
				lHoner.setVisibility(View.VISIBLE);
				lBackHoner.setVisibility(View.VISIBLE);
				Integer lHonerValue = member.getHonor();
				lHoner.setText(NumberUtils.wholeFormat.format(lHonerValue));
			}

			TextView lDistance = (TextView) cv.findViewById(R.id.player_distance);
			TextView lBackDistance = (TextView) cv.findViewById(R.id.distance_view);

			// A distance of 0 hides the distance pair as well as inactivity does.
			if (member.getIsInactivePlayer() || member.getDistance() == 0) {
				lDistance.setVisibility(View.GONE);
				lBackDistance.setVisibility(View.GONE);
			} else {
				lDistance.setVisibility(View.VISIBLE);
				lBackDistance.setVisibility(View.VISIBLE);
				Integer lDistanceValue = member.getDistance();
				lDistance.setText(NumberUtils.wholeFormat.format(lDistanceValue));
			}
		}
	}

	/**
	 * Shows the options icon only when the model is the user's own alliance and the actions
	 * contain at least one listed code. Actions [13, 20] alone leave it INVISIBLE, keeping its
	 * space.
	 */
	public final void bindOptions(View v, WeldaTecEntity.MembersItem member) {
		ImageView opt = (ImageView)
				v.findViewById(R.id.player_options);
		Integer[] options = member.getActions();
		boolean visible = false;
		if (((WeldaTecEntity) model).getIsMyAlliance()) {
			if (options != null) {
				// The loop stops at the first qualifying code; the icon gets the member as its tag
				// for onClick.
				for (int option : options) {
					switch (option) {
						case 2:
						case 3:
						case 7:
						case 8:
						case 10:
						case 12:
						case 16:
						case 17:
							visible = true;
							break;
						default:
							break;
					}
					if (visible) {
						opt.setTag(member);
						opt.setOnClickListener(this);
						opt.setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		}
		if (!visible) {
			opt.setVisibility(View.INVISIBLE);
		}
	}

	public final void bindPosition(View cv, WeldaTecEntity.MembersItem member) {
		TextView lRank = (TextView) cv.findViewById(R.id.alliance_rank);
		String rank = String.valueOf(member.getRankLevel());
		if (rank == null || rank.equals("")) {
			rank = "-";
		}
		lRank.setText(rank);

		// Some row layouts may lack the position image, so it is bound only when found.
		ImageView lPosition = (ImageView) cv.findViewById(R.id.player_position);
		if (lPosition != null) {
			// Captured per row so the popup shows the days of the member bound at this moment.
			int d = member.getDaysInThisPosition();
			int resId;
			// Icon -1 maps to the dummy image, 0-7 to their own image, and any other value to
			// position_8.
			switch (member.positionIcon) {
				case -1:
					resId = R.drawable.dummy;
					break;
				case 0:
					resId = R.drawable.position_0;
					break;
				case 1:
					resId = R.drawable.position_1;
					break;
				case 2:
					resId = R.drawable.position_2;
					break;
				case 3:
					resId = R.drawable.position_3;
					break;
				case 4:
					resId = R.drawable.position_4;
					break;
				case 5:
					resId = R.drawable.position_5;
					break;
				case 6:
					resId = R.drawable.position_6;
					break;
				case 7:
					resId = R.drawable.position_7;
					break;
				default:
					resId = R.drawable.position_8;
					break;
			}

			lPosition.setImageResource(resId);

			// Only real positions (0 or more) open the days popup.
			if (member.positionIcon >= 0) {
				lPosition.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						showDaysPopup(view, d);
					}

				});
			} else {
				// Clearing the listener keeps a reused row view from opening the popup of a member
				// it showed before.
				lPosition.setOnClickListener(null);
			}

		}
	}

	private void showDaysPopup(View anchorView, int days) {
		// Only one popup exists at a time; opening a new one closes the previous one.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

		Context context = anchorView.getContext();
		if (context != null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated against viewRoot for layout params but not attached; the popup window hosts
			// it.
			View popupView = layoutInflater.inflate(R.layout.alliance_member_info_popup, viewRoot, false);
			TextView text = (TextView) popupView.findViewById(R.id.text);
			text.setText(getString(R.string.alliance_days_on_position, days));
			// -2 is WRAP_CONTENT for both width and height.
			popupWindow = new PopupWindow(popupView, -2, -2);
			// Outside touches, together with the background drawable, let the popup close when the
			// user taps elsewhere.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setClippingEnabled(false);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// The x offset scales with the anchor: a 40px-wide anchor gives -72 in RTL and 8
			// otherwise. A 40px-high anchor gives a y offset of -4.
			if (LocaleManager.isRtl) {
				popupWindow.showAsDropDown(anchorView, (int) (anchorView.getWidth() * -1.8f), (int) (anchorView.getHeight() * -0.1f));
			} else {
				popupWindow.showAsDropDown(anchorView, (int) (anchorView.getWidth() * 0.2f), (int) (anchorView.getHeight() * -0.1f));
			}
		}
	}

	@Override
	public final void onDialogPrimary(ConfigurableDialog dialog) {
		// The confirmation type stored by onClick selects the call. An expel uses the user id
		// saved in the bundle rather than the current selection.
		BaseBundle extras = dialog.getResultArgs();
		switch (extras.getInt("confirmationMessageType")) {
			case 10:
				AsyncServiceFactory.createAsyncService(
						WeldaTecAsyncService.class,
						new ExpelMemberServiceArgs(
								(WeldaTecController) controller,
								((WeldaTecController) controller).callback)
				).expelMember(extras.getString("userId"));
				break;
			case 16:
				AsyncServiceFactory.createAsyncService(
						WeldaTecAsyncService.class,
						new ApplyForLeaderServiceArgs((WeldaTecController) controller,
								((WeldaTecController) controller).callback)
				).applyForLeader();
				break;
			case 17:
				AsyncServiceFactory.createAsyncService(
						WeldaTecAsyncService.class,
						new LeaveMembersServiceArgs(
								(WeldaTecController) controller,
								((WeldaTecController) controller).callback)
				).leave();
				break;
			default:
				break;
		}
	}

	@Override
	public final void applyParams(Bundle params) {
		// Base params are applied first, then the member list is reloaded; onResult calls this
		// with null to refresh.
		super.applyParams(params);
		onRefresh();
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.footer_two_columns;
	}

	@Override
	public final void onDestroyView() {
		// Dismissing here keeps the popup from outliving its anchor view.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroyView();
	}


	/**
	 * Marker row placed between active and inactive members. Its private constructor means only
	 * this class creates it, in onRefreshUi.
	 */
	public static class MembersDivider extends WeldaTecEntity.MembersItem {
		private MembersDivider() {}
	}
}

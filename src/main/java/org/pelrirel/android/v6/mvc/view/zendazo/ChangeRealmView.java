/*
 * Builds the realm-choice screen by flattening the model's player realms, new realms,
 * watched-player realms and realms in maintenance into one list of Serializable rows. Each
 * non-empty section except the player realms gets a String header row first. onRefreshUi records
 * the position of each section's last row, and the inner adapter uses those positions to hide that
 * row's divider. The adapter builds each row by its runtime type and wires its button to a
 * controller load. Controller updates that carry a VillageEntity lead to openVillage, which waits
 * until the view is visible before moving to the capital.
 */
package org.pelrirel.android.v6.mvc.view.zendazo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.distribution.AssetsManager;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.zendaZo.ZendaZoController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.mvc.entity.zendaZo.RealmPlayerStatus;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;

public class ChangeRealmView extends
		AbstractView<ZendaZoEntity, ZendaZoController> implements
		GlobalMapController.OnUpdateReceivedListener, AssetsManager.AssetListener {

	/**
	 * Sentinel for a section with no rows; it is below every valid position, so no row matches it
	 * and no divider is hidden.
	 */
	private static final int NO_PLAYER_REALMS = -1;
	private ListView listView;
	private ZendaZoAdapter adapter;
	private List<Serializable> list;
	/**
	 * Position of the last player-realm row, or NO_PLAYER_REALMS. The later section fields are
	 * computed on top of this one, so each holds the running end position of the flattened list.
	 */
	private int lastPlayerRealmNumber;
	private int lastNewRealmNumber = 0;
	private int lastBabysatRealmNumber = 0;
	private VillageEntity villageEntity;
	/**
	 * Assigned only when the maintenance section has rows; otherwise it keeps the value it already
	 * had, starting at 0.
	 */
	private int lastRealmInMaintenanceNumber = 0;
	/**
	 * Set when openVillage runs while the view is not visible, so onResume can finish the
	 * navigation later.
	 */
	private boolean readyToOpen;

	@Override
	public void onChildLayoutReady(View view) {
		// The same list instance is handed to the adapter, so onRefreshUi can refill it in place
		// and only needs notifyDataSetChanged.
		list = new ArrayList<Serializable>();
		listView = (ListView) view.findViewById(R.id.choose_realm_listview);
		adapter = new ZendaZoAdapter(getActivity(), controller, list);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		// The ListView itself is disabled; interaction goes through the buttons each row wires up.
		listView.setEnabled(false);

		// Registers this view so controller results arrive in updateReceived.
		controller.setUpdateReceivedListener(this);
	}

	@Override
	public void onRefreshUi() {
		scanObbFiles();
		// Rebuilt from scratch on every refresh, so the section positions computed below always
		// match the current rows.
		list.clear();
		// Player realms block
		if (model.getPlayerRealms() == null) {
			lastPlayerRealmNumber = NO_PLAYER_REALMS;
		} else {
			if (model.getPlayerRealms().length != 0) {
				// Player realms start at position 0 with no header, so three realms occupy 0..2
				// and the last one is 2.
				lastPlayerRealmNumber = model.getPlayerRealms().length - 1;
				Collections.addAll(list, model.getPlayerRealms());
			} else {
				lastPlayerRealmNumber = NO_PLAYER_REALMS;
			}
		}

		// New realms block
		if (model.getNewRealms() == null) {
			// With no new-realm rows, the new section ends where the player section ended, so the
			// babysat arithmetic below continues from that value.
			if (!(lastPlayerRealmNumber == NO_PLAYER_REALMS)) {
				lastNewRealmNumber = lastPlayerRealmNumber;
			} else {
				lastNewRealmNumber = NO_PLAYER_REALMS;
			}
		} else {
			if (model.getNewRealms().length != 0) {
				String title = getStringRes(R.string.new_realms);
				list.add(title);
				Collections.addAll(list, model.getNewRealms());

				// the section title takes one extra position after the player realms
				if (!(lastPlayerRealmNumber == NO_PLAYER_REALMS)) {
					// Example: the last player realm is at 2, the header takes 3 and two new
					// realms take 4 and 5, giving 2 + 2 + 1 = 5.
					lastNewRealmNumber = lastPlayerRealmNumber
							+ model.getNewRealms().length + 1;
				} else {
					// With no player realms, the header is at 0 and two new realms sit at 1 and 2,
					// so the last position equals the count, 2.
					lastNewRealmNumber = model.getNewRealms().length;
				}
			} else {
				if (!(lastPlayerRealmNumber == NO_PLAYER_REALMS)) {
					lastNewRealmNumber = lastPlayerRealmNumber;
				} else {
					lastNewRealmNumber = NO_PLAYER_REALMS;
				}
			}

		}

		// Babysat realms block
		if (model.getWatchedPlayersRealms() == null) {
			lastBabysatRealmNumber = lastNewRealmNumber;
		} else {
			if (model.getWatchedPlayersRealms().length != 0) {
				String title = getStringRes(R.string.babysat_accounts);
				list.add(title);
				Collections.addAll(list, model.getWatchedPlayersRealms());
				// Same pattern: the header takes one slot after lastNewRealmNumber. From 5 with
				// four rows: header 6, rows 7..10, giving 5 + 4 + 1 = 10. From the sentinel -1
				// with two rows: header 0, rows 1..2, giving -1 + 2 + 1 = 2.
				lastBabysatRealmNumber = lastNewRealmNumber
						+ model.getWatchedPlayersRealms().length + 1;
			} else {
				lastBabysatRealmNumber = lastNewRealmNumber;
			}

		}

		// Realms in maintenance block
		if (model.getRealmsInMaintenance() != null
				&& model.getRealmsInMaintenance().length != 0) {
			String title = getStringRes(R.string.realms_in_maintenance);
			list.add(title);
			Collections.addAll(list, model.getRealmsInMaintenance());
			// Example: babysat ending at 10 with one maintenance realm gives header 11, row 12,
			// and 10 + 1 + 1 = 12.
			lastRealmInMaintenanceNumber = lastBabysatRealmNumber
					+ model.getRealmsInMaintenance().length + 1;
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Turns each Serializable row into a view, choosing the layout by the row's class; String rows
	 * become section headers.
	 */
	public class ZendaZoAdapter extends ArrayAdapter<Serializable> {

		private ZendaZoController controller;

		@Override
		public int getCount() {
			// items is the outer list instance, so the count follows whatever onRefreshUi put in
			// it.
			return items.size();
		}

		private List<Serializable> items;
		private LayoutInflater inflater;

		public ZendaZoAdapter(Activity context,
				ZendaZoController controller, List<Serializable> objects) {
			super(context, 0, objects);

			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			items = objects;

			this.controller = controller;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;

			// Every recognised row inflates a fresh view; convertView is returned unchanged only
			// for a null or unrecognised row.
			Serializable object = items.get(position);

			if (object != null) {
				if (object instanceof String) {
					view = setTitle(object);
				} else if (object instanceof ZendaZoEntity.PlayerRealmsItem) {
					view = setPlayerRealms(object, position);
				} else if (object instanceof ZendaZoEntity.NewRealmsItem) {
					view = setNewRealms(object, position);
				} else if (object instanceof ZendaZoEntity.RealmsInMaintenanceItem) {
					view = setRealmsInMaintenance(object, position);
				} else if (object instanceof ZendaZoEntity.WatchedPlayersRealmsItem) {
					view = setWatchedPlayersRealms(object, position);
				}
			}

			return view;
		}

		private View setWatchedPlayersRealms(Serializable object,
				final int position) {
			// Row for an account this user babysits. Its login button switches the session into
			// babysitter mode before choosing a load path.
			View child = inflater.inflate(R.layout.list_item_watched_players,
					null);

			final ZendaZoEntity.WatchedPlayersRealmsItem wpi = (ZendaZoEntity.WatchedPlayersRealmsItem) object;

			TextView babysatName = (TextView) child
					.findViewById(R.id.babysat_player_name);
			String playerName = wpi.userName;
			babysatName.setText(playerName);

			TextView babysatWorld = (TextView) child
					.findViewById(R.id.babysat_player_world);
			String worldName = wpi.name;
			babysatWorld.setText(worldName);

			String worldSpeed = wpi.speed;
			TextView babysatWorldSpeed = (TextView) child
					.findViewById(R.id.babysat_player_world_speed);
			babysatWorldSpeed.setText(worldSpeed);

			Button babysatLogin = (Button) child
					.findViewById(R.id.babysat_realm_login);
			babysatLogin
					.setOnClickListener(new AbstractView<ZendaZoEntity, ZendaZoController>.AbstractOnClickListener() {
						@Override
						public void onClickInternal(View v) {
							int realmId = wpi.id;
							int userId = wpi.userId;
							int playerId = wpi.playerId;
							String playerName = wpi.userName;

							// The session is reset, the locale is set from the realm's language
							// code and rules id, and the babysitter flag is raised before any
							// branch runs, including the legacy one.
							PelriRelV6App.resetSessionState();
							CustomLocaleUtil.setLocale(wpi.languageInfo
									.code, wpi.rulesId);
							PelriRelV6App.setBabySitter(true);

							// Branch order: legacy realm shows the dialog; vacation mode loads the
							// vacation path; an ended realm loads the ended-realm path; otherwise
							// the normal babysat load runs.
							if (wpi.isLegacyRealm) {
								handleLegacyRealm();
							} else {
								if (wpi.isInVacationMode) {
									controller.loadBabysatRealmInVacationMode(
											realmId, userId, playerId,
											playerName);
								} else {
									if (wpi.isRealmEnded) {
										controller.loadBabysatZalbeTec(realmId,
												userId, playerId, playerName);
									} else {
										// The view config and the disabled layout are set only on
										// the normal load path, just before the controller call.
										viewConfig = wpi.viewConfig;
										disableLayout();
										controller.loadBabysatRealm(realmId,
												userId, playerId, playerName);
									}
								}
							}

						}
					});

			// set user avatar: common method
			initAvatar(new int[] { R.id.babysat_player_avatar,
					R.id.babysat_player_avatar_image,
					R.id.babysat_player_avatar_2,
					R.id.babysat_player_avatar_3 }, child, wpi);

			// The last row of the section drops its divider so no line is drawn before the next
			// header.
			if (position == lastBabysatRealmNumber) {
				View divider = child
						.findViewById(R.id.babysat_player_divider);
				divider.setVisibility(View.GONE);
			}

			return child;
		}

		private View setRealmsInMaintenance(Serializable object, int position) {

			final ZendaZoEntity.RealmsInMaintenanceItem rim = (ZendaZoEntity.RealmsInMaintenanceItem) object;
			// Display-only row with no button: name, restart date and speed.
			View child = inflater.inflate(
					R.layout.list_item_realms_in_maintenance, null);

			TextView realmInMaintenanceName = (TextView) child
					.findViewById(R.id.maintenance_realm_name);
			String worldName = rim.name;
			realmInMaintenanceName.setText(worldName);

			TextView realmInMaintenanceRestart = (TextView) child
					.findViewById(R.id.maintenance_realm_restart);
			realmInMaintenanceRestart.setText(rim.dateRestarted);

			TextView realmInMaintenanceSpeed = (TextView) child
					.findViewById(R.id.maintenance_realm_speed);
			String worldSpeed = rim.speed;
			realmInMaintenanceSpeed.setText(worldSpeed);

			if (position == lastRealmInMaintenanceNumber) {

				View divider = child
						.findViewById(R.id.maintenance_realm_divider);
				// INVISIBLE keeps the divider's space, unlike the GONE used by the other sections.
				divider.setVisibility(View.INVISIBLE);
			}
			return child;
		}

		private View setNewRealms(Serializable object, int position) {

			final ZendaZoEntity.NewRealmsItem rim = (ZendaZoEntity.NewRealmsItem) object;
			View child = inflater.inflate(R.layout.list_item_new_realms, null);

			TextView newRealmName = (TextView) child
					.findViewById(R.id.new_realm_name);
			String worldName = rim.name;
			newRealmName.setText(worldName);

			TextView newRealmSpeed = (TextView) child
					.findViewById(R.id.new_realm_speed);
			String worldSpeed = rim.speed;
			newRealmSpeed.setText(worldSpeed);

			TextView newRealmStart = (TextView) child
					.findViewById(R.id.new_realm_start_date);
			newRealmStart.setText(rim.dateStarted);

			Button newRealmRegister = (Button) child
					.findViewById(R.id.new_realm_register);
			newRealmRegister
					.setOnClickListener(new AbstractView<ZendaZoEntity, ZendaZoController>.AbstractOnClickListener() {
						@Override
						public void onClickInternal(View v) {

							// Unlike the other two handlers, the legacy check runs before
							// resetSessionState, so a legacy realm leaves the session untouched.
							if (rim.isLegacyRealm) {
								handleLegacyRealm();
							} else {
								PelriRelV6App.resetSessionState();
								
								int realmId = rim.id;
								// The realm type is taken from the rules id before the layout is
								// disabled and the new-realm load starts.
								PelriRelV6App.setRealmType(rim
										.getRulesId());
								viewConfig = rim.viewConfig;
								disableLayout();

								controller.loadNewRealm(realmId);
							}
						}
					});
			if (position == lastNewRealmNumber) {

				View divider = child.findViewById(R.id.new_realm_divider);
				divider.setVisibility(View.GONE);
			}
			return child;
		}

		private View setPlayerRealms(Serializable object, int position) {
			final ZendaZoEntity.PlayerRealmsItem pri = (ZendaZoEntity.PlayerRealmsItem) object;
			View child = inflater.inflate(R.layout.list_item_player_realms,
					null);
			TextView realmName = (TextView) child
					.findViewById(R.id.player_realm_name);
			String worldName = pri.name;
			realmName.setText(worldName);

			TextView realmSpeed = (TextView) child.findViewById(R.id.player_realm_speed);
			String worldSpeed = pri.speed;
			realmSpeed.setText(worldSpeed);

			TextView lastLoginTV = (TextView) child
					.findViewById(R.id.player_realm_login_date);
			lastLoginTV.setText(pri.lastLogin);

			Button login = (Button) child.findViewById(R.id.player_realm_login);
			login.setOnClickListener(new AbstractView<ZendaZoEntity, ZendaZoController>.AbstractOnClickListener() {
				@Override
				public void onClickInternal(View v) {
					// Session reset and locale setup run before the legacy, vacation and ended
					// checks.
					PelriRelV6App.resetSessionState();
					CustomLocaleUtil.setLocale(
							pri.languageInfo.code, pri.rulesId);
					int realmId = pri.getId();
					if (pri.isLegacyRealm) {
						handleLegacyRealm();
					} else {
						if (pri.isInVacationMode) {
							controller.loadVacationModeScreen(realmId);
						} else {
							if (pri.isRealmEnded) {
								// Only the ended-realm branch stores the realm id on the app
								// before calling the controller.
								PelriRelV6App.setRealmId(realmId);
								controller.loadZalbeTec(realmId);
							} else {
								viewConfig = pri.viewConfig;
								disableLayout();
								controller.loadPlayerRealm(realmId);
							}
						}
					}
				}

			});

			// set user avatar: common method
			initAvatar(new int[] { R.id.player_realm_avatar,
					R.id.player_realm_avatar_image,
					R.id.player_realm_avatar_2, R.id.player_realm_avatar_3 },
					child, pri);

			if (position == lastPlayerRealmNumber) {
				View divider = child.findViewById(R.id.player_realm_divider);
				divider.setVisibility(View.GONE);
			}
			return child;

		}

		/**
		 * @param avatarImagesId
		 *            ids of the avatar container, the URL avatar image, the
		 *            strip and the strip image, in this order
		 * @param view
		 *            current item container
		 * @param pri
		 *            the model itself
		 */
		private void initAvatar(int[] avatarImagesId, View view,
				RealmPlayerStatus pri) {
			// Relies on the id order in avatarImagesId: container, URL image, strip, strip image.
			RelativeLayout avatar = (RelativeLayout) view
					.findViewById(avatarImagesId[0]);
			URLImageView avatarFromURL = (URLImageView) view
					.findViewById(avatarImagesId[1]);
			// The URL image starts hidden and is shown only when the entry has its own avatar to
			// load.
			avatarFromURL.setVisibility(View.GONE);
			ImageView avatarStrip = (ImageView) view
					.findViewById(avatarImagesId[2]);
			ImageView avatarStripImg = (ImageView) view
					.findViewById(avatarImagesId[3]);

			// Avatar choice: a blocked avatar gets the ban background; otherwise Picasso loads the
			// avatar URL into the URL image; otherwise the default background is used.
			if (pri.isAvatarBlocked()) {
				avatar.setBackgroundResource(R.drawable.img_avatar_personal_ban_small);
			} else if (pri.hasAvatar()) {
				avatarFromURL.setVisibility(View.VISIBLE);
				String url = pri.getAvatarUrl();
				Picasso.get().load(url).into(avatarFromURL);
			} else {
				avatar.setBackgroundResource(R.drawable.img_avatar_personal_small);
			}

			boolean hasPenalty = false;
			// Only the first true status picks the strip icon, checked in this order: banned,
			// silenced, blocked, vacation.
			if (pri.isBanned()) {
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_block);
			} else if (pri.isSilenced()) {
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_silent);
			} else if (pri.isBlocked()) {
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_ban);
			} else if (pri.isInVacationMode()) {
				hasPenalty = true;
				avatarStripImg.setImageResource(R.drawable.img_user_vacation);
			}
			if (hasPenalty) {
				// When a strip is shown over a blocked avatar, the ban background is swapped for
				// the default one.
				if (pri.isAvatarBlocked()) {
					avatar.setBackgroundResource(R.drawable.img_avatar_personal_small);
				}
				avatarStrip.setImageResource(R.drawable.img_user_strip);
			}
		}

		/**
		 * Shows a dialog whose button either launches the splash activity of a separate package or
		 * opens its store listing. Dismissing the dialog re-enables the layout.
		 */
		private void handleLegacyRealm() {
			Bundle params = getHandleLegacyRealmBundleParams();
			BaseDialog dialog = DialogFactory.createDialog(params,
					new BaseDialog.DialogButtonListener() {

						@Override
						public void onDialogButtonClick(BaseDialog dialog,
								Bundle resultBundle, int clickedButtonId) {
							Intent legacyRealmIntent = new Intent();
							legacyRealmIntent.setClassName(
									"org.pelrirel.android",
									"org.pelrirel.android.SplashActivity");

							PackageManager packageManager = getActivity()
									.getPackageManager();
							List<ResolveInfo> activities = packageManager
									.queryIntentActivities(legacyRealmIntent, 0);
							// queryIntentActivities returns no entries when no installed app
							// declares that activity, and startActivity would then throw
							// ActivityNotFoundException. The store intent is used instead.
							boolean isIntentSafe = activities.size() > 0;

							if (isIntentSafe) {
								startActivity(legacyRealmIntent);
							} else {
								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id=org.pelrirel.android"));
								startActivity(intent);
							}
						}
					});
			dialog.addDismissListener(new BaseDialog.DialogDismissListener() {

				@Override
				public void onDismissed(DialogInterface dialog) {
					enableLayout();
				}
			});
			dialog.show(getFragmentManager(), "LegacyRealm");
		}

		private Bundle getHandleLegacyRealmBundleParams() {
			// Key names passed to DialogFactory.createDialog for the message, title and single
			// positive button.
			Bundle params = new Bundle();
			params.putInt("msg_txt_id",
					R.string.legacy_realm_message);
			params.putInt("title_txt_id",
					R.string.legacy_realm_title);
			params.putBoolean("positive_bnt", true);
			params.putInt("positive_bnt_txt_id",
					R.string.legacy_realm_button_text);
			return params;
		}

		private View setTitle(Serializable object) {
			View view = inflater.inflate(R.layout.list_item_choose_realm_header,
					null);
			// Header rows are made non-clickable so they act only as labels.
			view.setClickable(false);
			TextView sectionView = (TextView) view
					.findViewById(R.id.list_item_section_text);
			String title = (String) object;
			sectionView.setText(title);
			return view;
		}
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.choose_realm);
	}

	/**
	 * No tutorial step is run for this view.
	 */
	protected void executeTutorialStepInternal(ZendaZoEntity model) {
	}

	@Override
	public int getViewId() {
		return R.layout.choose_realm_view;
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object value, Bundle params) {
		if (params != null) {
			// The incoming params are copied into a new Bundle kept on this view; openVillage
			// later passes it to goToCapital.
			this.params = new Bundle(params);
		}

		// Messages are shown for any BaseEntity, while only a VillageEntity moves on to the
		// download or asset step.
		if (value != null && value instanceof BaseEntity) {
			BaseEntity entity = (BaseEntity) value;
			showModelMessages(entity);
			if (value instanceof VillageEntity) {
				// Stored so openVillage can pass it on, possibly after a later onResume.
				villageEntity = (VillageEntity) value;
				VillageEntity.DownloadItem[] downloads = villageEntity
						.getDownloads();
				stopLoader();
				// A non-null download list goes to checkDownloads with the entity's total size;
				// otherwise manageAssets runs with this view as its AssetListener.
				if (downloads != null) {
					long totalSize = villageEntity.getTotalSize();
					checkDownloads(downloads, totalSize);
				} else {
					manageAssets(this);
				}
			}
		}
	}
	
	@Override
	public void openVillage() {
		// The flag is set first and cleared only when navigation actually happens, so a call while
		// hidden is retried by onResume.
		readyToOpen = true;
		if (isVisible) {
			readyToOpen = false;
			controller.goToCapital(villageEntity, params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Finishes a navigation that openVillage had to postpone while the view was not visible.
		if (readyToOpen) {
			openVillage();
		}
	}
}

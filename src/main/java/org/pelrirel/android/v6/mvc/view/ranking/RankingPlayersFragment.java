/*
 * Shows the player ranking in three row layouts built over the same list of players, and handles
 * the results the controller sends back. notifyPagesChanged puts one ViewProviderAdapter per
 * layout into pageAdapters. BaseRowAdapter fills the rank, name and level cells and hands the last
 * two columns to bindAlliance and bindPoints, which the points and medals adapters override.
 * Clicks on names or alliance cells call the controller. Its answers return through onViewResult,
 * which applies a new ranking or opens a player or alliance dialog, and every dialog close calls
 * onTabStarted.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import org.pelrirel.android.v6.dialog.DialogScreen;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerListController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.profile.BattlesOfTheDayDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class RankingPlayersFragment extends
		BaseRankingView<RankingPlayersEntity, PlayerListController> {
	/**
	 * The three row adapters are created once and reused on every rebuild; slots 0, 1 and 2 of
	 * pageAdapters get them in this order, matching the pageIndex cases in updateSummary.
	 */
	private BaseRowAdapter allianceAdapter = new BaseRowAdapter();
	private PointsRowAdapter pointsAdapter = new PointsRowAdapter();
	private MedalsRowAdapter medalsAdapter = new MedalsRowAdapter();

	@Override
	protected final void notifyPagesChanged() {
		// All three adapters receive this one array, so each layout shows the same rows in the
		// same order; rows added to players later appear only after the next rebuild.
		final RankingPlayersEntity.PlayersItem[] array = players
				.toArray(new RankingPlayersEntity.PlayersItem[players.size()]);
		// getActivity is needed as the adapters' context, so when the fragment is not attached
		// nothing is rebuilt and pageAdapters keeps its previous entries.
		if (isAdded()) {
			FragmentActivity activity = getActivity();
			pageAdapters[0] = new ViewProviderAdapter<>(activity,
					allianceAdapter, array, false);
			pageAdapters[1] = new ViewProviderAdapter<>(activity,
					pointsAdapter, array, false);
			pageAdapters[2] = new ViewProviderAdapter<>(activity,
					medalsAdapter, array, false);
		}
	}

	@Override
	protected final void clearViews() {
		// The "from_search" flag is used up once: the first call after it is set removes it and
		// skips the lookup, and the next call does the lookup again.
		if (params != null && params.containsKey("from_search")) {
			params.remove("from_search");
		} else {
			// Looks for the row whose rank equals model.userRank and copies its id and alliance id
			// into the shared user and app state; only the first match counts, and with no match
			// nothing changes.
			RankingModel.RankingItem[] rankingItems = model.players;
			int userRank = model.userRank;
			if (rankingItems == null) {
				return;
			}
			for (RankingModel.RankingItem item : rankingItems) {
				if (item.getRank() == userRank) {
					UserSingleton.getInstance().loginStatus = item.getId();
					PelriRelV6App.setAllianceId(item.getAllianceId());
					return;
				}
			}
		}
	}

	@Override
	protected final void updateSummary() {
		// The two header labels follow the visible page; any index other than 0, 1 or 2 falls back
		// to the page 0 labels.
		switch (pageIndex) {
		case 0:
			setHeaderTexts(R.string.ranking_alliance,
					R.string.ranking_net_poits);
			break;
		case 1:
			setHeaderTexts(R.string.ranking_military_poits,
					R.string.ranking_honer);
			break;
		case 2:
			// empty string here is ui_empty_string
			setHeaderTexts(R.string.ui_empty_string,
					R.string.ranking_status);
			break;
		default:
			setHeaderTexts(R.string.ranking_alliance,
					R.string.ranking_net_poits);
			break;
		}
	}

	@Override
	protected final List<Button> createButtons() {
		// Each button keeps a fixed id (0 top, 1 my rank, 2 search) no matter how many are added,
		// so the list holds two or three buttons but search always has id 2.
		List<Button> buttonsList = new ArrayList<>();
		Button button;

		button = new IOButton(getActivity());
		button.setText(R.string.ranking_top);
		button.setId(0);
		button.setOnClickListener(pageClickListener);
		buttonsList.add(button);

		// The my-rank button is only offered when the model says the user's rank can be shown.
		if (model.isMyRankAvailable) {
			button = new IOButton(getActivity());
			button.setText(R.string.ranking_my_rank);
			button.setId(1);
			button.setOnClickListener(pageClickListener);
			buttonsList.add(button);
		}

		button = new IOButton(getActivity());
		button.setText(R.string.ranking_search);
		button.setId(2);
		button.setOnClickListener(pageClickListener);
		buttonsList.add(button);

		return buttonsList;
	}

	@Override
	protected final int getPageCount() {
		return 2;
	}

	@Override
	protected final void updateSettlementInfo() {
		controller.showPlayers();
	}

	@Override
	protected final void onFirstButtonClick() {
		controller.showFirstPlayersPage();
	}

	@Override
	protected final void onThirdButtonClick() {
		controller.showPlayerSearch();
	}

	@Override
	protected final void loadPage(int page) {
		controller.showPlayersPage(page);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
					Object update, Bundle param) {
		// enableLayout undoes the disableLayout done when a player name is clicked; pages are
		// reset and messages shown before anything else, and entities with an error message go no
		// further.
		enableLayout();
		resetPages();
		showModelMessages((BaseEntity) update);
		if (!hasErrorMessage((BaseEntity) update)) {
			if (update instanceof RankingPlayersEntity) {
				// A RankingPlayersEntity is applied through its RankingModel type.
				applyEntity((RankingModel)update);
			} else if (update instanceof RankingPlayersDialogEntity) {
				final RankingPlayersDialogEntity modelDialog = (RankingPlayersDialogEntity) update;
				// Each player dialog gets a new PlayerProfileController whose callback is the host
				// activity, so that activity must implement Controller.ControllerCallback or the
				// cast fails.
				PlayerProfileController playerDialogController = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
				playerDialogController.setCallback((Controller.ControllerCallback) getActivity());
				ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(PlayerDialog.class, modelDialog, playerDialogController, param, null);
				dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        onTabStarted();
                    }
                });
				dialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ConfigurableDialog dialog,
											  Bundle buttonArgs, int buttonId) {
						// Button id 2 in the player dialog sends an invite: the userId comes from
						// the button's arguments, the controller invites that player and the
						// dialog closes. Other button ids are ignored here.
						if (buttonId == 2) {
							int userId = buttonArgs.getInt("userId");
							controller.invitePlayer(userId);
							dialog.dismiss();
						}
					}
				});
				dialog.show(mCallbackSafeFragmentManager, "playerDialog");
			} else if (update instanceof RankingAlliancesDialogEntity){
                showAllianceDialog((RankingAlliancesDialogEntity) update, param);
            }
		}
	}

	/**
	 * Reuses the base row with the ranking_item_two layout, putting military points in the third
	 * column and honor in the fourth, each formatted compactly and highlighted by rank.
	 */
	private final class PointsRowAdapter extends BaseRowAdapter {
		@Override
		protected final int getLayoutResource() {
			return R.layout.ranking_item_two;
		}

		@Override
		protected final void bindAlliance(View view, RankingPlayersEntity.PlayersItem item) {
			int points = item.militaryPoints;
			TextView textView;
			textView = (TextView)view;
			// The int points are widened to long because formatCompact is called with a long, as
			// for net points in the base adapter.
			textView.setText(NumberFormatter.formatCompact((long) points));
			RankingPlayersFragment.this.highlightRank(textView, item.rank);
		}

		@Override
		protected final void bindPoints(View view, RankingPlayersEntity.PlayersItem item) {
			int honerPoints = item.honor;
			TextView textView;
			textView = (TextView)view;
			textView.setText(NumberFormatter.formatCompact((long) honerPoints));
			RankingPlayersFragment.this.highlightRank(textView, item.rank);
		}
	}

	/**
	 * Uses the ranking_item_player_two layout, where the third column is a player state icon and
	 * the fourth column is a group holding the medal, battles-of-the-day and message icons.
	 */
	final class MedalsRowAdapter extends BaseRowAdapter {
		@Override
		protected final int getLayoutResource() {
			return R.layout.ranking_item_player_two;
		}

		@Override
		protected final void bindAlliance(final View view, RankingPlayersEntity.PlayersItem item) {
			// The status value is mapped to a drawable by IconResources.
			final int playerStatus = item.status;
			((ImageView) view).setImageResource(IconResources.getPlayerStateIcon(playerStatus));
		}

		@Override
		protected final void bindPoints(final View view, final RankingPlayersEntity.PlayersItem item) {
			final ImageView medals = (ImageView) view.
					findViewById(R.id.medals);
			// Each icon starts out not clickable so that a recycled row does not stay clickable
			// for a player who has nothing to show; only the branches that set an image make it
			// clickable again.
			medals.setClickable(false);
			final int medalType = item.showMedalType;
			// 0 means no medal and shows the placeholder. Values 1 to 15 each pick one drawable,
			// for example 6 picks img_ranking_medal. Any other nonzero value leaves iconResId at
			// 0, which is still passed to setImageResource, and the icon is still made clickable.
			if (medalType != 0) {
                int iconResId = 0;
				switch (medalType) {
                    case 1:
                        iconResId = R.drawable.img_ranking_champ_0;
                        break;
                    case 2:
                        iconResId = R.drawable.img_ranking_champ_1;
                        break;
                    case 3:
                        iconResId = R.drawable.img_ranking_champ_2;
                        break;
                    case 4:
                        iconResId = R.drawable.img_ranking_champ_3;
                        break;
                    case 5:
                        iconResId = R.drawable.img_ranking_donor;
                        break;
                    case 6:
                        iconResId = R.drawable.img_ranking_medal;
                        break;
                    case 7:
                        iconResId = R.drawable.img_ranking_medal_1;
                        break;
                    case 8:
                        iconResId = R.drawable.img_ranking_medal_2;
                        break;
                    case 9:
                        iconResId = R.drawable.img_ranking_medal_3;
                        break;
                    case 10:
                        iconResId = R.drawable.img_medal_1_wonder;
                        break;
                    case 11:
                        iconResId = R.drawable.img_ranking_rank_0;
                        break;
                    case 12:
                        iconResId = R.drawable.img_ranking_rank_1;
                        break;
                    case 13:
                        iconResId = R.drawable.img_ranking_rank_2;
                        break;
                    case 14:
                        iconResId = R.drawable.img_ranking_rank_3;
                        break;
                    case 15:
                        iconResId = R.drawable.img_ranking_reporter;
                        break;
                }
				medals.setImageResource(iconResId);
				medals.setClickable(true);
				// Tapping the medal opens a MedalsDialog for this player's medals and name, and
				// closing it calls onTabStarted again.
				medals.setOnClickListener(new ViewClickListener() {
					@Override
					public void onInnerClick(View v) {
						ConfigurableDialog dialog = DialogFactory.createDialog(MedalsDialog.class,
								MedalsDialog.newInstance(item.medals, item.name), null);
						dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                            @Override
                            public void onClose() {
                                onTabStarted();
                            }
                        });
						dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
					}
				});
			} else {
				medals.setImageResource(R.drawable.img_ranking_rank_holder);
			}
			final ImageView batlesOfTheDay = (ImageView) view.findViewById(R.id.battles_of_the_day);
			batlesOfTheDay.setClickable(false);
			final int battlesOfTheDayCount = item.battlesOfTheDayCount;
			// The count picks one of four images: up to 3 gives _1, 4 to 8 gives _2, 9 to 15 gives
			// _3 and 16 or more gives _4. For example, 6 fails the first test and passes the
			// second, so it shows _2.
			if (battlesOfTheDayCount != 0) {
                int resource;
				if (3 >= battlesOfTheDayCount)
                    resource = R.drawable.img_battle_of_the_day_1;
                else if ((4 <= battlesOfTheDayCount) && (battlesOfTheDayCount <= 8))
                    resource = R.drawable.img_battle_of_the_day_2;
                else if ((9 <= battlesOfTheDayCount) && (battlesOfTheDayCount <= 15))
                    resource = R.drawable.img_battle_of_the_day_3;
                else
                    resource = R.drawable.img_battle_of_the_day_4;
				batlesOfTheDay.setImageResource(resource);
				batlesOfTheDay.setClickable(true);
				// Tapping opens a BattlesOfTheDayDialog built from this player's battlesOfTheDay
				// and name.
				batlesOfTheDay.setOnClickListener(new ViewClickListener() {
					@Override
					public void onInnerClick(View v) {
						ConfigurableDialog dialog = DialogFactory.createDialog(BattlesOfTheDayDialog.class,
								BattlesOfTheDayDialog.newInstance(item.battlesOfTheDay, item.name), null);
						dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                            @Override
                            public void onClose() {
                                onTabStarted();
                            }
                        });
						dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
					}
				});
			} else {
				batlesOfTheDay.setImageResource(R.drawable.img_battle_of_the_day_holder);
			}
			final ImageView message = (ImageView) view.
					findViewById(R.id.profile_message);
			message.setClickable(false);
			// Only a non-empty description shows the message icon. Tapping it opens a
			// SETTINGS-type dialog with the player's name and description.
			if (!item.playerDescription.equals("")) {
				message.setImageResource(R.drawable.img_ranking_message);
				message.setClickable(true);
				message.setOnClickListener(new ViewClickListener() {
					@Override
					public void onInnerClick(View v) {
						ConfigurableDialog dialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.SETTINGS, 
								item.name, item.playerDescription, null);
						dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                            @Override
                            public void onClose() {
                                onTabStarted();
                            }
                        });
						dialog.show(getFragmentManager(), "playerDescription");
					}
				});
			} else {
				message.setImageResource(R.drawable.img_ranking_message_holder);
			}
		}
	}

	/**
	 * Default row: ranking_item_one layout, alliance name in the third column and net points in
	 * the fourth. The subclasses change only the layout and those two columns.
	 */
	private class BaseRowAdapter implements ItemViewProvider {
		/**
		 * One listener serves both name and alliance cells and reads an int tag from the clicked
		 * view. On the alliance cell it opens the alliance only for ids above 0, so the 0 tag on
		 * rows without an alliance does nothing. Any other view counts as a player name: the
		 * layout is disabled until onViewResult arrives and the player is requested.
		 */
		AbstractView<RankingPlayersEntity, PlayerListController>.ViewClickListener clickListener = new ViewClickListener() {
			@Override
			public final void onInnerClick(View v) {
				switch (v.getId()) {
					case R.id.ranking_third_column:
						int allianceId = (int) v.getTag();
						if (allianceId > 0) {
							controller.showAlliance(allianceId);
						}
						break;
					default:
						int personId = (int) v.getTag();
						disableLayout();
						controller.showPlayer(personId);
						break;
				}
			}
		};

		@Override
		public final View getView(LayoutInflater inflater, int position,
								  Object item, View convertView, ViewGroup viewGroup) {
			RowViewHolder viewHolder;
			RankingPlayersEntity.PlayersItem playersItem = (RankingPlayersEntity.PlayersItem) item;
			// Standard view holder: the layout is inflated and its cells are looked up once, then
			// kept in the row's tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(getLayoutResource(), viewGroup,
						false);
				viewHolder = new RowViewHolder();
				viewHolder.positionView = (TextView) convertView
						.findViewById(R.id.ranking_possition);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.player_name);
				viewHolder.levelView = (TextView) convertView
						.findViewById(R.id.player_level);
				viewHolder.thirdColumnView = convertView
						.findViewById(R.id.ranking_third_column);
				viewHolder.fourthColumnView = convertView
						.findViewById(R.id.ranking_fourth_column);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RowViewHolder) convertView.getTag();
			}
			// A null item leaves the row as it is, even a recycled one still showing an earlier
			// player.
			if (playersItem == null) {
				return convertView;
			}
			convertView.setClickable(false);

			// Rows alternate colours by position: 0 is dark, 1 is light, 2 is dark again.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(getColor2(R.color.RankingDarkBackground));
			} else {
				convertView.setBackgroundColor(getColor2(R.color.RankingLigthBackground));
			}

			// The user's own row overrides the alternating colour. Its position is saved as
			// scrollTarget during binding, so the target is known only once that row has been
			// bound.
			if (playersItem.rank == model.userRank) {
				convertView.setBackgroundColor(getColor2(R.color.RankingCurrentUserBackground));
                RankingPlayersFragment.this.scrollTarget = position;
			}

			TextView textView;
			int rank = playersItem.rank;
			textView = viewHolder.positionView;
			textView.setText(NumberFormatter.formatCompact((long) rank));
			RankingPlayersFragment.this.highlightRank(textView, rank);

			int id = playersItem.id;
			textView = viewHolder.nameView;
			textView.setText(playersItem.name);
			// The player id stored in the tag is what clickListener's default branch reads when
			// the name is tapped.
			textView.setTag(id);
			ViewUtils.setClickableStyle(RankingPlayersFragment.this.getActivity(), textView, clickListener, true);

			String levelString = String.valueOf(playersItem.level);
			textView = viewHolder.levelView;
			// The level cell is made visible on every bind.
			textView.setVisibility(View.VISIBLE);
			textView.setText(levelString);
			// The subclass hooks fill the last two columns; the base versions show the alliance
			// and net points.
			bindAlliance(viewHolder.thirdColumnView, playersItem);
			bindPoints(viewHolder.fourthColumnView, playersItem);
			return convertView;
		}

		protected int getLayoutResource() {
			return R.layout.ranking_item_one;
		}

		protected void bindAlliance(View view, RankingPlayersEntity.PlayersItem item) {
			String allianceName = item.allianceName;
			// Rows without an alliance get empty text and a tag of 0, so a click opens nothing.
			if (allianceName == null) {
				((TextView) view).setText("");
				view.setTag(0);
			} else {
				TextView textView = (TextView) view;
				// The alliance name gets the same clickable styling as the player name, but with
				// false as the last argument; its tag is the alliance id that clickListener passes
				// to showAlliance.
				ViewUtils.setClickableStyle(RankingPlayersFragment.this.getActivity(), textView, clickListener, false);
				textView.setTag(item.allianceId);
				textView.setText(allianceName);
			}
		}

		protected void bindPoints(View view, RankingPlayersEntity.PlayersItem item) {
			long points = item.points;
			TextView textView;
			textView = (TextView)view;
			textView.setText(NumberFormatter.formatCompact(points));
			RankingPlayersFragment.this.highlightRank(textView, item.rank);
		}

		/**
		 * Reads the colour through the host activity's resources, so it needs the fragment to be
		 * attached.
		 */
		private int getColor2(int color) {
			return RankingPlayersFragment.this.getActivity().getResources().
					getColor(color);
		}

		/**
		 * The last two column fields are typed as View because each adapter casts them
		 * differently: TextView in the base and points rows, an ImageView and a container of icons
		 * in the medals row.
		 */
		private final class RowViewHolder {
			TextView positionView;
			TextView nameView;
			TextView levelView;
			View thirdColumnView;
			View fourthColumnView;
		}
	}
}

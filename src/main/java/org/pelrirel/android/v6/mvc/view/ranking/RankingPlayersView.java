/*
 * Shows the players ranking inside the shared ranking screen. Three row providers share one
 * routine for inflating and binding rows, and differ only in layout and in what the last two
 * columns show. The first shows alliance and points, the second military points and honor, and the
 * third a status icon plus medal, battles-of-the-day and message icons. createNewAdapters wraps
 * the same player array in one adapter per provider, indexed by the view number that updateHeader
 * and getLastView also use. Clicks on names, alliances and icons either call the controller or
 * open dialogs whose close or dismiss callbacks call enableLayout. updateReceived sends controller
 * results to the list or a dialog according to their entity type.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.DialogInterface;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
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
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogButtonListener;
import org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.IOController.IOControllerCallback;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingPlayersDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel.RankingItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity.PlayersItem;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.profile.BattlesOfTheDayDialog;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class RankingPlayersView extends
		AbstractRankingView<RankingPlayersEntity, RankingPlayersController> {

	/**
	 * Base row provider. Subclasses override getLayoutId and the two column methods, and keep
	 * getView, the row background and the rank and name binding.
	 */
	private class FirstViewProvider implements
			ItemViewProvider<PlayersItem> {
		/**
		 * Holds the four column views found when a row is inflated, so a recycled row skips the
		 * lookups. column3 and column4 are plain View because subclasses bind them as TextView or
		 * ImageView.
		 */
		private class ViewHolder {
			TextView column1;
			TextView column2;
			View column3;
			View column4;
		}

		/**
		 * Shared by the name and alliance texts. The id to open comes from the Integer tag set
		 * during binding: the third column carries an alliance id and any other view carries a
		 * player id, so every view given this listener needs an Integer tag.
		 */
		AbstractOnClickListener listener = new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				switch (v.getId()) {
				case R.id.ranking_third_column:
					final int allianceId = (Integer) v.getTag();
					controller.openAllianceInfo(allianceId);
					break;
				default:
					final int personId = (Integer) v.getTag();
					controller.openPlayerInfo(personId);
					break;
				}
			}
		};

		/**
		 * Whichever layout a subclass returns must contain all four ids that getView looks up.
		 */
		protected int getLayoutId(){
			return R.layout.ranking_item_one;
		}
		
		public View getView(LayoutInflater inflater, int position,PlayersItem item,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated and gets its holder as tag. A recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(getLayoutId(), parent, false);
				holder = new ViewHolder();
				holder.column1 = (TextView) convertView
						.findViewById(R.id.ranking_possition);
				holder.column2 = (TextView) convertView
						.findViewById(R.id.player_name);
				holder.column3 = convertView
						.findViewById(R.id.ranking_third_column);
				holder.column4 = convertView
						.findViewById(R.id.ranking_fourth_column);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// With a null item the recycled row keeps whatever it showed before.
			if (item != null) {
				prepareView(convertView, position, item);
				prepareRankPossition(holder.column1, item.getRank());
				preparePlayerName(holder.column2, item);
				prepareThirthColumn(holder.column3, item);
				prepareFourthColumn(holder.column4, item);
			}
			return convertView;
		}

		/**
		 * Stripes alternate by position, so position 4 is dark and position 3 is light. The
		 * current-user colour is set after the stripe so that it wins, and that row's position is
		 * kept in positionToGo.
		 */
		private void prepareView(View view, int position, PlayersItem item) {
			view.setClickable(false);
			if (position % 2 == 0) {
				view.setBackgroundColor(getColor(R.color.RankingDarkBackground));
			} else {
				view.setBackgroundColor(getColor(R.color.RankingLigthBackground));
			}
			final int rank = item.getRank();
			if (rank == model.getUserRank()) {
				view.setBackgroundColor(getColor(R.color.RankingCurrentUserBackground));
				positionToGo = position;
			}
		}

		private void prepareRankPossition(TextView veiw, int rank) {
			veiw.setText(NumberUtils.formatCompact(rank));
		}

		/**
		 * The tag carries the player id that the listener's default branch reads on click.
		 */
		private void preparePlayerName(TextView view, PlayersItem item) {
			final int tempId = item.getId();
			view.setText(item.name);
			view.setTag(Integer.valueOf(tempId));
			UIUtils.initClickableText(getActivity(), view, listener, true);
		}

		protected void prepareThirthColumn(View view, PlayersItem item) {
			final String allianceName = item.allianceName;
			// A player with no alliance gets empty text. Otherwise the text is made clickable and
			// tagged with the alliance id for the listener's third-column branch.
			if (allianceName == null) {
				((TextView) view).setText("");
			} else {
				final TextView textView = (TextView) view;
				UIUtils.initClickableText(getActivity(), textView, listener,
						false);
				final int allianceId = item.getAllianceId();
				textView.setTag(Integer.valueOf(allianceId));
				textView.setText(allianceName);
			}
		}

		protected void prepareFourthColumn(View view, PlayersItem item) {
			((TextView) view).setText(NumberUtils.formatCompact(item
					.getPoints()));
		}

		private int getColor(int color) {
			return getActivity().getResources().getColor(color);
		}
	}

	/**
	 * Fills columns three and four with military points and honor, each compact-formatted like the
	 * first provider's points.
	 */
	private class SecondViewProvider extends FirstViewProvider {
		@Override
		protected int getLayoutId(){
			return R.layout.ranking_item_two;
		}
		@Override
		protected void prepareThirthColumn(View view, PlayersItem item) {
			final int points = item.militaryPoints;
			((TextView) view).setText(NumberUtils.formatCompact(points));
		}

		@Override
		protected void prepareFourthColumn(View view, PlayersItem item) {
			final int honerPoints = item.honor;
			((TextView) view).setText(NumberUtils.formatCompact(honerPoints));
		}
	}

	/**
	 * Uses a layout whose fourth column holds three icons. Column three shows the icon for the
	 * player's status.
	 */
	private class ThirthViewProvider extends FirstViewProvider {
		@Override
		protected int getLayoutId(){
			return R.layout.ranking_item_player_two;
		}
		@Override
		protected void prepareThirthColumn(View view, PlayersItem item) {
			final int playerStatus = item.status;
			((ImageView) view).setImageResource(IconResources
					.getPlayerStateIcon(playerStatus));
		}

		@Override
		protected void prepareFourthColumn(View view, final PlayersItem item) {
			// Each of the three icons starts out not clickable and becomes clickable, with a
			// dialog opener, only when there is something to show. Otherwise it gets its
			// placeholder image.
			ImageView medals = (ImageView)view.findViewById(R.id.medals);
			medals.setClickable(false);
			
			int medalType = item.showMedalType;
			// A medal type of 0 means no medal and shows the placeholder.
			if (medalType != 0) {
				medals.setImageResource(IconResources.getMedalIcon(medalType));
				medals.setClickable(true);
				medals.setOnClickListener(new AbstractOnClickListener() {
					
					@Override
					protected void onClickInternal(View v) {
						crateMedalsDialog(item);
					}
				});
			} else {
				medals.setImageResource(R.drawable.img_ranking_rank_holder);
			}
			
			ImageView battlesOfTheDay = (ImageView)view.findViewById(R.id.battles_of_the_day);
			battlesOfTheDay.setClickable(false);
			final int count = item.battlesOfTheDayCount;
			// A count of 0 shows the placeholder. Any other count picks its icon through
			// IconResources.
			if (count != 0) {
				 final int icon = IconResources
							.getBattlesOfTheDayIcon(count);
				battlesOfTheDay.setImageResource(icon);
				battlesOfTheDay.setClickable(true);
				battlesOfTheDay.setOnClickListener(new AbstractOnClickListener() {
					
					@Override
					protected void onClickInternal(View v) {
						crateBattelsOfTheDayDialog(item);
					}
				});
			} else {
				battlesOfTheDay.setImageResource(R.drawable.img_battle_of_the_day_holder);
			}
			
			ImageView message = (ImageView)view.findViewById(R.id.profile_message);
			message.setClickable(false);
			// An empty description shows the placeholder. playerDescription has to be non-null,
			// because equals is called on it.
			if (!item.playerDescription.equals("")) {
				message.setImageResource(R.drawable.img_ranking_message);
				message.setClickable(true);
				message.setOnClickListener(new AbstractOnClickListener() {
					
					@Override
					protected void onClickInternal(View v) {
						createMessageDialog(item);
					}
				});
			} else {
				message.setImageResource(R.drawable.img_ranking_message_holder);
			}
		}

		/**
		 * Opens a titled dialog with the player name as title and the description as body.
		 * Dismissing it calls enableLayout.
		 */
		private void createMessageDialog(PlayersItem item) {
			BaseDialog endOfEra = DialogFactory.createTitledDialog(DialogScreen.DialogType.SETTINGS, item.name, item.playerDescription, null);
			endOfEra.addDismissListener(new DialogDismissListener() {

				@Override
				public void onDismissed(DialogInterface dialog) {
					enableLayout();
				}
			});
			endOfEra.show(getFragmentManager(), "playerDescription");
		}

		/**
		 * The dialog arguments come from the player's battles-of-the-day data and name. Closing
		 * the dialog calls enableLayout.
		 */
		private void crateBattelsOfTheDayDialog(PlayersItem item) {
			Bundle args = BattlesOfTheDayDialog
					.newInstance(item.battlesOfTheDay,item.name);
			ConfigurableDialog dialog = DialogFactory.createDialog(
					BattlesOfTheDayDialog.class, args, (ConfigurableDialog.ButtonClickListener) null);
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

				@Override
				public void onClose() {
					enableLayout();
				}
			});
			dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
		}
		
		/**
		 * Follows the battles dialog pattern with the player's medals, and is shown under the same
		 * fragment tag.
		 */
		private void crateMedalsDialog(PlayersItem item) {
			Bundle args = MedalsDialog
					.newInstance(item.medals,item.name);
			ConfigurableDialog dialog = DialogFactory.createDialog(
					MedalsDialog.class, args, (ConfigurableDialog.ButtonClickListener) null);
			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

				@Override
				public void onClose() {
					enableLayout();
				}
			});
			dialog.show(getFragmentManager(), "battels_of_the_day_dialog");
		}

	}


	/**
	 * One instance of each provider, reused every time the adapters are rebuilt.
	 */
	private FirstViewProvider firstProvider = new FirstViewProvider();
	private SecondViewProvider secondProvider = new SecondViewProvider();
	private ThirthViewProvider thirthProvider = new ThirthViewProvider();

	@Override
	protected void createNewAdapters() {
		// All three adapters share one array snapshot of items, and the index of each matches the
		// currentView value used in updateHeader.
		final PlayersItem[] players = items.toArray(new PlayersItem[items
				.size()]);
		final FragmentActivity activity = getActivity();
		adapters[0] = new ViewProviderAdapter<PlayersItem>(activity, firstProvider, players);
		adapters[1] = new ViewProviderAdapter<PlayersItem>(activity, secondProvider,
				players);
		adapters[2] = new ViewProviderAdapter<PlayersItem>(activity, thirthProvider,
				players);
	}

	
	@Override
	protected void setUserAndAllianceId() {
		// When params carry "from_search", the key is removed and the app ids are left unchanged,
		// so the next call does the scan. Otherwise the first item whose rank equals the user rank
		// supplies the player and alliance ids stored in the app. If no item matches, nothing is
		// stored.
		boolean is_search = (params != null && params.containsKey("from_search"));
		if (!is_search) {
			RankingModel.RankingItem[] players = model.getItems();
			int userRank = model.getUserRank();
			for (RankingItem item : players) {
				if (item.getRank() == userRank) {
					PelriRelV6App.setPlayerId(item.getId());
					PelriRelV6App.setAllianceId(item
							.getAllianceId());
					break;
				}
			}
		}else{
			params.remove("from_search");
		}
	}
	

	@Override
	protected void updateHeader() {
		// Sets the two column header labels for each view. Any other value gets view 0's labels.
		switch (currentView) {
		case 0:
			updateText(R.string.ranking_alliance, R.string.ranking_net_poits);
			break;
		case 1:
			updateText(R.string.ranking_military_poits, R.string.ranking_honer);
			break;
		case 2:
			updateText(R.string.ui_empty_string, R.string.ranking_status);
			break;
		default:
			updateText(R.string.ranking_alliance, R.string.ranking_net_poits);
			break;
		}
	}

	@Override
	protected List<Button> getButtonsList() {
		// Button ids stay 0 for top, 1 for my rank and 2 for search, even when the my-rank button
		// is left out. The list therefore has two or three buttons, and the shared listener can
		// still tell them apart by id.
		final List<Button> buttonsList = new ArrayList<Button>();
		final Button top = new Button(getActivity());
		top.setText(R.string.ranking_top);
		top.setId(0);
		top.setOnClickListener(listener);
		buttonsList.add(top);

		if (model.isMyRankAvailable) {
			final Button myRank = new Button(getActivity());
			myRank.setText(R.string.ranking_my_rank);
			myRank.setId(1);
			myRank.setOnClickListener(listener);
			buttonsList.add(myRank);
		}

		final Button search = new Button(getActivity());
		search.setText(R.string.ranking_search);
		search.setId(2);
		search.setOnClickListener(listener);
		buttonsList.add(search);

		return buttonsList;
	}

	@Override
	protected int getLastView() {
		// 2 is the index of the last of the three adapters built in createNewAdapters.
		return 2;
	}

	@Override
	protected void loadMyRank() {
		// This hook and the three below it forward straight to the controller.
		controller.loadMyRank();
	}

	@Override
	protected void loadTop() {
		controller.loadTop();
	}

	@Override
	protected void loadSearch() {
		controller.openSearch();
	}

	@Override
	protected void loadPage(int page) {
		controller.loadPage(page);
	}

	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loading dialog is hidden first, so it also closes when the result carries an error.
		// Every update is cast to BaseEntity before its messages are shown, and an error message
		// stops any further handling.
		hideLoadingDialog();
		BaseEntity entity = (BaseEntity) update;
		showModelMessages(entity);
		if (hasErrorMessage(entity)) {
			return;
		}
		if (update instanceof RankingPlayersEntity) {
			updateList((RankingPlayersEntity) update);
		} else if (update instanceof RankingPlayersDialogEntity) {
			createPlayerDialog((RankingPlayersDialogEntity) update, param);
		} else if (update instanceof RankingAlliancesDialogEntity) {
			createAllianceDialog((RankingAlliancesDialogEntity) update, param);
		}
	}

	private void createPlayerDialog(RankingPlayersDialogEntity update,
			Bundle param) {
		// A controller is made for RankingPlayersDialog with the activity as its callback, so the
		// activity has to implement IOControllerCallback.
		RankingPlayersDialogController dialogController = (RankingPlayersDialogController) ControllerFactory
				.createController(RankingPlayersDialog.class);
		dialogController.setCallback((IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingPlayersDialog.class, update, dialogController, param,
				null);
		dialog.addDismissListener(new DialogDismissListener() {

			@Override
			public void onDismissed(DialogInterface dialog) {
				enableLayout();
			}
		});
		dialog.listener = new DialogButtonListener() {

			@Override
			public void onDialogButtonClick(BaseDialog dialog, Bundle resultBundle,
					int viewId) {
				// Only view id 2 is handled here. It reads "userId" from the result bundle, sends
				// an invite through this view's controller and dismisses the dialog. Any other
				// button id is ignored.
				if (viewId == 2) {
					int userId = resultBundle.getInt("userId");
					controller.invite(userId);
					dialog.dismiss();
				}
			}
		};
		dialog.show(getFragmentManager(), "playerDialog");
	}

}

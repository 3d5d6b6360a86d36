/*
 * Lists alliance rankings with two column sets built over the same items: members with net points,
 * and military points with value. A row provider binds each row, stripes it, highlights the
 * viewer's alliance, records that row's position as scrollTarget and makes the name open that
 * alliance. notifyPagesChanged places one adapter per column set into pageAdapters, and
 * updateSummary sets the matching headers from pageIndex. onViewResult resets the pages and then
 * handles the update according to its type. clearViews fills in the app-wide alliance id from the
 * ranking when that id is still 0.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.rankings.AllianceListController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesEntity.AlliancesItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingModel.RankingItem;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class RankingAlliancesView extends
		BaseRankingView<RankingAlliancesEntity, AllianceListController> {

	/**
	 * Binds one AlliancesItem into a reused row. Subclasses change only the third and fourth
	 * columns by overriding bindMembers and bindPoints.
	 */
	private class MembersRowProvider implements ItemViewProvider {

		/**
		 * Caches the four text views so findViewById runs only when a row is first inflated.
		 */
		private final class ViewHolder {
			private TextView rankView, nameView, thirdColumnView,
					fourthColumnView;
		}

		ViewClickListener clickHandler = new ViewClickListener() {
			@Override
			public void onInnerClick(View view) {
				// The tag is the alliance id set in getView, and ids of zero or below are ignored.
				Integer userId = (Integer) view.getTag();
				if (userId > 0) {
					controller.showAlliance(userId);
				}
			}
		};

		@Override
		public View getView(LayoutInflater inflater, int position, Object item,
				View rowView, ViewGroup parent) {

			AlliancesItem alliance = (AlliancesItem) item;

			ViewHolder holder;
			// A recycled row already holds its ViewHolder in its tag, so only a new row is
			// inflated and looked up.
			if (rowView == null) {
				int ll = R.layout.ranking_item_two;
				rowView = inflater.inflate(ll, parent, false);
				holder = new ViewHolder();
				holder.rankView = (TextView) rowView
						.findViewById(R.id.ranking_possition);
				holder.nameView = (TextView) rowView
						.findViewById(R.id.player_name);
				holder.thirdColumnView = (TextView) rowView
						.findViewById(R.id.ranking_third_column);
				holder.fourthColumnView = (TextView) rowView
						.findViewById(R.id.ranking_fourth_column);
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			// The row itself does not respond to clicks; only the name view gets the click
			// handler.
			rowView.setClickable(false);

			// Rows alternate background colours by position: 0 is dark, 1 is light, 2 is dark
			// again.
			if (position % 2 == 0) {
				rowView.setBackgroundColor(getColor(R.color.RankingDarkBackground));
			} else {
				rowView.setBackgroundColor(getColor(R.color.RankingLigthBackground));
			}

			// The viewer's alliance row replaces its stripe colour with the highlight.
			// scrollTarget gets that row's position, for example 7, once getView has bound that
			// row.
			if (alliance.rank == model.myAllianceRank) {
				rowView.setBackgroundColor(getColor(R.color.RankingCurrentUserBackground));
				scrollTarget = position;
			}

			int rank = alliance.rank;
			TextView rankTextView = holder.rankView;
			rankTextView.setText(NumberFormatter.formatObject(rank));
			highlightRank(rankTextView, rank);

			int id = alliance.id;
			TextView allianceName = holder.nameView;
			allianceName.setText(alliance.name);
			allianceName.setTag(id);
			ViewUtils.setClickableStyle(getActivity(), allianceName, clickHandler,
					false);

			TextView weldaTec = holder.thirdColumnView;
			bindMembers(weldaTec, alliance);

			TextView allianceNetPoints = holder.fourthColumnView;
			bindPoints(allianceNetPoints, alliance);

			return rowView;
		}

		protected void bindMembers(View view, AlliancesItem item) {
			TextView text = (TextView) view;
			int member = item.memberCount;
			text.setText(NumberFormatter.formatObject(member));
			highlightRank(text, item.rank);
		}

		protected void bindPoints(View view, AlliancesItem item) {
			TextView text = (TextView) view;
			text.setText(NumberFormatter.formatCompact(item.points));
			highlightRank(text, item.rank);
		}

		private int getColor(int resId) {
			return getActivity().getResources().getColor(resId);
		}
	}

	/**
	 * Reuses the same row layout, but shows military points in the third column and value in the
	 * fourth.
	 */
	private class MilitaryRowProvider extends MembersRowProvider {
		@Override
		protected void bindMembers(View view, AlliancesItem item) {
			int points = item.militaryPoints;
			TextView militaryPointsTextView = (TextView) view;
			militaryPointsTextView.setText(NumberFormatter
					.formatCompact((long) points));
			highlightRank(militaryPointsTextView, item.rank);
		}

		@Override
		protected void bindPoints(View view, AlliancesItem item) {
			int points = item.value;
			TextView militaryPointsTextView = (TextView) view;
			militaryPointsTextView.setText(NumberFormatter
					.formatCompact((long) points));
			highlightRank(militaryPointsTextView, item.rank);
		}
	}

	private MembersRowProvider membersProvider = new MembersRowProvider();
	private MilitaryRowProvider militaryProvider = new MilitaryRowProvider();

	@Override
	protected void updateSettlementInfo() {
		controller.showAlliances();
	}

	@Override
	public void onChildLayoutReady(View rootView) {
		super.onChildLayoutReady(rootView);
		secondColumn.setText(R.string.ranking_alliance);
	}

	@Override
	protected void onFirstButtonClick() {
		controller.showFirstAlliancePage();
	}

	@Override
	protected void onThirdButtonClick() {
		controller.showAllianceSearch();
	}

	@Override
	protected void loadPage(int page) {
		controller.showAlliancePage(page);
	}

	@Override
	protected void notifyPagesChanged() {
		// Both adapters wrap one array copied from players. Index 0 uses members and net points,
		// and index 1 uses military points and value, matching the headers updateSummary sets for
		// pageIndex 0 and 1.
		AlliancesItem[] items = players
				.toArray(new AlliancesItem[players.size()]);
		FragmentActivity activity = getActivity();
		ViewProviderAdapter<AlliancesItem> first = new ViewProviderAdapter<AlliancesItem>(
				activity, membersProvider, items, false);
		ViewProviderAdapter<AlliancesItem> second = new ViewProviderAdapter<AlliancesItem>(
				activity, militaryProvider, items, false);
		pageAdapters[0] = first;
		pageAdapters[1] = second;
	}

	@Override
	protected int getPageCount() {
		return 1;
	}

	@Override
	protected void clearViews() {
		// Stores the player's alliance id, looked up by its rank, when it is not known yet
		boolean hasAlliance = PelriRelV6App.hasAlliance();
		final boolean myRankAvailable = model.isMyAllianceRankAvailable;

		// The lookup is skipped when the viewer has no alliance or the model has no rank for it.
		if (!hasAlliance || !myRankAvailable) {
			return;
		}

		boolean alliance = PelriRelV6App.getAllianceId() != 0;

		if (alliance) {
			return;
		}

		int userAllianceId = PelriRelV6App.getAllianceId();

		if (userAllianceId != 0) {
			return;
		}

		RankingItem[] rankAlliances = model.alliances;
		int myAllianceRank = model.myAllianceRank;
		// The loop takes the first alliance whose rank equals myAllianceRank. With myAllianceRank
		// 12, the id of the entry ranked 12 is stored. If no entry matches, the stored id stays 0.
		for (RankingItem rankAlliance : rankAlliances) {
			int rank = rankAlliance.getRank();

			if (myAllianceRank == rank) {
				userAllianceId = rankAlliance.getId();
				PelriRelV6App.setAllianceId(userAllianceId);
				break;
			}
		}
	}

	@Override
	protected void updateSummary() {
		// Any index other than 0 or 1 falls back to the headers of the first column set.
		switch (pageIndex) {
		case 0:
			setHeaderTexts(R.string.ranking_members,
					R.string.ranking_net_poits);
			break;
		case 1:
			setHeaderTexts(R.string.ranking_military_poits,
					R.string.ranking_value);
			break;
		default:
			setHeaderTexts(R.string.ranking_members,
					R.string.ranking_net_poits);
			break;
		}
	}

	@Override
	protected List<Button> createButtons() {
		List<Button> buttonsList = new ArrayList<Button>();

		// Top member button
		Button topMenmberButton = new IOButton(getActivity());
		topMenmberButton.setText(R.string.ranking_top);
		topMenmberButton.setId(0);
		topMenmberButton.setOnClickListener(pageClickListener);
		buttonsList.add(topMenmberButton);

		// The "my rank" button with id 1 appears only when the rank is available, while ids 0 and
		// 2 are always added.
		if (model.isMyAllianceRankAvailable) {
			// My rank button
			Button myRankButton = new IOButton(getActivity());
			myRankButton.setText(R.string.ranking_my_rank);
			myRankButton.setId(1);
			myRankButton.setOnClickListener(pageClickListener);
			buttonsList.add(myRankButton);
		}

		// Search button
		Button searchButton = new IOButton(getActivity());
		searchButton.setText(R.string.ranking_search);
		searchButton.setId(2);
		searchButton.setOnClickListener(pageClickListener);
		buttonsList.add(searchButton);
		return buttonsList;
	}

	@Override
	public <E extends Serializable, C extends Controller> void onViewResult(
			Object update, Bundle bundle) {
		// Pages are reset before the update is examined, so an error result also clears the pages.
		resetPages();

		// update must be a BaseEntity because it is cast before the type checks. Errors are
		// handled first, so an error entity is never applied or shown as a dialog.
		BaseEntity entity = (BaseEntity) update;
		if (hasErrorMessage(entity)) {
			showModelMessages(entity);
		} else if (update instanceof RankingAlliancesEntity) {
			applyEntity((RankingAlliancesEntity) update);
		} else if (update instanceof RankingAlliancesDialogEntity) {
			showAllianceDialog((RankingAlliancesDialogEntity) update, bundle);
		}
	}

}

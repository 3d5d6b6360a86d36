/*
 * Shows one quest category as a list. onChildLayoutReady wires the adapter, and onRefreshUi swaps
 * in the model's quest array and toggles the empty view. The adapter reads that array to bind each
 * row's texts and buttons, and a claim tap goes through claimReward to the controller with this
 * tab's number. onChildLayoutReady must run before onRefreshUi, which uses emptyView and adapter.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.ad.QuestController;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

/**
 * One tab of QuestTabsView: the quests of the tab's category, each with its progress, a claim
 * button once the quest is completed and a navigation button when the quest has one.
 */
public class QuestsFragment extends TabFragment<QuestsEntity, QuestController> {

	/**
	 * 1-based tab number, in tab bar order; QuestTabsView picks the tab icon by it.
	 */
	public int tabIndex;
	private TextView emptyView;
	/**
	 * Starts as an empty array rather than null, so the adapter reports zero rows before the first
	 * refresh.
	 */
	private QuestsEntity.Quest[] quests = new QuestsEntity.Quest[0];
	private QuestListAdapter adapter;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_quests_tab;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		adapter = new QuestListAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public final void onRefreshUi() {
		// A null model, a missing questsList or a null quest array all end as an empty array; for
		// example, a model without questsList gives zero rows and a visible empty view.
		QuestsEntity.QuestsList questsList = model == null ? null : model.questsList;
		QuestsEntity.Quest[] tabQuests = questsList == null ? null : questsList.getQuests();
		quests = tabQuests == null ? new QuestsEntity.Quest[0] : tabQuests;
		emptyView.setVisibility(quests.length == 0 ? View.VISIBLE : View.GONE);
		// The adapter reads the quests field directly, so it must be notified after the array is
		// replaced.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Claims the reward of a completed quest of this tab; the answer reopens QuestTabsView.
	 */
	final void claimReward(QuestsEntity.Quest quest) {
		playSoundFx();
		disableLayout();
		// The quest id travels with tabIndex; if tabIndex was never set, it is sent as 0, outside
		// the 1-based range.
		controller.claimRewardWithExtra(quest.id, tabIndex);
	}

	/**
	 * Rows of the quest list.
	 */
	final class QuestListAdapter extends BaseAdapter {

		@Override
		public final int getCount() {
			return quests.length;
		}

		@Override
		public final Object getItem(int position) {
			return quests[position];
		}

		@Override
		public final long getItemId(int position) {
			// The quest id doubles as the row id.
			return quests[position].id;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is, so every text, visibility and listener below is set
			// again on each bind.
			View row = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quest_tab, parent, false);
			// Final so that the click listeners capture this row's quest; progress below reads as
			// state/target, e.g. 3 and 5 give "3/5".
			final QuestsEntity.Quest quest = quests[position];
			((TextView) row.findViewById(R.id.quest_title)).setText(quest.title);
			((TextView) row.findViewById(R.id.quest_goal)).setText(quest.goal);
			((TextView) row.findViewById(R.id.quest_progress)).setText(quest.progressState + "/" + quest.progressTarget);
			Button claimButton = (Button) row.findViewById(R.id.quest_item_claim_btn);
			claimButton.setText(getStringRes(R.string.claim));
			// The claim button shows only for a completed quest.
			claimButton.setVisibility(quest.isCurrentQuestCompleted ? View.VISIBLE : View.GONE);
			claimButton.setOnClickListener(v -> claimReward(quest));
			Button navigationButton = (Button) row.findViewById(R.id.quest_item_start_nav_btn);
			navigationButton.setText(getStringRes(R.string.go_there));
			// Navigation needs both hasNavigation and an uncompleted quest, so a row never shows
			// both buttons; a completed quest with navigation shows only claim.
			navigationButton.setVisibility(quest.hasNavigation && !quest.isCurrentQuestCompleted ? View.VISIBLE : View.GONE);
			navigationButton.setOnClickListener(new QuestsFragment$7(QuestsFragment.this, quest));
			return row;
		}
	}
}

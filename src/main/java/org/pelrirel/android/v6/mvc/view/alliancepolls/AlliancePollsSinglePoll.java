/*
 * Lists one poll's answers with their percentages and counts, for display only. onRefreshUi puts
 * the model's question in the header view and keeps its voteType, which bindItemView then uses to
 * label each answer's count.
 */
package org.pelrirel.android.v6.mvc.view.alliancepolls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AlliancePollsSinglePoll extends BaseListFragment {
	private int voteType;

	private TextView questionView;

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		questionView = (TextView) view.findViewById(R.id.question_text_v);
		// Rows only show results, so item interaction is switched off.
		itemsEnabled = false;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		String question = ((AlliancePollsSinglePollLoadEntity) model).question;
		questionView.setText(question);
		// Kept in a field because bindItemView reads it for every row.
		voteType = ((AlliancePollsSinglePollLoadEntity) model).voteType;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_alliance_polls_current_header;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_alliance_polls_current_voted;
	}

	@Override
	public final void bindItemView(View view, int position, Object entry) {
		AlliancePollsSinglePollLoadEntity.AnswersItem item = (AlliancePollsSinglePollLoadEntity.AnswersItem) entry;
		TextView count = (TextView) view.findViewById(R.id.answer_voters_count);
		String countString = NumberFormatter.formatObject(item.voteCount);
		// Only voteType 1 is labelled as points, and every other value is labelled as votes.
		if (voteType == 1) {
			count.setText(String.format("(%s %s)", countString, getString(R.string.alliance_polls_net_points)));
		} else {
			count.setText(String.format("(%s %s)", countString, getString(R.string.alliance_polls_current_poll_item_votes)));
		}
		((TextView) view.findViewById(R.id.vote_percents)).setText(String.format("%s%%", item.percent));
		((TextView) view.findViewById(R.id.answer_text)).setText(item.text);
	}

	@Override
	public final Object[] loadItems() {
		return ((AlliancePollsSinglePollLoadEntity) model).answers;
	}

	@Override
	protected final boolean isHeaderEnabled() {
		return false;
	}

	@Override
	public final String getTitle() {
		String title = getStringRes(R.string.alliance_polls_title);
		return title;
	}

}

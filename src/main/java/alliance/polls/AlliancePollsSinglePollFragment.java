/*
 * Displays the results of one poll as a read-only list. onRefreshUi sets the question text and
 * stores the voting system in pollType. bindItemView then fills each answer row with its text,
 * percentage and a count labelled by pollType, using the same results row and header layout as the
 * current-poll tab.
 */
package alliance.polls;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

public class AlliancePollsSinglePollFragment extends BaseListFragment {

	public TextView questionText;
	public int pollType;

	@Override
	public final int getLayoutResForViewType(int position) {
		return R.layout.list_item_alliance_polls_current_voted;
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		questionText = (TextView) view.findViewById(R.id.question_text_v);
		// Rows only display results, so item selection is turned off.
		itemsEnabled = false;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		String text = ((AlliancePollsSinglePollLoadEntity) model)
				.getQuestion();
		questionText.setText(text);
		// Kept in a field because bindItemView reads it for every row's count label.
		pollType = ((AlliancePollsSinglePollLoadEntity) model).getVotingSystem();
	}

	@Override
	public final void bindItemView(View view, int position, Object item) {
		@SuppressWarnings("deprecation")
		AlliancePollsSinglePollLoadEntity.AnswersItem answerItem = (AlliancePollsSinglePollLoadEntity.AnswersItem) item;
		// Poll type 1 counts net points instead of votes
		((TextView) view.findViewById(R.id.answer_voters_count))
				.setText(pollType == 1 ? 
						String.format(
						"(%s %s)",
						NumberUtils.wholeFormat.format(answerItem
								.getVotes()), getString(R.string.alliance_polls_net_points)) :
						String.format(
							"(%s %s)",
							NumberUtils.wholeFormat.format(answerItem
									.getVotes()), getString(R.string.alliance_polls_current_poll_item_votes)));
		((TextView) view.findViewById(R.id.vote_percents))
				.setText(answerItem.getPercent()+"%");
		((TextView) view.findViewById(R.id.answer_text))
				.setText(answerItem.getText());
	}

	@Override
	public final Object[] loadItems() {
		// Each answer of the loaded poll becomes one result row.
		return ((AlliancePollsSinglePollLoadEntity) model).getAnswers();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_polls_title);
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_alliance_polls_current_header;
	}
}

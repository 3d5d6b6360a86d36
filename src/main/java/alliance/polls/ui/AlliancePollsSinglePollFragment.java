/*
 * Shows the results of one poll as a read-only list. The question fills the header, and each
 * answer row shows its text, percentage and vote count. onRefreshUi stores the poll type before
 * rows are bound, and bindItemView uses it to pick the count's suffix.
 */
package alliance.polls.ui;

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
    public boolean shouldHandleBack() {
        return false;
    }

    @Override
    public Object[] loadItems() {
        return ((AlliancePollsSinglePollLoadEntity) model).getAnswers();
    }

    @Override
    public int getHeaderLayoutRes() {
        return R.layout.component_alliance_polls_current_header;
    }

    @Override
    public int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_alliance_polls_current_voted;
    }

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        questionText = view.findViewById(R.id.question_text_v);
        // Turns off the inherited itemsEnabled flag, because rows here only show results.
        itemsEnabled = false;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.alliance_polls_title);
    }

    @Override
    public void onRefreshUi() {
        super.onRefreshUi();
        String question = ((AlliancePollsSinglePollLoadEntity) model).getQuestion();
        questionText.setText(question);
        // Stored for bindItemView, which reads it for every row instead of asking the model each
        // time.
        pollType = ((AlliancePollsSinglePollLoadEntity) model).getPollType();
    }

    @Override
    public void bindItemView(View view, int position, Object item) {
        AlliancePollsSinglePollLoadEntity.AnswersItem answersItem = (AlliancePollsSinglePollLoadEntity.AnswersItem) item;
        TextView votersCount = view.findViewById(R.id.answer_voters_count);
        Integer voters = answersItem.getVotes();
        String t = NumberUtils.wholeFormat.format(voters);
        // Type 1 gets the net points suffix, and every other type gets the votes suffix. For
        // example, 12 votes with type 1 reads "(12 " + net points text + ")".
        if (pollType == 1) {
            String t1 = androidx.concurrent.futures.ConcatAndColorHelpers.concat("(", t, " ", getString(R.string.alliance_polls_net_points), ")");
            votersCount.setText(t1);
        } else {
            String t2 = androidx.concurrent.futures.ConcatAndColorHelpers.concat("(", t, " ",
                    getString(R.string.alliance_polls_current_poll_item_votes), ")");
            votersCount.setText(t2);
        }

        TextView percents = view.findViewById(R.id.vote_percents);
        percents.setText(answersItem.getPercent() + "%");

        TextView answer = view.findViewById(R.id.answer_text);
        answer.setText(answersItem.getText());
    }
}

/*
 * List fragment for one FAQ category. loadItems takes the title and the questions from the
 * category model, and each row shows one question's text. A click sends a NavigationRequest
 * carrying that question to FaqQuestionView through the controller's navigation listener.
 */
package app.help.view;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

import app.controller.NavigationRequest;
import help.HelpContactController;

public class FaqQuestionsList extends BaseListFragment {

    @Override
    public final int getLayoutResForViewType(int rowType) {
        return R.layout.faq_questions_item;
    }

    @Override
    public final void bindItemView(View convertView, int position, Object item) {
        FAQEntity.Question question = (FAQEntity.Question) item;
        TextView questionTv = (TextView) convertView.findViewById(R.id.name);
        questionTv.setText(question.getQuestion());
    }

    @Override
    public final String getTitle() {
        // The title starts empty; loadItems sets the category title when the items load.
        return "";
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onItemClicked(View linearLayout, int position, Object object) {
        FAQEntity.Question question = (FAQEntity.Question) object;
        NavigationRequest request = new NavigationRequest<>(FaqQuestionView.class, question, null);
        ((HelpContactController) controller).navigationListener.onResult(request);
    }

    @Override
    public final Object[] loadItems() {
        // The model must be an FAQEntity.Category, or these casts throw ClassCastException.
        setTitle(((FAQEntity.Category) model).getTitle());
        return ((FAQEntity.Category) model).getQuestions();
    }
}

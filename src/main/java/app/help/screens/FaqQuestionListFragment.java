/*
 * Lists the questions of one FAQ category and opens FaqQuestionFragment with the tapped question
 * as its model.
 */
package app.help.screens;

import android.view.View;
import android.widget.TextView;

import app.help.controller.FaqController;
import app.mvc.model.NavigationRequest;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public class FaqQuestionListFragment extends BaseListFragment {

	@Override
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void bindItemView(View view, int position, Object item) {
		FAQEntity.Question question = (FAQEntity.Question) item;
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(question.getQuestion());
	}

	@Override
	public int getLayoutResForViewType(int viewType) {
		return R.layout.faq_questions_item;
	}

	@Override
	public String getTitle() {
		// The visible title is the category name, which loadItems sets on each load; this method
		// only returns an empty string.
		return "";
	}

	@Override
	public void onItemClicked(View view, int position, Object object) {
		FAQEntity.Question question = (FAQEntity.Question) object;
		FaqController faqController = (FaqController) controller;
		NavigationRequest request = new NavigationRequest<>(FaqQuestionFragment.class, question, null);
		faqController.callback.openView(request);
	}

	@Override
	public Object[] loadItems() {
		// The model must be the FAQEntity.Category that FaqCategoryListFragment passed in; a null
		// model fails at the getName call.
		FAQEntity.Category category = (FAQEntity.Category) model;
        setTitle(category.getName());
		return category.getQuestions();
	}

}

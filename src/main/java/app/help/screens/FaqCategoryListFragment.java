/*
 * Lists the FAQ categories of an FAQEntity model, one name per row below the FAQ header. A tap
 * opens FaqQuestionListFragment with the tapped category as its model.
 */
package app.help.screens;

import android.view.View;
import android.widget.TextView;

import app.help.controller.FaqController;
import app.mvc.model.NavigationRequest;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public class FaqCategoryListFragment extends BaseListFragment {

	@Override
	public int getHeaderLayoutRes() {
		return R.layout.faq_header;
	}

	@Override
	public Object[] loadItems() {
		// A null model or a null category array gives an empty list instead of a crash.
		return model != null && ((FAQEntity) model).getCategories() != null ? ((FAQEntity) model).getCategories()
				: new FAQEntity.Category[0];
	}

	@Override
	public boolean shouldHandleBack() {
		return false;
	}

	@Override
	public void bindItemView(View view, int position, Object item) {
		FAQEntity.Category category = (FAQEntity.Category) item;
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(category.getName());
	}

	@Override
	public int getLayoutResForViewType(int viewType) {
		return R.layout.faq_category_item;
	}

	@Override
	public String getTitle() {
		return getString(R.string.faq_title);
	}

	@Override
	public void onItemClicked(View view, int position, Object object) {
		FAQEntity.Category category = (FAQEntity.Category) object;
		FaqController faqController = (FaqController) controller;
		// The category itself becomes the next screen's model; FaqQuestionListFragment.loadItems
		// casts it back and reads its questions and name.
		NavigationRequest request = new NavigationRequest(FaqQuestionListFragment.class, category, null);
		faqController.callback.openView(request);

	}

}

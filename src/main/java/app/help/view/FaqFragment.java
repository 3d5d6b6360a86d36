/*
 * Lists FAQ categories by name and, on a tap, asks the controller's navigation listener to open
 * FaqQuestionsList with the chosen category. loadItems returns an empty array when the model or
 * its categories are null, so the list then shows no rows.
 */
package app.help.view;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

import help.HelpContactController;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;

public class FaqFragment extends BaseListFragment {

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.faq_header;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.faq_category_item;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void bindItemView(View rowView, int position, Object item) {
        FAQEntity.Category category = (FAQEntity.Category)item;
        ((TextView) rowView.findViewById(R.id.name)).setText(category.getName());
    }

    @Override
    public final String getTitle() {
        return getString(R.string.faq_title);
    }

    @Override
    public final void onItemClicked(View item, int position, Object model) {
        FAQEntity.Category selectedCategory = (FAQEntity.Category) model;
        // The cast throws unless the controller is a HelpContactController; only the base type's
        // navigationListener is used after it.
        BaseScreenController faqController = (HelpContactController) controller;
        NavigationRequest request = new NavigationRequest(FaqQuestionsList.class, selectedCategory, null);
        faqController.navigationListener.onResult(request);
    }

    @Override
    public final Object[] loadItems() {
        return model != null && ((FAQEntity)model).getCategories() != null ? ((FAQEntity)model).getCategories() : new FAQEntity.Category[0];
    }
}

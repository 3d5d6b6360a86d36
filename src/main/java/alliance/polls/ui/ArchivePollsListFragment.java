/*
 * Shows archived alliance polls as a list tab. Items come from the archive tab entity held in the
 * model, and each row shows an item's text. Tapping a row asks an async service to load that one
 * poll, and the result goes to a SinglePollCallback that wraps the presenter's callback.
 */
package alliance.polls.ui;

import android.view.View;
import android.widget.TextView;

import app.mvc.view.BaseTabChild;

import app.mvc.model.BasePresenter;

import alliance.polls.controller.AlliancePollsPresenter;
import alliance.polls.controller.SinglePollCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsArchiveTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsArchiveAsyncService;

public class ArchivePollsListFragment extends BaseTabChild {

    @Override
    public final Object[] loadItems() {
        // Relies on the model being an archive tab entity; any other model type would throw a
        // ClassCastException here.
        return ((AlliancePollsArchiveTabEntity) model).getArchiveItems();
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.list_item_alliance_polls_archive;
    }

    @Override
    public final void bindItemView(View itemView, int position, Object item) {
        AlliancePollsArchiveTabEntity.ArchivePollsItem pollsItem = (AlliancePollsArchiveTabEntity.ArchivePollsItem) item;
        ((TextView) itemView.findViewById(R.id.polls_archive_text)).setText(pollsItem.getText());
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        AlliancePollsArchiveTabEntity.ArchivePollsItem pollsItem = (AlliancePollsArchiveTabEntity.ArchivePollsItem) item;
        // Only the item's id is sent to the service; the loaded poll comes back through the
        // SinglePollCallback, not through this method.
        int pollId = pollsItem.getId();
        BasePresenter presenter = (AlliancePollsPresenter) controller;
        AsyncServiceFactory.createAsyncService(AlliancePollsArchiveAsyncService.class, new SinglePollCallback(presenter.callback)).loadSinglePoll(pollId);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getEmptyMessage() {
        // Text shown in place of the list when loadItems gives no archived polls.
        return getStringRes(R.string.alliance_polls_archive_no_elements);
    }
}

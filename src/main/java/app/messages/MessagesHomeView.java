/*
 * Builds the messages home list from a MessagesHomeViewEntity model and starts the matching async
 * load when an entry is tapped. applyParams merges the incoming bundle into params and starts
 * MessagesHomeAsyncService with a MessagesHomeCallback. loadItems rebuilds the shared items list
 * from the model and tags each entry with a type code from 1 to 7. onItemClicked switches on that
 * code, creates the matching service, and wires its callback to the MessagesController's callback.
 * Every step casts controller to MessagesController and model to MessagesHomeViewEntity, so both
 * must hold those types.
 */
package app.messages;

import app.services.ServiceAdapter;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.NomadFlags;

import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.service.news.NewsAsyncService;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2;
import org.pelrirel.android.v6.mvc.view.BaseListFragment2.ListItem;

import polls.PollsFragment;

import messagecontrollers.AnnouncementsCallback;
import messagecontrollers.ArchiveNewsCallback;
import messagecontrollers.MessagesController;
import messagecontrollers.MessagesHomeCallback;
import messages3.NotebookCallback;
import messagecontrollers.PrivateMessagesCallback;
import messagecontrollers.SystemMessagesCallback;
import messagecontrollers.TribuneCallback;

public class MessagesHomeView extends BaseListFragment2 {

	/**
	 * Shared between loadItems and the returned array; it is rebuilt on each loadItems call, so
	 * entries do not pile up across refreshes.
	 */
	public final LinkedList<ListItem> items = new LinkedList<>();

	@Override
	public final void onItemClicked(View footer, int position, ListItem item) {
		super.onItemClicked(footer, position, item);
		// The codes are the ones loadItems passes to addEntry; any other code falls through with
		// only the super handling done.
		switch (item.type) {
		case 1:
			((MessagesPrivateAsyncService) AsyncServiceFactory
					.createAsyncService(MessagesPrivateAsyncService.class,
							new PrivateMessagesCallback(((MessagesController) controller).callback)))
					.loadPrivate(1);
			break;
		case 2:
			((MessagesSystemAsyncService) AsyncServiceFactory
					.createAsyncService(MessagesSystemAsyncService.class,
							new SystemMessagesCallback(((MessagesController) controller).callback)))
					.loadSystemMessages();
			break;
		case 3:
			((TribuneAnnouncementsService) AsyncServiceFactory
					.createAsyncService(TribuneAnnouncementsService.class,
							new TribuneCallback(((MessagesController) controller).callback))).loadTribune(1);
			break;
		case 4:
			((TribuneAnnouncementsService) AsyncServiceFactory
					.createAsyncService(TribuneAnnouncementsService.class,
							new AnnouncementsCallback(((MessagesController) controller).callback))).loadAnnouncements(1);
			break;
		case 5:
			((NotebookAsyncService) AsyncServiceFactory.createAsyncService(
					NotebookAsyncService.class,
					new NotebookCallback(((MessagesController) controller).callback, ((MessagesHomeViewEntity) model)
							.getGlobalData()))).load();
			break;
		case 6:
			// ArchiveNewsCallback receives params, so a bundle is created here in case applyParams
			// has not yet set one.
			if (params == null) {
				params = new Bundle();
			}
			((NewsAsyncService) AsyncServiceFactory.createAsyncService(
					NewsAsyncService.class,
					new ArchiveNewsCallback(params, ((MessagesController) controller).callback)))
					.loadArchiveNews();
			break;
		case 7:
			((PollsAsyncService) AsyncServiceFactory.createAsyncService(
					PollsAsyncService.class,
					new AsyncServiceCallbackForView(((MessagesController) controller).callback, PollsFragment.class, null))).loadPolls();
			break;
		}
	}

	@Override
    public final void closeView() {
        returnToDispatcher();
    }

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		onItemClicked(view, position, (ListItem) item);
	}
	
	@Override
    public final void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        // params is made non-null before merging so putAll and MessagesHomeCallback always get a
        // bundle; a null incoming bundle leaves the existing params untouched but still triggers
        // the home load.
        if (params == null) {
            params = new Bundle();
        }
        if (bundle != null) {
            params.putAll(bundle);
        }
        ((MessagesHomeAsyncService) AsyncServiceFactory.createAsyncService(
                MessagesHomeAsyncService.class,
                new MessagesHomeCallback(params, ((MessagesController) controller).callback))).load();
    }

    @Override
    public final Object[] loadItems() {
		// Cleared before the null check so a missing model yields an empty array, not stale
		// entries from the last load.
		items.clear();
        if (model == null) {
            return new ListItem[0];
        }
		// When either flag is true, the private, tribune and announcement entries are left out;
		// the system and notebook entries are added regardless.
		boolean kingdomDestroyed = NomadFlags.nomad || ((MessagesHomeViewEntity) model).isMessagingRestricted();

		if (!kingdomDestroyed) {
			ServiceAdapter.addEntry(R.string.messages_home_private,
					R.drawable.img_home_private,
					((MessagesHomeViewEntity) model).getPrivateCount(), 1, items);
		}
		ServiceAdapter.addEntry(
				R.string.messages_home_system,
				R.drawable.img_home_system,
				((MessagesHomeViewEntity) model).getSystemCount(), 2, items);

		// Tribune and announcements need both alliance membership and kingdomDestroyed false; they
		// are added as a pair with codes 3 and 4.
		if (((MessagesHomeViewEntity) model).getIsInAlliance() && !kingdomDestroyed) {
			ServiceAdapter.addEntry(
					R.string.messages_home_tribune,
					R.drawable.img_home_tribune,
					((MessagesHomeViewEntity) model).getTribuneCount(), 3, items);
			ServiceAdapter.addEntry(
					R.string.messages_home_announcement,
					R.drawable.img_home_announcement,
					((MessagesHomeViewEntity) model).getAnnouncementCount(), 4, items);
		}
		// The notebook entry passes 0 in the count slot, as does the news entry below.
		ServiceAdapter.addEntry(R.string.messages_home_notebook,
				R.drawable.img_home_notebook, 0, 5, items);

		if (((MessagesHomeViewEntity) model).getHasNews()) {
            ServiceAdapter.addEntry(
                    R.string.news_title,
                    R.drawable.img_home_announcement_archive,
                    0, 6, items);
		}

        if (((MessagesHomeViewEntity) model).getHasPoll()) {
            // The third addEntry argument stays 0 unless getHasPollNotification is true, in which
            // case the fixed value -1431421 is passed instead.
            int color = 0;
            if (((MessagesHomeViewEntity) model).getHasPollNotification()) {
                color = -1431421;
            }
            ServiceAdapter.addEntry(R.string.polls, R.drawable.home_poll,
                    color, 7, items);
        }
		// Array order is insertion order; for example, with both flags false, no alliance, no news
		// and no poll, the result is private, system and notebook at positions 0 to 2.
		return items.toArray(new ListItem[items.size()]);
	}
	
	@Override
    public final String getTitle() {
        return getStringRes(R.string.messages_home_title);
    }
}

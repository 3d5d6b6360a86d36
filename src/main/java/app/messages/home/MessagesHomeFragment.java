/*
 * Shows the messages home list and starts the async load that matches each entry. onRefresh merges
 * any saved bundle into params and asks MessagesHomeAsyncService for the home data. loadItems
 * rebuilds the shared items list from MessagesHomeViewEntity, choosing entries from the model's
 * flags. A click then switches on the entry's rewardId and starts the matching service, whose
 * request object carries the controller's navigationListener.
 */
package app.messages.home;

import android.os.Bundle;
import android.support.v4.media.ListItemsAndBundles;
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
import org.pelrirel.android.v6.mvc.view.LockedListFragment;

import messaging.AnnouncementsRequest;
import messaging.MessagesHomeController;
import messaging.MessagesHomeRequest;
import messaging.NewsArchiveRequest;
import messaging.NotebookRequest;
import messaging.PrivateMessagesRequest;
import messaging.SystemMessagesRequest;
import messaging.TribuneRequest;
import polls.PollsFragment;

public class MessagesHomeFragment extends LockedListFragment {

    /**
     * Shared buffer that loadItems clears and refills on each call; it is not read anywhere else
     * here.
     */
    public final LinkedList items = new LinkedList();

    @Override
    public final void onItemClicked(View v, int pos, ListItem item) {
        super.onItemClicked(v, pos, item);
        // The controller must be a MessagesHomeController, or this cast throws.
        final MessagesHomeController controller = (MessagesHomeController) this.controller;
        Object msa;
        // Ids 4 to 7 are handled directly; ids 1 to 3 go through the inner switch, and ids outside
        // 1 to 7 do nothing. The ids match the fifth argument passed to addLockedListItem in
        // loadItems.
        switch (item.rewardId) {
            case 4:
                msa = AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,new AnnouncementsRequest(controller.navigationListener));
                ((TribuneAnnouncementsService) msa).loadAnnouncements(1);
                return;
            case 5:
                msa = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,new NotebookRequest(controller.navigationListener,((MessagesHomeViewEntity) model).getGlobalData()));
                ((NotebookAsyncService) msa).load();
                return;
            case 6:
                // The news archive request is built from params, so a missing bundle is replaced
                // with an empty one first.
                if(this.params == null){
                    this.params = new Bundle();
                }
                NewsAsyncService naService = (NewsAsyncService) AsyncServiceFactory.createAsyncService(NewsAsyncService.class,new NewsArchiveRequest(this.params,controller.navigationListener));
                naService.loadArchiveNews();
                return;
            case 7:
                ((PollsAsyncService) AsyncServiceFactory.createAsyncService(PollsAsyncService.class,
                        new AsyncServiceCallbackForView(controller.navigationListener,PollsFragment.class,null))).loadPolls();
                return;
            default:
                switch (item.rewardId) {
                    case 1:
                        msa = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,new PrivateMessagesRequest(controller.navigationListener));
                        ((MessagesPrivateAsyncService) msa).loadPrivate(1);
                        // Leaves both switches and then the method, so it behaves the same as the
                        // returns in the other cases.
                        break;
                    case 2:
                        msa = AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,new SystemMessagesRequest(controller.navigationListener));
                        ((MessagesSystemAsyncService) msa).loadSystemMessages();
                        return;
                    case 3:
                        msa =  AsyncServiceFactory.createAsyncService(TribuneAnnouncementsService.class,new TribuneRequest(controller.navigationListener));
                        ((TribuneAnnouncementsService) msa).loadTribune(1);
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public final void closeView() {
        // Closing this view shows the empty state instead of leaving the screen.
        showEmpty();
    }

    @Override
    public final void onRefresh(Bundle savedInstance) {
        super.onRefresh(savedInstance);
        // The merge below needs a bundle, and putAll overwrites keys already present with the
        // saved values.
        if(this.params == null){
            this.params = new Bundle();
        }
        if(savedInstance !=null){
            this.params.putAll(savedInstance);
        }
        MessagesHomeController controller = (MessagesHomeController) this.controller;
        ((MessagesHomeAsyncService) AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,new MessagesHomeRequest(this.params,controller.navigationListener))).load();
    }

    @Override
    public final void onItemClicked(View v, int pos, Object item) {
        // Forwards generic clicks to the ListItem overload; an item of another type makes this
        // cast throw.
        onItemClicked(v, pos, (ListItem) item);
    }

    @Override
    public final Object[] loadItems() {
        ListItem[] listItemArr;
        items.clear();
        boolean isGarant = false;
        if (model == null) {
            // With no model yet the list is empty rather than null.
            listItemArr = new ListItem[0];
        } else {
            // When isGarant is set, the private, tribune and announcement entries are left out;
            // system and notebook are always added once a model exists.
            if (NomadFlags.nomad || ((MessagesHomeViewEntity) model).isMessagingRestricted()) {
                isGarant = true;
            }

            if (!isGarant) {
                ListItemsAndBundles.addLockedListItem(R.string.messages_home_private, R.drawable.img_home_private, ((MessagesHomeViewEntity) model).getPrivateCount(), 1, items);
            }
            ListItemsAndBundles.addLockedListItem(R.string.messages_home_system, R.drawable.img_home_system, ((MessagesHomeViewEntity) model).getSystemCount(), 2, items);
            // Tribune and announcements need both alliance membership and isGarant being false.
            // For example, an alliance member who is not restricted, with no news and a poll, gets
            // private, system, tribune, announcement, notebook and polls, which is six entries.
            if (((MessagesHomeViewEntity) model).getIsInAlliance() && !isGarant) {
                ListItemsAndBundles.addLockedListItem(R.string.messages_home_tribune, R.drawable.img_home_tribune, ((MessagesHomeViewEntity) model).getTribuneCount(), 3, items);
                ListItemsAndBundles.addLockedListItem(R.string.messages_home_announcement, R.drawable.img_home_announcement, ((MessagesHomeViewEntity) model).getAnnouncementCount(), 4, items);
            }
            // The notebook is always shown with a count of 0.
            ListItemsAndBundles.addLockedListItem(R.string.messages_home_notebook, R.drawable.img_home_notebook, 0, 5, items);

            if (((MessagesHomeViewEntity) model).getHasNews()) {
                ListItemsAndBundles.addLockedListItem(R.string.news_title, R.drawable.img_home_announcement_archive, 0, 6, items);
            }
            if (((MessagesHomeViewEntity) model).getHasPoll()) {
                // Only the poll entry's count depends on the notification flag, taking -1431421
                // when it is set and 0 when it is not.
                ListItemsAndBundles.addLockedListItem(R.string.polls, R.drawable.home_poll, ((MessagesHomeViewEntity) model).getHasPollNotification() ? -1431421 : 0, 7, items);
            }
            listItemArr = (ListItem[]) items.toArray(new ListItem[items.size()]);
        }
        return listItemArr;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.messages_home_title);
    }
}

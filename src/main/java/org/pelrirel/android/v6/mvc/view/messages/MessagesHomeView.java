/*
 * Builds the messages home menu from the loaded model and opens the chosen section. loadItems
 * turns the model's counts and flags into ListItem rows, each tagged with an id from 1 to 7, and
 * onItemClicked maps that id to the matching controller load call. onRefresh merges incoming
 * params and asks the controller to load the home model.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.messages.MessagesController;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.view.ListScreen;

public class MessagesHomeView extends ListScreen<MessagesHomeViewEntity, MessagesController> {
    /**
     * Reused across calls; loadItems clears it first, so repeated refreshes do not duplicate rows.
     */
    private List<ListItem> menuItems = new LinkedList<ListItem>();

    @Override
    public final ListItem[] loadItems() {
        menuItems.clear();
        int privateMessagesUnreadCount = model.privateCount;
        menuItems.add(new ListItem(R.string.messages_home_private, R.drawable.img_home_private, privateMessagesUnreadCount, 1));
        int systemMessagesUnreadCount = model.systemCount;
        menuItems.add(new ListItem(R.string.messages_home_system, R.drawable.img_home_system, systemMessagesUnreadCount, 2));
        // Tribune and announcement rows appear only for alliance members, which shifts the
        // positions of later rows; click handling relies on itemId, not on position.
        if (model.isInAlliance) {
            int tribuneMessagesUnreadCount = model.tribuneCount;
            menuItems.add(new ListItem(R.string.messages_home_tribune, R.drawable.img_home_tribune, tribuneMessagesUnreadCount, 3));
            int announcementUnreadCount = model.announcementCount;
            menuItems.add(new ListItem(R.string.messages_home_announcement, R.drawable.img_home_announcement, announcementUnreadCount, 4));
        }
        // Notebook row uses the constructor without a count.
        menuItems.add(new ListItem(R.string.messages_home_notebook, R.drawable.img_home_notebook, 5));

        // News and poll rows are optional and are always appended after the notebook row.
        if (model.hasNews) {
            menuItems.add(new ListItem(R.string.messages_news, R.drawable.img_home_announcement_archive, 6));
        }
        if (model.hasPoll) {
            // a color value is passed in place of a count when a poll notification is pending
            int count = model.hasPollNotification ? 0xffea2883 : 0;
            menuItems.add(new ListItem(R.string.polls, R.drawable.home_poll, count, 7));
        }

        return menuItems.toArray(new ListItem[menuItems.size()]);
    }


    @Override
    public final void onItemClicked(View itemLayout, int position, ListItem item) {
        super.onItemClicked(itemLayout, position, item);
        switch (item.itemId) {
            case 1:
                controller.loadPrivateMessages();
                break;
            case 2:
                controller.loadSystemMessages();
                break;
            case 3:
                controller.loadTribune2();
                break;
            case 4:
                controller.loadAnnouncements2();
                break;
            case 5:
                controller.loadNotebook();
                break;
            case 6:
                // loadNews always receives a non-null Bundle, created here if the screen has none.
                if (params == null) {
                    params = new Bundle();
                }
                controller.loadNews(params);
                break;
            case 7:
                controller.loadPolls();
                break;
        }
    }

    @Override
    public final void onRefresh(Bundle params) {
        super.onRefresh(params);
        // Incoming params are merged into the stored ones rather than replacing them, so keys from
        // earlier refreshes stay unless they are overwritten.
        if (this.params == null) {
            this.params = new Bundle();
        }
        if (params != null) {
            this.params.putAll(params);
        }
        controller.loadHome(this.params);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.messages_home_title);
    }

    @Override
    public final void closeViewIfIdle() {
        notifyViewClosed();
    }
}

/*
 * Shows tribune announcements as a paged, chat-style list with a message-entry footer. On each UI
 * refresh, the model's items are copied into a local list, the list scrolls to the newest entry,
 * and the footer shows only when the model allows posting. Scrolling back asks the controller for
 * earlier pages. Error-free announcement updates reach this view through the listener registered
 * in onChildLayoutReady; their items are placed ahead of the local list, or, for a positive
 * message with no items, the list is cleared and page 1 reloaded. Each row is aligned and coloured
 * by ownership and read state, and the sender name is hidden when it repeats the previous row's
 * sender.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribuneAnnouncements;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.tribuneAnnouncements.ITribunesAnnouncementsController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractLoadElementsOnScrollListView;
import org.pelrirel.android.v6.util.UIUtils;

public abstract class AbstractTribuneAnnouncementsView<T extends IOController & ITribunesAnnouncementsController>
        extends
        AbstractLoadElementsOnScrollListView<TribuneAnnouncementsEntity, T, TribuneAnnouncementsEntity.ItemsItem>
        implements GlobalMapController.OnUpdateReceivedListener {

    private static final int ITEMS_IN_PAGE = 10;
    /**
     * Local copy that getItems serves to the list; it is rebuilt from the model on refresh and
     * grows at the front as pages arrive, and stays null until onChildLayoutReady creates it.
     */
    private List<TribuneAnnouncementsEntity.ItemsItem> items;
    private EditText editText;
    private Button sendButton;

    @Override
    public void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Registering here routes page and send results to updateReceived.
        controller.setUpdateReceivedListener(this);
        listView.setDivider(null);
        items = new ArrayList<TribuneAnnouncementsEntity.ItemsItem>();
        initFooter(view);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
    }

    private void initFooter(View view) {
        editText = (EditText) view
                .findViewById(R.id.tribune_announcements_write_message);
        sendButton = (Button) view
                .findViewById(R.id.tribune_announcements_send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Empty input sends nothing and leaves the field and keyboard as they are.
                if (text != null && !text.equals("")) {
                    controller.sendText(text);
                    // The field is cleared only after the text has been handed to the controller.
                    editText.setText("");
                    hideKeyboard();
                }
            }
        });
    }

    @Override
    protected int getItemsInPageCount() {
        return ITEMS_IN_PAGE;
    }

    @Override
    protected void loadPage(int page) {
        // Page numbers start at 1, matching getFirstPageIndex.
        controller.loadPreviousPages(page);
    }

    @Override
    protected boolean isLastPage() {
        return model.getIsLast();
    }

    @Override
    protected int getFirstPageIndex() {
        return 1;
    }

    @Override
    protected int getFooterViewLayoutId() {
        return R.layout.footer_tribune_announcements;
    }

    @Override
    public void onRefreshUi() {
        // The local list is rebuilt first, so anything in the superclass refresh that calls
        // getItems sees the current model items.
        updateItemsList();
        super.onRefreshUi();
        if (!items.isEmpty()) {
            // Scrolls to the last model item, for example position 11 when the model holds 12
            // items.
            scrollToLast();
        }
        if (model.getCanPost())
            showFooter();
        else
            hideFooter();
    }

    private void updateItemsList() {
        items.clear();
        if (model.getItems() != null)
            Collections.addAll(items, model.getItems());
    }

    private void scrollToLast() {
        if (model.getItems() != null) {
            int itemsSize = model.getItems().length;
            scrollToPosition(itemsSize - 1);
        }
    }

    @Override
    protected void prepareItem(View view, int position,
                               TribuneAnnouncementsEntity.ItemsItem item) {
        prepareGravity(view, item);
        prepareMessageInfo(view, position, item);
        prepareMessage(view, item);
    }

    @SuppressWarnings("deprecation")
    private void prepareMessage(View view, TribuneAnnouncementsEntity.ItemsItem item) {
        TextView message = (TextView) view
                .findViewById(R.id.tribune_announcements_message);
        String messageString = item.getText();
        Spanned messageSpanned = UIUtils.formatMessage(messageString);
        message.setText(messageSpanned);
        // On the first bind, the view's original text colours are saved as a tag; later binds
        // restore them, because unread rows switch the text to white and a view bound again would
        // otherwise keep that colour.
        if (message.getTag(R.id.tribune_announcements_message) == null)
            message.setTag(R.id.tribune_announcements_message, message.getTextColors());
        else
            message.setTextColor((ColorStateList) message.getTag(R.id.tribune_announcements_message));

        FrameLayout messageLayout = (FrameLayout) view
                .findViewById(R.id.tribune_announcements_message_layout);
        // Three cases: own messages use the "my" bubble; others' read messages use the plain
        // "other" bubble; others' unread messages get white text on the "new" bubble.
        if (item.getIsMine())
            messageLayout
                    .setBackgroundResource(R.drawable.img_message_bubble_my);
        else if (item.getIsRead() && !item.getIsMine())
            messageLayout
                    .setBackgroundResource(R.drawable.img_message_bubble_other);
        else if (!item.getIsRead() && !item.getIsMine()) {
            message.setTextColor(getResources().getColor(
                    R.color.TextColorWhite));
            messageLayout
                    .setBackgroundResource(R.drawable.img_message_bubble_other_new);
        }
    }

    @SuppressWarnings("deprecation")
    private void prepareMessageInfo(View view, int position,
                                    TribuneAnnouncementsEntity.ItemsItem item) {
        TextView username = (TextView) view
                .findViewById(R.id.tribune_announcements_username);
        TextView time = (TextView) view
                .findViewById(R.id.tribune_announcements_date);

        String timeString = item.getTime();
        time.setText(timeString);

        // The bound on size keeps position - 1 a valid index; for example, position 3 compares
        // with local item 2, and a matching player hides the name so a run of messages from one
        // sender shows it once.
        if (position > 0 && items != null && items.size() >= position) {
            TribuneAnnouncementsEntity.ItemsItem previousItem = items.get(position - 1);
            if (item.getPlayer().equals(previousItem.getPlayer())) {
                username.setVisibility(View.GONE);
                return;
            }
        }

        username.setVisibility(View.VISIBLE);
        String usernameString = item.getPlayer();
        username.setText(usernameString);
    }

    private void prepareGravity(View view, TribuneAnnouncementsEntity.ItemsItem item) {
        // The row's root view must be a LinearLayout, or this cast fails.
        LinearLayout layout = (LinearLayout) (view);
        if (item.getIsMine())
            layout.setGravity(Gravity.RIGHT);
        else
            layout.setGravity(Gravity.LEFT);
    }

    @Override
    protected TribuneAnnouncementsEntity.ItemsItem[] getItems() {
        // Returns a zero-length array when the list is null or empty, and otherwise a new array
        // holding the list's current contents.
        return items == null || items.size() == 0 ? new TribuneAnnouncementsEntity.ItemsItem[0]
                : items.toArray(new TribuneAnnouncementsEntity.ItemsItem[items.size()]);
    }

    @Override
    protected int getListItemViewLayoutId() {
        return R.layout.list_item_tribune_announcements;
    }

    @Override
    protected boolean isSwipable() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends Serializable, C extends IOController> void updateReceived(
            Object update, Bundle param) {
        // The loader is stopped and model messages are shown for every update, including those
        // with errors.
        stopLoader();
        showModelMessages((BaseEntity) update);
        if (!hasError((BaseEntity) update)) {
            if (update instanceof TribuneAnnouncementsEntity) {
                TribuneAnnouncementsEntity entity = (TribuneAnnouncementsEntity)
                        update;
                // A positive message with no items clears the local list and reloads page 1
                // instead of merging.
                if (hasPositiveMessage(entity)
                        && (entity.getItems() == null || entity.getItems().length == 0)) {
                    items.clear();
                    controller.reload(1);
                } else {
                    // This local array shadows the field, which is why the field is written as
                    // this.items below.
                    TribuneAnnouncementsEntity.ItemsItem[] items = entity.getItems();
                    if (items != null && items.length > 0)
                        for (int i = (items.length - 1); i >= 0; i--) {
                            this.items.add(0, items[i]);
                        }
                    // The newest page's last-page flag decides, through isLastPage, whether older
                    // pages are still requested.
                    model.setIsLast(entity.getIsLast());
                    refreshListView();
                }
            }
        }
    }
}

/*
 * Lists system messages and offers an edit mode for marking several as read. applyParams starts
 * loadSystemMessages, and onResult, the HoldingsResultListener callback that this view registers
 * with the controller, shows the entity's messages and refreshes the list. bindItemView fills each
 * row and records it in selectedViews. The buttons handled in onClick switch the rows between
 * arrow mode and checkbox mode through setSelectionMode, and onNoticeConfirmed gathers the checked
 * ids and sends markAsRead. Tapping a row instead hides the list and opens the first page of that
 * category.
 */
package alliance.messages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.LinkedList;

import app.callback3.MarkAsReadCallback;
import app.callback3.OpenCategoryCallback;
import app.callback3.SystemMessagesCallback;
import org.pelrirel.android.v6.mvc.controller.messages2.SystemMessagesController;
import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public class SystemMessagesView extends BaseListFragment implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public LinearLayout editLayout;
    public Button editButton;
    public Button selectAllButton;
    /**
     * Read in onClick: select-all compares it with the item count, and mark-as-read needs it above
     * zero.
     */
    public int selectedCount = 0;
    /**
     * Every bound row view is added here, checked or not; setSelectionMode and onNoticeConfirmed
     * walk it, and the LinkedHashSet keeps bind order and ignores a view bound twice.
     */
    public final LinkedHashSet selectedViews = new LinkedHashSet();
    /**
     * Filled only inside onNoticeConfirmed and cleared right after the request is sent.
     */
    public final LinkedList selectedIds = new LinkedList();

    public SystemMessagesView() {
        baseFooterLayout = R.layout.system_msg_edit_footer;
    }

    /**
     * Sets the arrow visibility, checkbox visibility and checked state of every row in
     * selectedViews in one pass. Edit mode passes (GONE, VISIBLE, false), normal mode passes
     * (VISIBLE, GONE, false), and select-all passes true or false as the third value.
     */
    public final void setSelectionMode(int dotVisibility, int checkBoxVisibility, boolean isChecked) {
        for (Object obj : this.selectedViews) {
            ((ImageView) ((View) obj).findViewById(R.id.list_item_arrow)).setVisibility(dotVisibility);
            CheckBox checkBox = (CheckBox) ((View) obj).findViewById(R.id.msg_options_check_box);
            checkBox.setVisibility(checkBoxVisibility);
            // setChecked fires the checkbox's MessageCheckListener whenever the state actually
            // changes.
            checkBox.setChecked(isChecked);
        }
    }

    @Override
    public final void bindItemView(View view, int i, Object o) {
        MessagesSystemEntity.ItemsItem itemsItem = (MessagesSystemEntity.ItemsItem) o;
        // A view seen for the first time is set up in full: it is added to the set, its player
        // message and checkbox are hidden, and it gets a MessageCheckListener. A view already in
        // the set only has its texts, unread dot and id tags refreshed, so its checkbox visibility
        // and listener carry over.
        if (!this.selectedViews.contains(view)) {
            this.selectedViews.add(view);
            TextView playersMessage = (TextView) view.findViewById(R.id.msg_player_msg);
            playersMessage.setVisibility(View.GONE);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.msg_options_check_box);
            checkBox.setVisibility(View.GONE);
            // The message id is stored as the tag on both the checkbox and the row;
            // onNoticeConfirmed reads it back from the checkbox.
            checkBox.setTag(Integer.valueOf(itemsItem.getId()));
            checkBox.setOnCheckedChangeListener(new MessageCheckListener(this));
            ((TextView) view.findViewById(R.id.msg_player_name)).setText(itemsItem.getType());
            ((TextView) view.findViewById(R.id.msg_time)).setText(itemsItem.getTime());
            ImageView unreadMsgDot = (ImageView) view.findViewById(R.id.msg_unread_msg_dot);
            if (itemsItem.isRead()) {
                unreadMsgDot.setVisibility(View.GONE);
            } else {
                unreadMsgDot.setVisibility(View.VISIBLE);
            }
            view.setTag(Integer.valueOf(itemsItem.getId()));
            return;
        }
        ImageView unreadMsgDot2 = (ImageView) view.findViewById(R.id.msg_unread_msg_dot);
        if (itemsItem.isRead()) {
            unreadMsgDot2.setVisibility(View.GONE);
        } else {
            unreadMsgDot2.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.msg_player_name)).setText(itemsItem.getType());
        ((TextView) view.findViewById(R.id.msg_time)).setText(itemsItem.getTime());
        ((CheckBox) view.findViewById(R.id.msg_options_check_box)).setTag(Integer.valueOf(itemsItem.getId()));
        view.setTag(Integer.valueOf(itemsItem.getId()));
    }

    @Override
    public final MessagesSystemEntity.ItemsItem[] loadItems() {
        // With no model an empty array is returned, so the list is empty and select-all compares
        // selectedCount with 0.
        return this.model == null ? new MessagesSystemEntity.ItemsItem[0] : ((MessagesSystemEntity) this.model).getItems();
    }

    @Override
    public final void onCategoryClicked(View view, int i, Object o) {
        MessagesSystemEntity.ItemsItem itemsItem2 = (MessagesSystemEntity.ItemsItem) o;
        hideList();
        Class<MessagesSystemAsyncService> cls = MessagesSystemAsyncService.class;
        SystemMessagesController controller = (SystemMessagesController) this.controller;
        int id = itemsItem2.getId();
        // The OpenCategoryCallback gets the same PAGE_FIRST array and id, while only its first
        // element is sent as the page; the list is hidden before the request goes out.
        int[] iArr = MessagesSystemAsyncService.PAGE_FIRST;
        ((MessagesSystemAsyncService) AsyncServiceFactory.createAsyncService(cls, new OpenCategoryCallback(controller, controller.callback, iArr, id))).openSystemCategoryMessages(id, iArr[0]);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.messages_home_system);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The base setup runs first, then this view sets itself as the controller's
        // resultListener.
        super.onChildLayoutReady(view);
        ((SystemMessagesController) this.controller).resultListener = this;
        this.editButton = (Button) view.findViewById(R.id.msg_edit_btn);
        this.editButton.setOnClickListener(this);
        this.editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        // Select-all, mark-as-read and cancel sit inside editLayout, which starts hidden, so only
        // the edit button shows until onClick opens edit mode.
        this.selectAllButton = (Button) this.editLayout.findViewById(R.id.msg_select_all_btn);
        this.selectAllButton.setOnClickListener(this);
        Button markAsRead = (Button) this.editLayout.findViewById(R.id.msg_mark_as_read_btn);
        markAsRead.setOnClickListener(this);
        Button cancel = (Button) this.editLayout.findViewById(R.id.msg_cancel_btn);
        cancel.setOnClickListener(this);
        this.editLayout.setVisibility(View.GONE);
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        // Every view type uses list_item_messages_private; bindItemView hides its msg_player_msg
        // text and puts the message type in msg_player_name.
        return R.layout.list_item_messages_private;
    }

    @Override
    public final void applyParams(Bundle bundle) {
        // Every applyParams call, after the base class has taken the bundle, starts a new
        // loadSystemMessages request with a SystemMessagesCallback on the controller's callback.
        super.applyParams(bundle);
        Class<MessagesSystemAsyncService> cls = MessagesSystemAsyncService.class;
        SystemMessagesController controller = (SystemMessagesController) this.controller;
        ((MessagesSystemAsyncService) AsyncServiceFactory.createAsyncService(cls, new SystemMessagesCallback(controller.callback))).loadSystemMessages();
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // showModelMessages runs for every result; when hasErrorMessage is true, refreshList is
        // skipped and the list keeps its old rows.
        onLanguageChanged();
        BaseEntity baseEntity = (BaseEntity) result;
        showModelMessages(baseEntity);
        if (AbstractView.hasErrorMessage(baseEntity)) {
            return;
        }
        refreshList();
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onNoticeConfirmed(MessageDialog messageDialog) {
        // Collect the ids of the checked messages and hide their unread dots
        for (Object obj : this.selectedViews) {
            CheckBox checkBox = (CheckBox) ((View) obj).findViewById(R.id.msg_options_check_box);
            if (checkBox.isChecked()) {
                this.selectedIds.add((Integer) checkBox.getTag());
                ((ImageView) ((View) obj).findViewById(R.id.msg_unread_msg_dot)).setVisibility(View.GONE);
            }
        }
        // The screen goes back to normal mode before the request is sent.
        this.editButton.setVisibility(View.VISIBLE);
        this.editLayout.setVisibility(View.GONE);
        setSelectionMode(View.VISIBLE, View.GONE, false);
        // The ids are copied into an array before the collections are cleared; markAsRead is sent
        // with 2 as its first argument, and the array is empty when nothing was checked.
        Integer[] selectedIdsArray = (Integer[]) this.selectedIds.toArray(new Integer[this.selectedIds.size()]);
        Class<MessagesSystemAsyncService> cls = MessagesSystemAsyncService.class;
        SystemMessagesController controller = (SystemMessagesController) this.controller;
        ((MessagesSystemAsyncService) AsyncServiceFactory.createAsyncService(cls, new MarkAsReadCallback(controller, controller.callback))).markAsRead(2, selectedIdsArray);
        // Once cleared, rows are only added back when bindItemView next runs for them, and until
        // then setSelectionMode has nothing to walk.
        this.selectedIds.clear();
        this.selectedViews.clear();
        this.selectAllButton.setText(getStringRes(R.string.msg_select_all));
    }

    @Override
    public final void onClick(View view) {
        // Every click plays the sound first, whatever the button.
        playSoundFx();
        if (view.getId() == R.id.msg_edit_btn) {
            this.editButton.setVisibility(View.GONE);
            this.editLayout.setVisibility(View.VISIBLE);
            setSelectionMode(View.GONE, View.VISIBLE, false);
        } else if (view.getId() == R.id.msg_select_all_btn) {
            // Select-all toggles. If selectedCount differs from the item count, all rows are
            // checked and the button reads deselect; if they match, all rows are unchecked. For
            // example, with 5 items and 2 selected all five are checked, and with 5 of 5 all are
            // unchecked.
            if ((loadItems() == null ? 0 : loadItems().length) != this.selectedCount) {
                setSelectionMode(View.GONE, View.VISIBLE, true);
                this.selectAllButton.setText(getStringRes(R.string.msg_deselect_all));
            } else {
                setSelectionMode(View.GONE, View.VISIBLE, false);
                this.selectAllButton.setText(getStringRes(R.string.msg_select_all));
            }
        } else if (view.getId() == R.id.msg_mark_as_read_btn) {
            // At zero selected nothing happens; otherwise only a confirmation is shown, and the
            // ids are gathered later in onNoticeConfirmed.
            if (this.selectedCount > 0) {
                showConfirmDialog(null, getStringRes(R.string.messages_private_mark_as_read_confirm));
            }
        } else if (view.getId() == R.id.msg_cancel_btn) {
            // Cancel leaves edit mode and unchecks every row, but sends nothing and leaves the
            // select-all text as it is.
            this.editButton.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.GONE);
            setSelectionMode(View.VISIBLE, View.GONE, false);
        }
    }
}

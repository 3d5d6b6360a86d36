/*
 * Shows a paged list of private messages and lets the user pick several of them to mark as read,
 * ignore, delete or report. Clicks arrive in onClick; the bulk actions first open a confirm dialog
 * whose arguments carry a confirm_type, and onDialogPrimary dispatches on that type to the
 * controller. Results from the controller come back through onViewResult, which adds new items to
 * the front of messageItems, while onRefreshUi rebuilds that list from the model. Both paths share
 * messageItems, optionsMode and hasMore. Subclasses supply the options footer refresh, the delete
 * action, the request state and the message input field.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.callback.ViewCallbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;

public abstract class AbstractPrivateMessagesView<E extends IMessagesPrivateEntity, C extends PrivateMessagesController, F extends IMessagePrivateItem> extends PagedListFragment<E, C, F> implements View.OnClickListener, ViewResultListener {
    protected List<IMessagePrivateItem> messageItems = new LinkedList<IMessagePrivateItem>();
    protected boolean optionsMode;
    protected ViewGroup optionsFooterLayout;
    /**
     * Holds the isLast flag of the most recent model or update, and isLoading2 reports it.
     */
    private boolean hasMore;

    @Override
    public void onChildLayoutReady(View layout) {
        super.onChildLayoutReady(layout);

        // Registers this fragment with the controller, so controller results reach onViewResult.
        controller.setUpdateListener(this);
    }

    @Override
    public void onClick(View v) {
        // The sound plays on every click, even for a view id that matches no case.
        playSoundFx();
        switch (v.getId()) {
            case R.id.msg_options_btn:
                // The mode is set before refreshData2 and refreshOptionsView run, so both see the
                // new value.
                optionsMode = true;
                refreshData2();
                refreshOptionsView();
                openDispatcher();
                break;
            case R.id.msg_search_btn:
            case R.id.msg_search_player_name:
                controller.openSearch();
                break;
            case R.id.msg_select_all_btn:
                selectAll();
                break;
            case R.id.msg_mark_as_read_btn:
                // The confirm_type codes are 1 mark as read, 2 ignore, 3 delete and 4 report.
                // onDialogPrimary dispatches on the same numbers. isSelectionEmpty shows its own
                // error dialog when nothing is selected.
                if (!isSelectionEmpty()) {
                    Bundle args = new Bundle();
                    args.putInt("confirm_type", 1);
                    String confrimMsg = getStringRes(R.string.messages_private_mark_as_read_confirm);
                    super.showConfirmDialog(confrimMsg, args);
                }
                break;
            case R.id.msg_ignore_btn:
                if (!isSelectionEmpty()) {
                    Bundle args = new Bundle();
                    args.putInt("confirm_type", 2);
                    String confrimMsg = getStringRes(R.string.messages_private_ignore_confirm);
                    super.showConfirmDialog(confrimMsg, args);
                }
                break;
            case R.id.msg_delete_btn:
                if (!isSelectionEmpty()) {
                    Bundle args = new Bundle();
                    args.putInt("confirm_type", 3);
                    String confrimMsg = getStringRes(R.string.messages_private_delete_confirm);
                    super.showConfirmDialog(confrimMsg, args);
                }
                break;
            case R.id.msg_cancel_btn:
                optionsMode = false;
                refreshData2();
                refreshOptionsView();
                break;
            case R.id.msg_send_btn:
                if (params != null && params.containsKey("userId")) {
                    // The text is read before the field is cleared, so the controller gets what
                    // was typed, and an empty field is still sent.
                    int userId = params.getInt("userId");
                    TextView view = getMessageInput();
                    String s = view.getText().toString();
                    controller.sendMessage(userId, s);
                    view.setText("");
                } else {
                    throw new IllegalArgumentException("Missing param");
                }
                break;
            case R.id.msg_report_btn:
                if (!isSelectionEmpty()) {
                    Bundle args = new Bundle();
                    args.putInt("confirm_type", 4);
                    String confrimMsg = getStringRes(R.string.messages_private_report_confirm);
                    super.showConfirmDialog(confrimMsg, args);
                }
                break;
        }
    }

    /**
     * Collects the player ids of selected items that are not the user's own and passes them to
     * ignoreMessages. If none qualify, nothing is sent.
     */
    private void ignoreSelected() {
        Iterator<IMessagePrivateItem> iterator = messageItems.iterator();
        List<Integer> list = new LinkedList<Integer>();
        while (iterator.hasNext()) {
            IMessagePrivateItem next = iterator.next();
            if (next.isSelected() && !next.isMine()) {
                // These are player ids, not message ids, so two selected messages from the same
                // player add that id twice; duplicates are not removed.
                list.add(next.getPlayerId());
            }
        }
        if (!list.isEmpty()) {
            Integer[] userIds = list.toArray(new Integer[list.size()]);
            controller.ignoreMessages(userIds);
        }
    }

    private boolean isSelectionEmpty() {
        // The loop stops at the first selected item. An empty list counts as an empty selection.
        Iterator<IMessagePrivateItem> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            IMessagePrivateItem next = iterator.next();
            if (next.isSelected()) {
                return false;
            }
        }
        String msgText = getStringRes(R.string.messages_private_options_no_message_selected);
        showErrorMessageDialog(msgText);
        return true;
    }

    private void selectAll() {
        Iterator<IMessagePrivateItem> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            IMessagePrivateItem next = iterator.next();
            // Every item is marked, including the user's own, but ignore and report skip own
            // messages later.
            next.setSelected(true);
        }
        refreshData2();
    }

    /**
     * Returns null here. A subclass that shows the send button must override this, because the
     * send case reads text from the returned view.
     */
    protected TextView getMessageInput() {
        return null;
    }

    private void reportSelected() {
        Iterator<IMessagePrivateItem> iterator = messageItems.iterator();
        List<Integer> list = new LinkedList<Integer>();
        while (iterator.hasNext()) {
            IMessagePrivateItem next = iterator.next();
            if (next.isSelected() && !next.isMine()) {
                // Unlike ignoreSelected, this collects message ids, and it also skips the user's
                // own messages.
                list.add(next.getMessageId());
            }
        }
        if (!list.isEmpty()) {
            Integer[] messageIds = list.toArray(new Integer[list.size()]);
            controller.reportMessages(messageIds);
        }
    }

    /**
     * onViewResult calls this with 1 when an update is not a private-messages entity.
     */
    protected abstract void setRequestState(int openTabIndex);

    @Override
    public void onRefreshUi() {
        updateHasMore(model);

        // The list is rebuilt from the model and not merged, so items that were added earlier by
        // onViewResult are replaced.
        messageItems.clear();

        IMessagePrivateItem[] itemsToAdd = model.getItems();
        if (itemsToAdd != null) {
            // A MessagesPrivateEntity has its items inserted at index 0 one at a time, which
            // reverses them: model items [a, b, c] become [c, b, a]. Other entities keep their
            // order.
            if (model instanceof MessagesPrivateEntity) {
                for (IMessagePrivateItem privateItem : itemsToAdd) {
                    messageItems.add(0, privateItem);
                }
            } else {
                for (IMessagePrivateItem privateItem : itemsToAdd) {
                    messageItems.add(privateItem);
                }
            }
        }
        // An empty list leaves options mode, because there is nothing to select.
        if (messageItems.isEmpty()) {
            optionsMode = false;
        }
        super.onRefreshUi();
        // Scrolls to the last item, once the list is refilled.
        if (!messageItems.isEmpty()) {
            listView.setSelection(messageItems.size() - 1);
        }

        // Runs after super.onRefreshUi, so the footer matches optionsMode, even when an empty list
        // has just cleared that mode.
        refreshOptionsView();
    }

    private void updateHasMore(IMessagesPrivateEntity modelToAdd) {
        hasMore = modelToAdd.isLast();
    }

    /**
     * Wires only the select-all, ignore, delete and cancel buttons to onClick, and keeps the
     * options footer group in a protected field for subclasses.
     */
    protected void bindFooter(ViewGroup baseFooterLayout) {
        optionsFooterLayout = (ViewGroup) baseFooterLayout.
                findViewById(R.id.msg_options_footer_layout);

        Button selectAllBtn = (Button) baseFooterLayout.findViewById(R.id.msg_select_all_btn);
        selectAllBtn.setOnClickListener(this);

        Button ignoreBtn = (Button) baseFooterLayout.findViewById(R.id.msg_ignore_btn);
        ignoreBtn.setOnClickListener(this);

        Button deleteBtn = (Button) baseFooterLayout.findViewById(R.id.msg_delete_btn);
        deleteBtn.setOnClickListener(this);

        Button cancelBtn = (Button) baseFooterLayout.findViewById(R.id.msg_cancel_btn);
        cancelBtn.setOnClickListener(this);
    }

    protected abstract void refreshOptionsView();

    @Override
    public final void onDialogPrimary(ConfigurableDialog dialogFactory) {
        // Super runs first. If the result args are null, nothing else happens.
        super.onDialogPrimary(dialogFactory);
        Bundle args = dialogFactory.getResultArgs();
        if (args != null) {
            // getInt returns 0 when the key is absent, and 0 matches no case, so a dialog without
            // confirm_type does nothing here.
            int from = args.getInt("confirm_type");
            Iterator<IMessagePrivateItem> iterator;
            List<Integer> list;
            switch (from) {
                case 3:
                    deleteSelected();
                    break;
                case 2:
                    ignoreSelected();
                    break;
                case 1:
                    // Mark as read collects the player id of each selected item, including the
                    // user's own messages, and passes 1 with the array to markAsRead2.
                    iterator = messageItems.iterator();
                    list = new LinkedList<Integer>();
                    while (iterator.hasNext()) {
                        IMessagePrivateItem next = iterator.next();
                        if (next.isSelected()) {
                            list.add(next.getPlayerId());
                        }
                    }
                    Integer[] integers = list.toArray(new Integer[list.size()]);
                    controller.markAsRead2(1, integers);
                    break;
                case 4:
                    reportSelected();
                    break;
            }
        }
    }

    protected abstract void deleteSelected();

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle param) {
        // The loader stops and model messages are shown before the error check, so an error update
        // still clears the loader and shows its text.
        stopLoader();
        showModelMessages((BaseEntity) update);
        if (hasErrorMessage((BaseEntity) update)) {
            return;
        }
        if (update instanceof IMessagesPrivateEntity) {
            IMessagesPrivateEntity modelToAdd = (IMessagesPrivateEntity) update;
            updateHasMore(modelToAdd);

            IMessagePrivateItem[] itemsToAdd = modelToAdd.getItems();
            if (itemsToAdd != null) {
                int count = itemsToAdd.length;
                if (count == 0) {
                    // An empty page returns without a refresh, but hasMore has already been
                    // updated above.
                    return;
                }
                if (update instanceof MessagesPrivateEntity) {
                    // Each item goes to index 0 in turn, so new items are reversed ahead of the
                    // old ones: existing [x] with new [a, b] becomes [b, a, x].
                    for (int i = 0; i < count; i++) {
                        messageItems.add(0, itemsToAdd[i]);
                    }
                } else {
                    // Walking backwards while inserting at index 0 keeps the order of the new
                    // items: existing [x] with new [a, b] becomes [a, b, x].
                    for (int i = count - 1; i >= 0; i--) {
                        messageItems.add(0, itemsToAdd[i]);
                    }
                }

                refreshData2();
            }
        } else {
            // Any other update type, such as a result of send or delete, is passed on to the
            // subclass as request state 1.
            setRequestState(1);
        }
    }

    @Override
    public final int getItemsPerPage() {
        // The page size is fixed at 10 and is final, so subclasses cannot change it.
        return 10;
    }

    @Override
    public final boolean isLoading2() {
        // Returns the stored isLast value of the latest model or update.
        return hasMore;
    }
}

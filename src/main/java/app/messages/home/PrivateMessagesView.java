/*
 * Shared base for private-message list screens. It keeps the shown items in messages, rebuilds
 * them from the model on refresh and puts pages that arrive later in front of them. The
 * mark-as-read, ignore, delete and report buttons first check that an item is selected, then ask
 * for confirmation with a "confirm_type" code of 1 to 4. When that dialog is dismissed,
 * onDialogDismissed runs the matching async request. Subclasses supply conversation loading,
 * deletion, footer visibility and the message input.
 */
package app.messages.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.map.holdings.HoldingsController;
import app.dialogs.DialogCallbacks;
import app.messages.controller.IgnoreMessagesRequest;
import app.messages.controller.MarkAsReadRequest;
import app.messages.controller.MessagesPrivateController;
import app.messages.controller.ReportMessagesRequest;
import app.messages.controller.SendMessageRequest;
import app.util.BundleFactory;

import java.util.Iterator;
import java.util.LinkedList;

import mapsearch.PlayerSearchFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.PagingListFragment;
import org.pelrirel.android.v6.mvc.view.ScrollToPositionRunnable;

/**
 * E is the model entity, C the controller and F the item type stored in messages. Items are cast
 * to F unchecked.
 */
public abstract class PrivateMessagesView<E extends IMessagesPrivateEntity, C extends MessagesPrivateController, F extends IMessagePrivateItem>
        extends PagingListFragment<E, C, F>
        implements View.OnClickListener, DialogCallbacks.DismissCallback, HoldingsController.HoldingsResultListener {

    /**
     * Items in display order. refreshViewContent rebuilds this from the model, and onResult
     * puts further pages in front of it.
     */
    public final LinkedList<F> messages = new LinkedList<>();
    /**
     * Set by setupOptionsFooter and null before it runs. Subclasses show or hide it in
     * updateOptionsVisibility.
     */
    public ViewGroup optionsFooter;
    /**
     * True while items are being selected for bulk actions. onRefreshUi clears it when the rebuilt
     * list is empty.
     */
    public boolean optionsMode;
    /**
     * Saved just before a delete request. The delayed scroll in onRefreshUi returns the list to
     * this position.
     */
    public int firstVisiblePosition = 0;

    /**
     * Taken from the latest entity, on refresh or on any received message page. It is what
     * isSelectable reports.
     */
    public boolean canSelect;

    @Override
    public void onResult(Bundle bundle, Object data) {
        stopLoader();
        BaseEntity entity = (BaseEntity) data;
        showModelMessages(entity);
        // An entity with an error message only gets its messages shown: no list change and no
        // reload.
        if (!AbstractView.hasErrorMessage(entity)) {
            if (data instanceof IMessagesPrivateEntity) {
                IMessagesPrivateEntity messagesEntity = (IMessagesPrivateEntity) data;
                // canSelect is updated even when the page holds no items.
                this.canSelect = messagesEntity.canSelect();
                IMessagePrivateItem[] items = messagesEntity.getItems();
                // A null or empty page leaves messages as they are and skips the rebind.
                if (items == null) {
                    return;
                }
                int count = items.length;
                if (count == 0) {
                    return;
                }
                // Loaded pages are prepended to the list already shown
                if (data instanceof MessagesPrivateEntity) {
                    // A MessagesPrivateEntity page is inserted at 0 in array order, so [a, b, c]
                    // ends up in front as c, b, a.
                    for (int i = 0; i < count; i++) {
                        this.messages.add(0, (F) items[i]);
                    }
                } else {
                    // Other entities are walked backwards, so [a, b, c] keeps its order a, b, c in
                    // front of the existing items.
                    for (int i = count - 1; i >= 0; i--) {
                        this.messages.add(0, (F) items[i]);
                    }
                }
                // Rebinds the rows so the grown list is shown.
                refreshData2();
            } else {
                // Any other successful result, such as from a send or bulk action, triggers a
                // fresh conversation load.
                loadConversation();
            }
        }
    }

    public abstract void loadConversation();

    /**
     * Returns true when nothing is selected, which includes an empty list, after showing an error.
     * Callers stop on true.
     */
    public final boolean validateSelection() {
        Iterator iterator = this.messages.iterator();

        while (iterator.hasNext()) {
            if (((IMessagePrivateItem) iterator.next()).isSelected()) {
                return false;
            }
        }
        showErrorWithListener(getStringRes(R.string.messages_private_options_no_message_selected), null);
        return true;
    }

    @Override
    public final void onDialogDismissed(BaseDialog dialog) {
        // A dialog without extras does nothing. A missing or unknown "confirm_type" reads as 0 or
        // another value and falls to the default return.
        Bundle extras = dialog.getExtraArgs();
        if (extras != null) {
            switch (extras.getInt("confirm_type")) {
            default:
                return;
            // Mark as read sends the sender player ids of every selected item, own messages
            // included. The same id can appear more than once.
            case 1: {
                Iterator iterator = this.messages.iterator();
                LinkedList<Integer> ids = new LinkedList<>();
                while (iterator.hasNext()) {
                    IMessagePrivateItem item = (IMessagePrivateItem) iterator.next();
                    if (!item.isSelected())
                        continue;
                    ids.add(Integer.valueOf(item.getPlayerId()));
                }
                Integer[] idArray = ids.toArray(new Integer[ids.size()]);
                MessagesPrivateController controller = (MessagesPrivateController) this.controller;
                MessagesPrivateAsyncService service = (MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new MarkAsReadRequest(controller, controller.navigationListener));
                service.markAsRead(1, idArray);
                break;
            }
            // Ignore skips the user's own messages and sends nothing if only those were selected.
            case 2: {
                Iterator iterator = this.messages.iterator();
                LinkedList<Integer> ids = new LinkedList<>();
                while (iterator.hasNext()) {
                    IMessagePrivateItem item = (IMessagePrivateItem) iterator.next();
                    if (!item.isSelected() || item.isMine())
                        continue;
                    ids.add(Integer.valueOf(item.getPlayerId()));
                }
                if (!ids.isEmpty()) {
                    Integer[] idArray = ids.toArray(new Integer[ids.size()]);
                    MessagesPrivateController controller = (MessagesPrivateController) this.controller;
                    MessagesPrivateAsyncService service = (MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new IgnoreMessagesRequest(controller, controller.navigationListener));
                    service.ignoreMsg(idArray);
                }
                break;
            }
            case 3:
                // The scroll position is kept before deletion so the next refresh can return to
                // it.
                this.firstVisiblePosition = this.listView.getFirstVisiblePosition();
                deleteSelectedMessages();
                break;
            // Report also skips own messages, but it sends message ids rather than player ids.
            case 4: {
                Iterator iterator = this.messages.iterator();
                LinkedList<Integer> ids = new LinkedList<>();
                while (iterator.hasNext()) {
                    IMessagePrivateItem item = (IMessagePrivateItem) iterator.next();
                    if (!item.isSelected() || item.isMine())
                        continue;
                    ids.add(Integer.valueOf(item.getMessageId()));
                }
                if (!ids.isEmpty()) {
                    Integer[] idArray = ids.toArray(new Integer[ids.size()]);
                    MessagesPrivateController controller = (MessagesPrivateController) this.controller;
                    MessagesPrivateAsyncService service = (MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new ReportMessagesRequest(controller, controller.navigationListener));
                    service.reportMsg(idArray);
                }
                break;
            }
            }
        }
    }

    public abstract void deleteSelectedMessages();

    @Override
    public final void onClick(View view) {
        // Every click plays the sound effect before the view id is checked.
        playSoundFx();
        if (view.getId() == R.id.msg_options_btn) {
            // Rows are rebound first so the checkboxes appear, then the footers are swapped.
            this.optionsMode = true;
            refreshData2();
            updateOptionsVisibility();
            openDispatcher();
        } else if (view.getId() == R.id.msg_search_btn || view.getId() == R.id.msg_search_player_name) {
            BaseScreenController controller = (MessagesPrivateController) this.controller;
            Bundle bundle = new Bundle();
            // The search screen receives 7 under "arg_from".
            bundle.putInt("arg_from", 7);
            NavigationRequest request = new NavigationRequest(PlayerSearchFragment.class, null, bundle);
            controller.navigationListener.onResult(request);
        } else if (view.getId() == R.id.msg_report_btn) {
            // The confirm dialog only opens when something is selected. The 4 stored here comes
            // back to onDialogDismissed as the report case.
            if (validateSelection())
                return;
            Bundle bundle = BundleFactory.createIntBundle(4, "confirm_type");
            showConfirmDialog(getStringRes(R.string.messages_private_report_confirm), bundle);
        }
        else {
            // Selects every loaded item, not only visible rows, then rebinds them.
            if (view.getId() == R.id.msg_select_all_btn) {
                for (IMessagePrivateItem item : this.messages) {
                    item.setSelected(true);
                }
                refreshData2();
            } else if (view.getId() == R.id.msg_mark_as_read_btn) {
                if (validateSelection())
                    return;
                Bundle bundle = BundleFactory.createIntBundle(1, "confirm_type");
                showConfirmDialog(getStringRes(R.string.messages_private_mark_as_read_confirm), bundle);
            }
            else if (view.getId() == R.id.msg_ignore_btn) {
                if (validateSelection())
                    return;
                Bundle bundle = BundleFactory.createIntBundle(2, "confirm_type");
                showConfirmDialog(getStringRes(R.string.messages_private_ignore_confirm), bundle);
            }
            else if (view.getId() == R.id.msg_delete_btn) {
                if (validateSelection())
                    return;
                Bundle bundle = BundleFactory.createIntBundle(3, "confirm_type");
                showConfirmDialog(getStringRes(R.string.messages_private_delete_confirm), bundle);
            }
            else if (view.getId() == R.id.msg_cancel_btn) {
                // Leaving options mode rebinds the rows. In the conversation subclass, that
                // rebinding also clears each bound item's selection.
                this.optionsMode = false;
                refreshData2();
                updateOptionsVisibility();
            }
            else if (view.getId() == R.id.msg_send_btn) {
                // Sending needs the "userId" param just like refreshing. A screen without it
                // throws here.
                if (this.params == null || !this.params.containsKey("userId")) {
                    throw new IllegalArgumentException("Missing param");
                }
                int userId = this.params.getInt("userId");
                TextView input = getMessageInput();
                String text = input.getText().toString();
                MessagesPrivateController controller = (MessagesPrivateController) this.controller;
                MessagesPrivateAsyncService service = (MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new SendMessageRequest(controller, controller.navigationListener));
                service.sendMessage(userId, text);
                // The input is cleared right after the request is started, without waiting for its
                // result.
                input.setText("");
            }
        }
    }

    /**
     * Returns null here. A subclass whose footer has a send button must override it, or the send
     * branch of onClick throws on the null.
     */
    public TextView getMessageInput() {
        return null;
    }

    public abstract void updateOptionsVisibility();

    /**
     * Pages hold 10 items.
     */
    @Override
    public final int getPageSize() {
        return 10;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // From here on, the controller reports updates to this view.
        super.onChildLayoutReady(view);
        ((MessagesPrivateController) this.controller).updateListener = this;
    }

    @Override
    public void onRefreshUi() {
        // Rebuilds messages from scratch, so pages added earlier by onResult are dropped until
        // loaded again.
        this.canSelect = ((IMessagesPrivateEntity) this.model).canSelect();
        this.messages.clear();
        IMessagePrivateItem[] items = ((IMessagesPrivateEntity) this.model).getItems();
        if (items != null) {
            // MessagesPrivateEntity items are reversed, so [a, b, c] becomes c, b, a; other
            // entities keep array order.
            if (this.model instanceof MessagesPrivateEntity) {
                for (IMessagePrivateItem item : items)
                    this.messages.add(0, (F) item);
            } else {
                for (IMessagePrivateItem item : items) {
                    this.messages.add((F) item);
                }
            }
        }

        if (!this.messages.isEmpty()) {
            // The scroll to the saved position runs 200 ms later, after the list has had time to
            // update.
            this.listView.postDelayed(new ScrollToPositionRunnable(this, this.firstVisiblePosition), 200L);
        }
        else {
            // An empty list cannot be selected from, so options mode is left.
            this.optionsMode = false;
        }
        // The base refresh runs after messages is rebuilt. updateOptionsVisibility runs last so
        // the footers match optionsMode.
        super.onRefreshUi();
        updateOptionsVisibility();
    }

    @Override
    public final boolean isSelectable() {
        return this.canSelect;
    }

    /**
     * Called by a subclass from inflateFooter with the inflated footer. It stores the options
     * section and routes four of the bulk buttons to onClick.
     */
    public void setupOptionsFooter(ViewGroup footer) {
        this.optionsFooter = ((ViewGroup) footer.findViewById(R.id.msg_options_footer_layout));

        ((Button) footer.findViewById(R.id.msg_select_all_btn))
            .setOnClickListener(this);
        ((Button) footer.findViewById(R.id.msg_ignore_btn))
            .setOnClickListener(this);
        ((Button) footer.findViewById(R.id.msg_delete_btn))
            .setOnClickListener(this);
        ((Button) footer.findViewById(R.id.msg_cancel_btn))
            .setOnClickListener(this);
    }
}

/*
 * Shows one private conversation with a single player as a paged message list, with a footer for
 * typing, sending, reporting and selecting messages. Each UI refresh reads the partner's id from
 * the "userId" param, and onRefresh and loadConversation ask the controller to open that
 * conversation. loadItems decides which rows show a sender name, and bindItemView then draws each
 * row from that flag, its read state and options mode. Selected messages are deleted through an
 * async service. Results go to onResult, which opens a player dialog, stops, or passes them to the
 * base list. Links in message text are read as numeric report ids and loaded through another async
 * service.
 */
package app.messages.home;

import org.pelrirel.android.v6.util.TextUtil;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.controller.BaseScreenController;
import app.callbacks.ScreenController;
import app.factory.ControllerFactory;
import app.messages.controller.DeleteMessagesRequest;
import app.messages.controller.MessagesPrivateController;
import app.messages.controller.RalleNexRequest;
import app.messages.controller.OpenConversationRequest;
import app.ranking.RankingPlayerDialog;
import app.ranking.controller.RankingDialogController;
import app.ui3.PlayerDialog;
import app.util.BundleFactory;

import java.util.Iterator;
import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.util.DeviceUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class PrivateConversationView
    extends PrivateMessagesView<MessagesPrivateConversationEntity, MessagesPrivateController, MessagesPrivateConversationEntity.ItemsItem>
    implements ViewUtils.LinkClickListener
{

    /**
     * Holds the sender of the previous message while loadItems walks the list; it is cleared
     * before each pass and on every UI refresh.
     */
    public String lastPlayerName = "";
    /**
     * Partner id copied from params in onRefreshUi; onRefresh, loadConversation and loadPage all
     * send it, so onRefreshUi must run before any of them.
     */
    public int userId;

    /**
     * Set in inflateFooter, like optionsButton and searchFooter; updateOptionsVisibility reads
     * searchFooter and optionsButton, so the footer must be inflated first.
     */
    public EditText textField;
    public ImageButton optionsButton;
    public ViewGroup searchFooter;

    @Override
    public final int getFooterLayoutRes()
    {
        return R.layout.component_private_messages_conversation_footer;
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        this.lastPlayerName = "";
        // A missing key would otherwise make Bundle.getInt fall back to 0 and open the wrong
        // conversation, so the refresh fails at once.
        if (this.params == null || !this.params.containsKey("userId")) {
            throw new IllegalArgumentException("Missing param");
        }
        this.userId = this.params.getInt("userId");
        setTitle(((MessagesPrivateConversationEntity) this.model).getPlayerName());
    }

    @Override
    public final void onRefresh(Bundle state) {
        super.onRefresh(state);
        ((MessagesPrivateController) this.controller).openConversation(this.userId);
    }

    @Override
    public final String getEmptyMessage() {
        return getStringRes(R.string.messages_private_conversation_empty_screen);
    }

    @Override
    public final void loadConversation() {
        ((MessagesPrivateController) this.controller).openConversation(this.userId);
    }

    @Override
    public final int getLayoutResForViewType(int position)
    {
        return R.layout.list_item_messages_private_conversation;
    }

    @Override
    public final void bindItemView(View convertView, int position, Object data)
    {
        // The adapter must pass ItemsItem instances, or this cast throws.
        MessagesPrivateConversationEntity.ItemsItem item = (MessagesPrivateConversationEntity.ItemsItem) data;
        TextView playerName = (TextView) convertView.findViewById(R.id.message_player_name);
        // The name shows only when it is non-null and loadItems marked this row as the first of a
        // run; 0 is View.VISIBLE and 8 is View.GONE.
        if (item.getPlayerName() != null && item.isShowPlayerName()) {
            playerName.setVisibility(0);
            // Only the other player's name links to their profile. Rows are recycled, so the
            // own-name branch clears any earlier click listener, underline flags and color left by
            // a previous binding.
            if (!item.isMine()) {
                int playerId = item.getPlayerId();
                ViewUtils.setClickableStyle(getActivity(), playerName, new PlayerOpenClickListener(this, playerId), true);
            } else {
                playerName.setOnClickListener(null);
                playerName.setPaintFlags(0);
                playerName.setTextColor(getResources().getColor(R.color.TextColorWhite));
            }
            playerName.setText(item.getPlayerName());
        } else {
            playerName.setVisibility(8);
        }
        ((TextView) convertView.findViewById(R.id.message_time))
            .setText(item.getTime());

        // The HTML text gets link spans with this view as listener, so tapping a link reaches
        // onLinkClick.
        Spanned text = TextUtil.fromHtml(item.getText());
        TextView message = (TextView) convertView.findViewById(R.id.message_text);
        ViewUtils.setLinkSpans(message, text, this);

        FrameLayout framelayoutLetter = (FrameLayout) convertView.findViewById(R.id.letter);
        // Unread messages show the letter marker in white text; read ones hide it and use the
        // default text color.
        if (item.isRead()) {
            framelayoutLetter.setVisibility(8);
            message.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        } else {
            framelayoutLetter.setVisibility(0);
            message.setTextColor(getResources().getColor(R.color.TextColorWhite));
        }

        CheckBox checkRead = (CheckBox) convertView.findViewById(R.id.msg_check_box);
        checkRead.setTag(item);
        checkRead.setOnCheckedChangeListener(new ConversationCheckListener());

        // Outside options mode the checkbox is hidden and the item's selection is cleared, so
        // selections are dropped as rows rebind after options mode ends.
        if (!this.optionsMode) {
            checkRead.setVisibility(8);
            item.setSelected(false);
            checkRead.setChecked(false);
        } else {
            checkRead.setVisibility(0);
            checkRead.setChecked(item.isSelected());
        }
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
        super.inflateFooter(inflater, footer);

        this.searchFooter = ((ViewGroup) footer.findViewById(R.id.msg_search_player_footer_layout));

        this.textField = ((EditText) footer
            .findViewById(R.id.msg_text_field));
        // Resize the window for the keyboard and keep it hidden at first
        getActivity().getWindow().setSoftInputMode(19);
        // Long-click on the text field is turned off on every device type except 3.
        if (DeviceUtils.getDeviceType() != 3) {
            this.textField.setLongClickable(false);
        }
        this.optionsButton = ((ImageButton) footer.findViewById(R.id.msg_options_btn));
        // The options, send and report buttons all use this view as their click listener.
        this.optionsButton.setOnClickListener(this);

        ((Button) footer.findViewById(R.id.msg_send_btn))
            .setOnClickListener(this);
        super.setupOptionsFooter(footer);
        ((Button) footer.findViewById(R.id.msg_report_btn))
            .setOnClickListener(this);
    }

    @Override
    public final String getSubtitle()
    {
        return null;
    }

    /**
     * Always false for a conversation.
     */
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // The list stays hidden once the layout is ready.
        hideList();
    }

    @Override
    public final int getInitialPage()
    {
        // Pages are counted from 1.
        return 1;
    }

    /**
     * Each call builds a new async service whose OpenConversationRequest reports to this
     * controller and its navigation listener, then asks for the given page of the thread with
     * userId.
     */
    @Override
    public final void loadPage(int pageNumber) {
        ((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new OpenConversationRequest((MessagesPrivateController) this.controller, ((MessagesPrivateController) this.controller).navigationListener))).openPrivateMessageThread(this.userId, pageNumber);
    }

    @Override
    public final TextView getMessageInput() {
        return this.textField;
    }

    @Override
    public final void deleteSelectedMessages() {
        // Walks every loaded message and keeps the ids of the selected ones in list order; if none
        // are selected, an empty array is still sent.
        Iterator it = this.messages.iterator();

        LinkedList<Integer> ids = new LinkedList<>();
        while (it.hasNext()) {
            IMessagePrivateItem item = (IMessagePrivateItem) it.next();
            if (item.isSelected()) {
                ids.add(Integer.valueOf(item.getMessageId()));
            }
        }
        // The service takes a boxed Integer array, so the list is copied into one sized to match.
        Integer[] intIds = ids.toArray(new Integer[ids.size()]);
        MessagesPrivateController controller = (MessagesPrivateController) this.controller;
        ((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new DeleteMessagesRequest(controller, controller.navigationListener)))
            .deleteMsg(intIds);
    }

    @Override
    public final void onResult(Bundle loaderArgs, Object data) {
        // The loader is stopped and model messages are shown for every result, before the type
        // decides what happens next.
        stopLoader();
        showModelMessages((BaseEntity) data);
        if (data instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) data;
            // The activity is cast to NavigationListener, so it must implement that interface.
            // Otherwise opening a player dialog throws ClassCastException.
            BaseScreenController controller = (RankingDialogController) ControllerFactory.createController(RankingPlayerDialog.class);
            controller.navigationListener = (ScreenController.NavigationListener) getActivity();
            PlayerDialog dialog = (PlayerDialog) DialogFactory.createPlayerDialog(RankingPlayerDialog.class, entity, controller, loaderArgs, null);

            // Both the dismiss listener and the invite listener get this view.
            dialog.addDismissListener(new PlayerDialogDismissListener(this));
            dialog.listener = new InviteDialogListener(this);

            dialog.show(getFragmentManager(), "playerDialog");
        } else if (!(data instanceof RequestResultEntity)) {
            super.onResult(loaderArgs, data);
        }
    }

    @Override
    public final void updateOptionsVisibility() {
        // Options mode swaps the search footer for the options footer. In normal mode the options
        // button is hidden while there are no messages.
        if (this.optionsMode) {
            this.optionsFooter.setVisibility(0);
            this.searchFooter.setVisibility(8);
        } else {
            if (this.messages.isEmpty())
                this.optionsButton.setVisibility(8);
            else {
                this.optionsButton.setVisibility(0);
            }
            this.optionsFooter.setVisibility(8);
            this.searchFooter.setVisibility(0);
        }
    }

    @Override
    public final void closeView() {
        // The skip_view flag needs a bundle, so one is created when params is null, and the flag
        // is set before the base closes the view.
        if (this.params == null) {
            this.params = new Bundle();
        }
        this.params.putBoolean("skip_view", true);
        super.closeView();
    }

    @Override
    public final void onLinkClick(URLSpan urlSpan) {
        MessagesPrivateController msgController = (MessagesPrivateController) this.controller;
        // The link URL must be a decimal number. Otherwise Integer.parseInt throws
        // NumberFormatException. The id is also stored in a bundle under "military_report_id" for
        // the request.
        int reportId = Integer.parseInt(urlSpan.getURL());
        Bundle bundle = BundleFactory.createIntBundle(reportId, "military_report_id");
        ((RalleNexResultAsyncService) AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class, new RalleNexRequest(bundle, msgController.navigationListener)))
            .loadRalleNexResult(reportId);
    }

    // The player name is shown only on the first of consecutive messages from the same player
    @Override
    public final Object[] loadItems() {
        // For senders A, A, B, A the flags become true, false, true, true. TextUtils.equals treats
        // two nulls as equal, so a run of null names shows only one flag. The returned array keeps
        // message order.
        this.lastPlayerName = "";
        for (MessagesPrivateConversationEntity.ItemsItem item : this.messages) {
            String playerName = item.getPlayerName();
            if (!TextUtils.equals(this.lastPlayerName, playerName)) {
                this.lastPlayerName = playerName;
                item.setShowPlayerName(true);
                continue;
            }
            item.setShowPlayerName(false);
        }
        return this.messages.toArray(new MessagesPrivateConversationEntity.ItemsItem[this.messages.size()]);
    }

    /**
     * Both static helpers return the same controller field of the given view.
     */
    public static MessagesPrivateController getConversationController(
            PrivateConversationView privateConversationView) {
        return privateConversationView.controller;
    }

    public static MessagesPrivateController getProfileController(
            PrivateConversationView messagesPrivateConversationView) {
        return messagesPrivateConversationView.controller;
    }
}

/*
 * Provides a shared paged list of tribune announcements with a compose footer; subclasses supply
 * only openReport for report links. The messages list is the store loadItems hands to the paged
 * list. onRefreshUi rebuilds it from the model, and onViewResult prepends older pages loaded
 * later. Player name taps and sends go through the AnnouncementsActions controller. A ranking
 * result comes back through onViewResult and opens a player dialog that can invite that player.
 */
package org.pelrirel.android.v6.mvc.view.tribune;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.tribune.AnnouncementsActions;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * T must be both a Controller and AnnouncementsActions, which is why controller can be cast to
 * AnnouncementsActions throughout.
 */
public abstract class TribuneMessagesBaseView<T extends Controller & AnnouncementsActions> extends PagedListFragment<TribuneAnnouncementsEntity, T, ItemsItem> implements MapController.ViewResultListener, ViewUtils.LinkClickListener {
    EditText messageInput;
    private Button sendButton;
    /**
     * Backing list for the paged list, oldest first; created in onChildLayoutReady, so it must run
     * before onRefreshUi or onViewResult.
     */
    private List<ItemsItem> messages;

    @Override
    public final void bindItemView(View view, int position, ItemsItem data) {
        final ItemsItem anAnnouncement = data;
        TextView time = (TextView) view
                .findViewById(R.id.message_time);
        time.setText(anAnnouncement.time);

        TextView playerName = (TextView) view.findViewById(R.id.message_player_name);
        // A null player hides the name row altogether.
        if (anAnnouncement.player != null) {
            playerName.setVisibility(View.VISIBLE);
            playerName.setText(anAnnouncement.player);
            int userId = anAnnouncement.userId;
            // Own messages and those with user id 0 get a plain white, non-clickable name.
            // Listener, paint flags and color are all reset because the row view may be recycled
            // from one with a clickable name.
            if (anAnnouncement.isMine || userId == 0) {
                playerName.setOnClickListener(null);
                playerName.setPaintFlags(0);
                playerName.setTextColor(getResources().getColor(
                        R.color.TextColorWhite));
            } else {
                ViewUtils.setClickableStyle(getActivity(), playerName,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((AnnouncementsActions) controller)
                                        .openPlayer(userId);
                            }
                        }, true);
            }
        } else {
            playerName.setVisibility(View.GONE);
        }

        TextView text = (TextView) view.findViewById(R.id.message_text);
        // Without LinkMovementMethod the URL spans would not react to taps, and no click would
        // reach onLinkClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        ViewUtils.setLinkSpans(text,
                ViewUtils.parseColoredHtml(anAnnouncement.text), this);

        FrameLayout letter = (FrameLayout) view.findViewById(R.id.letter);
        // Unread messages show the letter icon and white text; read ones hide the icon and use the
        // default-background text color.
        if (anAnnouncement.isRead) {
            letter.setVisibility(View.GONE);
            text.setTextColor(getResources().getColor(
                    R.color.TextColorInDefaultBackground));
        } else {
            letter.setVisibility(View.VISIBLE);
            text.setTextColor(getResources().getColor(R.color.TextColorWhite));
        }
    }

    @Override
    public final ItemsItem[] loadItems() {
        // A null or empty list yields a zero-length array, never null.
        if (messages == null || messages.size() == 0) {
            return new TribuneAnnouncementsEntity.ItemsItem[0];
        } else {
            return messages
                    .toArray(new TribuneAnnouncementsEntity.ItemsItem[messages.size()]);
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Registers this view for controller results, which arrive in onViewResult.
        controller.setUpdateListener(this);
        listView.setDivider(null);
        messages = new ArrayList<TribuneAnnouncementsEntity.ItemsItem>();
        messageInput = (EditText) view
                .findViewById(R.id.tribune_announcements_write_message);
        sendButton = (Button) view
                .findViewById(R.id.tribune_announcements_send_button);
        // Empty input is ignored; otherwise the text is sent, the box is cleared and
        // openDispatcher is called.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                String text = messageInput.getText().toString();
                if (text == null || text.equals("")) {
                    return;
                } else {
                    ((AnnouncementsActions) controller).sendAnnouncement(text);
                    messageInput.setText("");
                    openDispatcher();
                }
            }
        });
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);

        // Turns off item selection in the paged list, so rows act only through their inner name
        // and link clicks.
        itemsEnabled = false;
    }

    @Override
    public final int getItemsPerPage() {
        return 10;
    }

    @Override
    public final void loadPage(int page) {
        ((AnnouncementsActions) controller).loadAnnouncements3(page);
    }

    @Override
    public final boolean isLoading2() {
        return model.isLast;
    }

    @Override
    public final int getFirstPageIndex() {
        return 1;
    }

    @Override
    public final int getFooterLayoutRes() {
        return R.layout.footer_tribune_announcements;
    }

    @Override
    public final void onRefreshUi() {
        // The list is rebuilt from the model before the parent refresh, so the list shows exactly
        // the current model items.
        messages.clear();
        if (model.items != null) {
            for (ItemsItem msg : model.items) {
                messages.add(msg);
            }
        }

        super.onRefreshUi();

        // Scrolls to the last item, e.g. 10 items select index 9, so the newest message is in
        // view.
        if (!messages.isEmpty() && model.items != null) {
            listView.setSelection(model.items.length - 1);
        }

        // The compose footer appears only when the model allows posting.
        if (model.canPost) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public final int getLayoutResForViewType(int position) {
        return R.layout.list_item_messages_private_conversation;
    }

    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object methodId, Bundle data) {
        stopLoader();
        showModelMessages((BaseEntity) methodId);
        if (!hasErrorMessage((BaseEntity) methodId)) {
            if (methodId instanceof RankingPlayersDialogEntity) {
                RankingPlayersDialogEntity rank = (RankingPlayersDialogEntity) methodId;
                final PlayerProfileController playerController = (PlayerProfileController) ControllerFactory
                        .createController(PlayerDialog.class);
                playerController.setCallback((Controller.ControllerCallback) getActivity());

                ConfigurableDialog playerDialog = DialogFactory
                        .createModelControllerDialog(PlayerDialog.class, rank,
                                playerController, data, null);
                playerDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the player dialog restarts the tab through onTabStarted.
                        onTabStarted();
                    }
                });
                playerDialog.setButtonListener(new ConfigurableDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(ConfigurableDialog dialog,
                                              Bundle arguments, int buttonId) {
                        // Button id 2 invites the player whose id the dialog puts in its arguments
                        // under "userId", then closes the dialog.
                        if (buttonId == 2) {
                            int userId = arguments.getInt("userId");
                            ((AnnouncementsActions) controller)
                                    .invitePlayer(userId);
                            dialog.dismiss();
                        }
                    }
                });

                playerDialog.show(getFragmentManager(), "playerDialog");
            }
            if (methodId instanceof TribuneAnnouncementsEntity) {
                final TribuneAnnouncementsEntity newEntity = (TribuneAnnouncementsEntity) methodId;
                // A toast with no items clears the list and reloads from page 1 rather than
                // merging.
                if (hasToastMessage(newEntity)
                        && (newEntity.items == null || newEntity.items.length == 0)) {
                    messages.clear();
                    ((AnnouncementsActions) controller)
                            .showAnnouncements(1);
                } else {
                    ItemsItem[] newMessages = newEntity.items;
                    // Older messages are put on top of the list
                    if (newMessages != null && newMessages.length > 0) {
                        int mesCount = newMessages.length;
                        // Walking backwards while inserting at 0 keeps page order: e.g. a, b, c
                        // before x give c, x, then b, c, x, then a, b, c, x.
                        for (int i = mesCount - 1; i >= 0; --i) {
                            messages.add(0, newMessages[i]);
                        }
                    }
                    model.isLast = newEntity.isLast;

                    // isLast is copied before refreshData2, so the refresh sees whether more pages
                    // remain.
                    refreshData2();
                }
            }
        }
    }

    @Override
    public final void onLinkClick(URLSpan urlSpan) {
        String url = urlSpan.getURL();
        // Link URLs are expected to hold a decimal report id; Integer.parseInt throws
        // NumberFormatException for anything else.
        int reportId = Integer.parseInt(url);
        openReport(reportId);
    }

    protected abstract void openReport(int reportId);

}

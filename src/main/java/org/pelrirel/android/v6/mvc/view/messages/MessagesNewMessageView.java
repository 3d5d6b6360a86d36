/*
 * Screen for writing a private message to one player, whose name and id come from the userName and
 * userId params. The footer holds the text area, a remaining-characters counter and a send button
 * that stays disabled while the text is empty. Sending goes through the controller, which has this
 * view as its update listener; on a result without an error the view opens the conversation with
 * that player.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.callback.ViewCallbacks.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class MessagesNewMessageView extends AbstractView<Serializable, PrivateMessagesController> implements View.OnClickListener, ViewResultListener {

    private TextView playerNameView;
    private EditText messageInput;
    private Button sendButton;
    private TextView leftCharsView;

    public MessagesNewMessageView() {
        // Chooses the footer layout that inflateFooter then searches for the text area, counter
        // and send button.
        baseFooterLayout = R.layout.component_messages_new_message_footer;
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.messages_private_new_messages_title);
    }

    @Override
    public final int getViewId() {
        return R.layout.view_new_message;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        controller.setUpdateListener(this);

        playerNameView = (TextView) layout.findViewById(R.id.new_msg_player_name);
    }

    @Override
    protected final void inflateFooter(LayoutInflater inflater, ViewGroup baseFooterLayout) {
        super.inflateFooter(inflater, baseFooterLayout);
        messageInput = (EditText) baseFooterLayout.findViewById(R.id.new_message_text_area);
        // Long-press on the text area stays enabled only when the density bucket is 3.
        if (DisplayUtils.getDensityBucket() != 3) {
            messageInput.setLongClickable(false);
        }
        leftCharsView = (TextView) baseFooterLayout.
                findViewById(R.id.new_message_left_chars);
        messageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the remaining characters out of 500, clamped at zero: 120 typed characters
                // give 380/500, and 520 give 0/500.
                int leftChars = 500 - s.length();
                if (leftChars < 0) {
                    leftChars = 0;
                }
                String text = leftChars + "/500";
                leftCharsView.setText(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the text is non-empty, so an empty message cannot be
                // submitted from the button.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }
        });

        sendButton = (Button) baseFooterLayout.findViewById(R.id.new_message_btn_send);
        sendButton.setOnClickListener(this);
        // Starts disabled; the watcher enables it once text is entered.
        sendButton.setEnabled(false);
    }

    @Override
    public final void onRefreshUi() {
        // userName is required, and rendering without it throws.
        if (params != null && params.containsKey("userName")) {
            String playerName = params.getString("userName");
            playerNameView.setText(playerName);
        } else {
            throw new IllegalArgumentException("Missing params");
        }
    }

    @Override
    public void onClick(View v) {
        playSoundFx();
        if (v.getId() == R.id.new_message_btn_send) {
            String text = messageInput.getText().toString();

            // The whole text goes to the controller as it is; the 500 counter only displays and
            // does not truncate.
            if (params != null && params.containsKey("userId")) {
                int userId = params.getInt("userId");
                controller.sendMessage(userId, text);
            } else {
                throw new IllegalArgumentException("Missing params");
            }
        }
    }

    @Override
    public final void onRefresh(Bundle params) {
        // A refresh loads nothing; after the base refresh it goes straight to closeViewIfIdle.
        super.onRefresh(params);
        closeViewIfIdle();
    }

    @Override
    public final void closeViewIfIdle() {
        // Marks params with skip_view before the base close logic runs, creating the Bundle first
        // if there is none.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("skip_view", true);
        super.closeViewIfIdle();
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object update, Bundle param) {
        // Unlike the private list, this shows pending messages rather than the update's own
        // messages. On success it opens the conversation with the same userId, passing 1, and it
        // throws if userId is missing.
        stopLoader();
        showPendingMessages();
        if (hasErrorMessage((BaseEntity) update)) {
            return;
        }

        if (params != null && params.containsKey("userId")) {
            int userId = params.getInt("userId");
            controller.openConversation(userId, 1);
        } else {
            throw new IllegalArgumentException("Missing params");
        }

    }

}

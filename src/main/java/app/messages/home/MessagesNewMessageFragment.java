/*
 * Compose screen for a private message to the user named in params, which must hold userName for
 * display and userId for sending. The footer supplies the text area, a remaining-character counter
 * and a send button that is enabled only while the text is non-empty. Sending goes through
 * MessagesPrivateAsyncService with a SendMessageRequest, and onChildLayoutReady registers this
 * view as the controller's updateListener. On an error-free result, onResult opens the
 * conversation with that userId, and a refresh closes the view instead of reloading it.
 */
package app.messages.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

import app.messages.controller.MessagesPrivateController;
import app.messages.controller.SendMessageRequest;

public class MessagesNewMessageFragment extends AbstractView<Serializable, MessagesPrivateController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {
    public EditText messageInput;
    public Button sendButton;
    public TextView playerNameView;
    public TextView charCountView;

    public MessagesNewMessageFragment() {
        // Set before the superclass inflates anything, so inflateFooter finds the compose footer's
        // views.
        baseFooterLayout = R.layout.component_messages_new_message_footer;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_new_message;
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
    public final void onChildLayoutReady(View view) {
        ((MessagesPrivateController) controller).updateListener = this;
        // The cast fails unless the controller is a MessagesPrivateController.
        playerNameView = (TextView) view.findViewById(R.id.new_msg_player_name);
    }

    @Override
    public final void onRefreshUi() {
        // Missing params or userName stops with IllegalArgumentException rather than showing a
        // blank recipient.
        if (params != null && params.containsKey("userName")) {
            playerNameView.setText(params.getString("userName"));
        } else {
            throw new IllegalArgumentException("Missing params");
        }
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup footer) {
        super.inflateFooter(inflater, footer);
        messageInput = (EditText) footer.findViewById(R.id.new_message_text_area);
        // Long-press is disabled on every density bucket except 3.
        if (DisplayUtils.getDensityBucket() != 3) {
            messageInput.setLongClickable(false);
        }
        charCountView = (TextView) footer.findViewById(R.id.new_message_left_chars);
        // The watcher reads sendButton, which is looked up a few lines below, so that lookup must
        // stay before any text change can fire.
        messageInput.addTextChangedListener(new TextWatcher() {
            public final void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
            }

            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter floors at zero, so 120 characters show "380/500" and 520 characters
                // show "0/500".
                int left = 500 - s.length();
                if (left < 0) {
                    left = 0;
                }
                charCountView.setText(left + "/500");
            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        sendButton = (Button) footer.findViewById(R.id.new_message_btn_send);
        sendButton.setOnClickListener(this);
        // Starts disabled because the text area starts empty, and afterTextChanged toggles it
        // later.
        sendButton.setEnabled(false);
    }

    @Override
    public final void onClick(View view) {
        playSoundFx();
        switch (view.getId()) {
            case R.id.new_message_btn_send:
                String message = messageInput.getText().toString();
                // The message text is sent even if it is empty, and missing userId throws instead
                // of sending.
                if (this.params != null && this.params.containsKey("userId")) {
                    int userId = this.params.getInt("userId");
                    ((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new SendMessageRequest((MessagesPrivateController) controller, ((MessagesPrivateController) controller).navigationListener))).sendMessage(userId, message);
                    return;
                } else {
                    throw new IllegalArgumentException("Missing params");
                }
            default:
                return;
        }
    }

    @Override
    public final void onRefresh(Bundle savedInstance) {
        super.onRefresh(savedInstance);
        // A refresh never reloads this form; it closes the view at once.
        closeView();
    }

    @Override
    public final void closeView() {
        if (params == null) {
            params = new Bundle();
        }
        // params is created if absent so skip_view can always be set before the superclass closes
        // the view.
        params.putBoolean("skip_view", true);
        super.closeView();
    }

    @Override
    public final void onResult(Bundle savedInstance, Object data) {
        // Stops the loader and shows pending messages before checking for errors, so both happen
        // on success and on failure.
        stopLoader();
        showPendingMessages();
        BaseEntity entity = (BaseEntity) data;
        if (!hasErrorMessage(entity)) {
            // The userId check repeats here because params could have changed since sending, and
            // opening a conversation needs it.
            if (params == null || !params.containsKey("userId")) {
                throw new IllegalArgumentException("Missing params");
            }
            controller.openConversation(params.getInt("userId"));
        }
    }
}

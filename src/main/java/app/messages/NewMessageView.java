/*
 * Composes a private message to the user named by the "userId" and "userName" params. The footer
 * holds the text input, a remaining-character counter and a send button that is enabled only while
 * there is text. Sending creates MessagesPrivateAsyncService with a SendMessageRequest. The result
 * arrives in onResult because onChildLayoutReady registered this view as the controller's update
 * listener. On success, onResult asks the controller to open the conversation with the same
 * userId. A missing userId or userName throws IllegalArgumentException.
 */
package app.messages;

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
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

import app.map.holdings.HoldingsController;

import app.messages.controller.MessagesPrivateController;
import app.messages.controller.SendMessageRequest;

public class NewMessageView
        extends AbstractView<Serializable, MessagesPrivateController> implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public TextView playerNameView;
    public EditText messageInput;
    public TextView charCountView;
    public Button sendButton;

    public NewMessageView() {
        // The footer layout is chosen at construction, so inflateFooter finds the input, counter
        // and send button in it.
        baseFooterLayout = R.layout.component_messages_new_message_footer;
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void closeView() {
        // Before the base close, params gets skip_view set to true, creating params first if
        // needed.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("skip_view", true);
        super.closeView();
    }

    @Override
    public final void onResult(Bundle result, final Object model) {
        // Language refresh and pending messages run before the error check, so they happen even
        // when the send failed.
        onLanguageChanged();
        processPendingMessages();
        if (hasErrorMessage((BaseEntity) model)) {
            return;
        }
        // A successful result without userId in params throws instead of opening a conversation.
        if (params != null && params.containsKey("userId")) {
            int userId = params.getInt("userId");
            controller.openConversation(userId);
        } else {
            throw new IllegalArgumentException("Missing params");
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        // The controller delivers results through updateListener, which is how onResult gets
        // called.
        controller.updateListener = this;
        playerNameView = (TextView) view.findViewById(R.id.new_msg_player_name);
    }

    @Override
    public final void inflateFooter(LayoutInflater inflater, ViewGroup parent) {
        super.inflateFooter(inflater, parent);
        messageInput = (EditText) parent.findViewById(R.id.new_message_text_area);
        // Long press on the input stays enabled only when the density bucket equals 3.
        if (DisplayUtils.getDensityBucket() != 3) {
            messageInput.setLongClickable(false);
        }
        charCountView = (TextView) parent.findViewById(R.id.new_message_left_chars);
        messageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 500, never negative. For example, 120 typed
                // gives 380/500, and 520 typed gives -20, which is clamped to 0/500.
                int maxLen = 500;
                int currLen = maxLen - s.length();
                int counter = currLen < 0 ? 0 : currLen;
                String text = counter + "/" + maxLen;
                charCountView.setText(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even only spaces, enables sending.
                if (s.length() > 0)
                {
                    sendButton.setEnabled(true);
                }
                else {
                    sendButton.setEnabled(false);
                }
            }
        });
        sendButton = (Button) parent.findViewById(R.id.new_message_btn_send);
        sendButton.setOnClickListener(this);
        // The input starts empty, so the button starts disabled until the watcher sees text.
        sendButton.setEnabled(false);
    }

    @Override
    public final void onRefreshUi() {
        final String name;
        // The name shown in the header must come from params, or the refresh throws.
        if (params != null && params.containsKey("userName")) {
            name = params.getString("userName");
        } else {
            throw new IllegalArgumentException("Missing params");
        }
        playerNameView.setText(name);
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
    public final void applyParams(Bundle bundle) {
        super.applyParams(bundle);
        closeView();
    }

    @Override
    public final void onClick(View view) {
        // The sound plays for every click, before the view id is checked.
        playSoundFx();

        int id = view.getId();
        if (id == R.id.new_message_btn_send) {
            // The text is sent exactly as typed, without trimming. SendMessageRequest gets the
            // controller and its navigation listener to handle the reply.
            final String message = messageInput.getText().toString();
            if (params != null && params.containsKey("userId")) {
                int userId = params.getInt("userId");

                ((MessagesPrivateAsyncService) AsyncServiceFactory
                        .createAsyncService(MessagesPrivateAsyncService.class,
                                new SendMessageRequest(controller,
                                        controller.navigationListener))).sendMessage(userId, message);
            } else {
                throw new IllegalArgumentException("Missing params");
            }
        }
    }
}

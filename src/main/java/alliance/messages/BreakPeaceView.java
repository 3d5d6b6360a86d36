/*
 * Espionage system-message screen that lets the player break a dynasty peace. It formats the
 * dynasty text and shows an info line when the model already carries break-peace info; otherwise
 * it offers a break-peace button. Pressing the button opens a confirm dialog, and confirming sends
 * breakDynastyPeace for the current message id. A successful MessagesSystemBreakDynastyPeaceEntity
 * result replaces the button with the returned message text.
 */
package alliance.messages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.callback3.AllianceInvitationController;
import app.callback3.ForwardingCallbackNoBundle;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class BreakPeaceView extends BabysitInvitationBaseView<MessagesSystemUnsuccessfulDynastyEspionageEntity> {
    public TextView infoView;
    public Button breakPeaceButton;
    public BreakPeaceView() {
        baseFooterLayout = R.layout.footer_break_peace;
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        // Only the break-peace button reacts; the request itself waits for the confirm dialog and
        // is sent from onNoticeConfirmed.
        if (v.equals(breakPeaceButton)) {
            showConfirmDialog(null, getStringRes(R.string.msg_system_break_peace_confirm_msg));
        }
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // The base message view is hidden because this screen puts its text into
        // invitationMessageText instead (see onRefreshUi).
        messageView.setVisibility(View.GONE);
        infoView = (TextView) view.findViewById(R.id.break_dynasty_peace_info);
        breakPeaceButton = (Button) view.findViewById(R.id.break_dynasty_peace);
        breakPeaceButton.setOnClickListener(this);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_espionage);
    }

    @Override
    public final void onRefreshUi() {
        String format = getStringRes(R.string.msg_break_dynasty_peace_message);
        String dynastyName = model.getDynastyName();
        // The same dynasty name is supplied for both format arguments.
        String message = String.format(format, dynastyName, dynastyName);
        invitationMessageText.setText(message);
        // Null or empty break-peace info keeps the button; non-empty info replaces the button with
        // the info text.
        showInvitationMessage(model.getBreakPeaceInfo());
    }

    @Override
    public final void showInvitationMessage(String message) {
        if ((message == null) || (message.length() == 0)) {
            return;
        }
        // The info is shown and the button is hidden in the same step, so once any text appears
        // the request cannot be sent again from this screen.
        infoView.setText(message);
        infoView.setVisibility(View.VISIBLE);
        breakPeaceButton.setVisibility(View.GONE);
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        onLanguageChanged();
        BaseEntity baseEntity = (BaseEntity) result;
        showModelMessages(baseEntity);
        // An error result leaves the button in place, so the player can confirm again.
        if (AbstractView.hasErrorMessage(baseEntity)) {
            return;
        }
        if (result instanceof MessagesSystemBreakDynastyPeaceEntity) {
            // Only the text of the first message in the result is shown; the result must carry at
            // least one message.
            showInvitationMessage(((MessagesSystemBreakDynastyPeaceEntity) result).getMessages()[0].getText());
        }
    }

    @Override
    public final void onNoticeConfirmed(MessageDialog messageDialog) {
        AllianceInvitationController controller = this.controller;
        int messageId = this.messageId;
        // The request uses the message id held by this view, and ForwardingCallbackNoBundle passes
        // the service result to the controller's callback.
        AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
                new ForwardingCallbackNoBundle(controller, controller.callback)).breakDynastyPeace(messageId);
    }
}

/*
 * Shows the system message offering to break a dynasty peace, reusing the BabysitInvitationView2
 * layout with the avatar hidden. onRefreshUi fills the text from the model and any stored error,
 * and a press on the break button asks for confirmation. onDialogPrimary then calls
 * controller.breakDynastyPeace(messageId), and onViewResult shows the first message of the result.
 * Every non-empty text passed to showInfo also hides the break button, so after any info or error
 * is shown the request cannot be sent again from this screen.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;

public class BreakDynastyPeaceView extends
        BabysitInvitationView2<MessagesSystemUnsuccessfulDynastyEspionageEntity> {

    private TextView breakPeaceInfoText;
    private Button breakPeaceButton;

    public BreakDynastyPeaceView() {
        baseFooterLayout = R.layout.footer_break_peace;
    }

    @Override
    public void onClick(View view) {
        playSoundFx();
        // Only the break button reacts; it asks for confirmation, and the request itself is sent
        // from onDialogPrimary.
        if (view.equals(breakPeaceButton)) {
            String message = getStringRes(R.string.msg_system_break_peace_confirm_msg);
            showConfirmationMessage(message);
        }
    }

    @Override
    public final void onDialogPrimary(ConfigurableDialog dialog) {
        super.onDialogPrimary(dialog);
        controller.breakDynastyPeace(messageId);
    }

    @Override
    public final void onChildLayoutReady(View childLayout) {
        super.onChildLayoutReady(childLayout);
        avatarImage.setVisibility(View.GONE);
    
        breakPeaceInfoText = (TextView) childLayout.findViewById(R.id.break_dynasty_peace_info);
        breakPeaceButton = (Button) childLayout.findViewById(R.id.break_dynasty_peace);
        // The button routes to this view's onClick, which ignores every other view.
        breakPeaceButton.setOnClickListener(this);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(
            Object returnedObject, Bundle extras) {
        stopLoader();
        showModelMessages((BaseEntity) returnedObject);
        // Model messages are always shown first, and the success text follows only when the entity
        // has no error and is a MessagesSystemBreakDynastyPeaceEntity. The code reads
        // getMessages()[0], so it expects at least one message; an empty array would throw
        // ArrayIndexOutOfBoundsException.
        if (!hasErrorMessage((BaseEntity) returnedObject)) {
            if (returnedObject instanceof MessagesSystemBreakDynastyPeaceEntity) {
                MessagesSystemBreakDynastyPeaceEntity breakDynastyPeace = (MessagesSystemBreakDynastyPeaceEntity) returnedObject;
                String message = breakDynastyPeace.getMessages()[0].text;
                showInfo(message);
            }
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.msg_espionage);
    }

    @Override
    public final void onRefreshUi() {
        String message = getStringRes(R.string.msg_break_dynasty_peace_message);
        String username = model.userName;
        // The same userName fills both format placeholders. A null or empty errorMessage leaves
        // the info line untouched and the button visible.
        message = String.format(message, username, username);
        messageText.setText(message);
        showInfo(model.errorMessage);

    }

    @Override
    protected final void showInfo(String info) {
        if (info == null || info.length() == 0) {
            return;
        }
        breakPeaceInfoText.setText(info);
        breakPeaceInfoText.setVisibility(View.VISIBLE);
        breakPeaceButton.setVisibility(View.GONE);
    }

}

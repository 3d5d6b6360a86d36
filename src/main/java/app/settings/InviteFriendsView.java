/*
 * Shows an invite link in an editable field with a copy button handled by CopyLinkClickListener.
 * The link is read once from the view's params under "arg_invite_friends_link" when the layout is
 * ready.
 */
package app.settings;

import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.settings.SettingsController;

public class InviteFriendsView extends AbstractView<SettingsEntity, SettingsController> {
    public EditText inviteLinkField;

    @Override
    public int getViewId() {
        return R.layout.view_invite_friends_link;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.title_invite_friend);
    }

    @Override
    public void onChildLayoutReady(View view) {
        inviteLinkField = (EditText) view.findViewById(R.id.invite_friends_et);
        inviteLinkField.setText(params.getString("arg_invite_friends_link"));
        IOButton copyLinkButton = (IOButton) view.findViewById(R.id.copy_bt);
        copyLinkButton.setOnClickListener(new CopyLinkClickListener(this));
    }

    /**
     * Nothing here depends on the model, so a refresh leaves the link as it was set at layout
     * time.
     */
    @Override
    public void onRefreshUi() {

    }

    @Override
    public boolean shouldHandleBack() {
        return false;
    }
}

/*
 * Copies the invite link shown in InviteFriendsView to the system clipboard when the copy button
 * is tapped, replacing whatever primary clip was there.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.settings.SettingsController;

public final class CopyLinkClickListener extends AbstractView<SettingsEntity, SettingsController>.SafeClickListener {

    public final InviteFriendsView owner;

    public CopyLinkClickListener(InviteFriendsView owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has an empty label and takes the field's current text, so edits made in the
        // field are what gets copied.
        ClipData clipData = ClipData.newPlainText("", owner.inviteLinkField.getText());
        clipboard.setPrimaryClip(clipData);
    }
}

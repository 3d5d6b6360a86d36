/*
 * Restores the alliance relations screen when the ranking dialog opened from it is dismissed.
 */
package alliance.messages;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class AllianceRelationsDismissListener implements MessageDialog.DismissListener {

    public final AllianceRelationsFragment fragment;

    public AllianceRelationsDismissListener(AllianceRelationsFragment view) {
        this.fragment = view;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        // selfFragment is the fragment itself, set in onChildLayoutReady; language text is
        // refreshed before the view root is enabled again.
        fragment.selfFragment.onLanguageChanged();
        fragment.enableViewRoot();
    }
}

/*
 * Dispatches clicks from the alliance link and from the footer buttons on another player's
 * profile, telling them apart by view id. The ids 1 to 5 are the ones
 * MilitaryProfileFragment.onRefreshUi assigns to the palace, message, map, invite and report
 * buttons. Each case reads what it needs from the fragment's model or params, then either calls
 * the matching controller method or opens the report dialog. Ids that match no case are ignored.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ac.SocialProfileController;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class ProfileActionClickListener
        extends AbstractView<MyProfileTabEntity, SocialProfileController>.ViewClickListener {

    final MilitaryProfileFragment fragment;

    ProfileActionClickListener(MilitaryProfileFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onInnerClick(View v) {
        int targetUserId = fragment.model.getUserId();
        switch (v.getId()) {
            // This case is reached only when onRefreshUi has made the alliance name clickable,
            // which needs an alliance id above zero.
            case R.id.player_profile_tv_alliance:
                fragment.controller.loadWeldaTec(fragment.model.getAllianceId());
                break;
            case 1:
                // Here the target comes from the params key userId rather than from the model. The
                // fromProfile flag is written into the fragment's own params bundle, so it stays
                // there for later calls that receive params.
                targetUserId = fragment.params
                        .getInt("userId");
                fragment.params.putString("fromProfile", "yes");
                fragment.controller.loadFamilyTree(targetUserId, fragment.params);
                break;
            case 2:
                targetUserId = fragment.model.getUserId();
                String userName = fragment.model.getUserName();
                fragment.controller.openPrivateMessage(targetUserId, userName);
                break;
            case 3:
                int x = fragment.model.getPosX();
                int y = fragment.model.getPosY();
                fragment.controller.openMap(x, y);
                break;
            case 4:
                targetUserId = fragment.model.getUserId();
                fragment.controller.invite(targetUserId, fragment.params);
                break;
            case 5:
                Class dialogClass = ProfileReportDialog.class;
                Bundle dialogArguments = ProfileReportDialog.createArguments(fragment.model.getDescription().canReportAvatar,
                        fragment.model.getDescription().canReportDescription);

                // The report target is also taken from params. ReportDialogListener keeps it for
                // the dialog's buttons, and ReportDismissListener runs onTabStarted when the
                // dialog closes.
                targetUserId = fragment.params.getInt("userId");
                ConfigurableDialog dialog = DialogFactory.createDialog(dialogClass,
                        dialogArguments, new ReportDialogListener(fragment, targetUserId));
                dialog.addCloseListener(new ReportDismissListener(fragment));
                dialog.show(fragment.getFragmentManager(), "report_dialog");

                break;
            default:
                break;
        }

    }
}

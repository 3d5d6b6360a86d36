/*
 * Handles a tap on the accept button of a received proposal. It builds a confirmation text from
 * the current and proposed relations and shows a confirmation dialog whose buttons go to
 * InvitationConfirmationCallback for this item. AllianceDialogCloseListener then re-enables the
 * list fragment however the dialog is closed.
 */
package alliance.diplomacy;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.ViewUtils;

public final class AcceptInvitationClickListener implements View.OnClickListener {

    public final DiplomacyListFragment fragment;
	public final AllianceDiplomacyReceivedSentEntity.AlliancesItem item;

	public AcceptInvitationClickListener(DiplomacyListFragment fragment, AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
        this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
        fragment.playSoundFx();
        // The localized template gets two arguments in order: the relation text for relationId,
        // then the relation text for toRelationId.
        String message = LocaleManager.formatLocalized(fragment.getStringRes(R.string.diplomacy_received_confirmation_text),
                ViewUtils.getRelationText(item.relationId, fragment.getActivity(), true),
                ViewUtils.getRelationText(item.toRelationId, fragment.getActivity(), true));
        MessageDialog dialog = DialogFactory.createMessageDialog(DialogScreen.DialogType.CONFIRMATION, null,
                message, new InvitationConfirmationCallback(fragment, item));
        dialog.addDismissListener(new AllianceDialogCloseListener(fragment));
        dialog.show(fragment.getFragmentManager(), "ConfirmationDialog");
	}

}

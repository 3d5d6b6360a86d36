/*
 * A single click handler whose action is chosen by kind, with two untyped payloads that are cast
 * differently for each kind. Kind 0 passes a general's id to the adapter's listener, and kind 1
 * passes a ranking entry's user id to an invite listener. Every other kind builds an information
 * dialog from a bonus description, shows it through the spy view and re-enables that view. The
 * payload pair must match the kind, or the casts throw ClassCastException on click.
 */
package evlavia;

import android.view.View;

import app.holders.FriendInviteAdapter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.BonusEspionagePack;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteRankingEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoAdapter;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;
import org.pelrirel.android.v6.mvcfork.entity.sanctuaries.SanctuaryEntity;

public final class MultiActionClickListener implements View.OnClickListener {

	// case 0: GreatPersonAdapter, SelectGeneralInDefenseEntity.MeldeNorItem
	// case 1: FriendInviteRankingEntity, FriendInviteAdapter.InviteClickListener
	// other: ZennoVoAdapter, IBonusEspionage
	public final int kind;
	public final Object first;
	public final Object second;

	/**
	 * Nothing is checked here, so a mismatched kind and payload pair fails only when the view is
	 * clicked.
	 */
	public MultiActionClickListener(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				GreatPersonAdapter adapter = (GreatPersonAdapter) first;
				SelectGeneralInDefenseEntity.MeldeNorItem general = (SelectGeneralInDefenseEntity.MeldeNorItem) second;
				GeneralSelectionListener listener = adapter.getListener();
				// When the adapter has no listener, the click is silently ignored.
				if (listener != null) {
					listener.onGeneralSelected(general.getId());
				}
				break;
			}
			case 1: {
				FriendInviteRankingEntity entity = (FriendInviteRankingEntity) first;
				FriendInviteAdapter.InviteClickListener listener = (FriendInviteAdapter.InviteClickListener) second;
				// Either payload may be null, and then the click does nothing.
				if (entity != null && listener != null) {
					listener.onPlayerClick(entity.getUserId());
				}
				break;
			}
			default: {
				ZennoVoAdapter adapter = (ZennoVoAdapter) first;
				IBonusEspionage bonus = (IBonusEspionage) second;
				ZennoVoView spyView = adapter.getListener();
				// Stays empty for any bonus that is none of the three checked types, so the dialog
				// then opens with an empty body.
				String effects = "";

				if (bonus instanceof BonusEspionagePack) {
					effects = ((BonusEspionagePack) bonus).getInfoText();
				} else if (bonus instanceof SanctuaryEntity.Bonus) {
					effects = ((SanctuaryEntity.Bonus) bonus).getInfoText();
				} else if (bonus instanceof ImperialItem) {
					effects = ((ImperialItem) bonus).getDescription();
				}

				DialogFactory.createMessageDialog(
						DialogScreen.DialogType.NONE,
						spyView.getStringRes(R.string.information),
						effects,
						null
				).show(spyView.getFragmentManager(), "Info");
				// Both enables run as soon as show() is called and do not wait for the dialog to
				// be dismissed.
				spyView.enableViewRoot();
				spyView.enableLayout();
				break;
			}
		}
	}
}

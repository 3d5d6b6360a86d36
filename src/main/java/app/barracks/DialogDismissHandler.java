package app.barracks;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import dorlanix.LorleZoGeneralTab;
import evlavia.SendMeldeNorFragment;

public final class DialogDismissHandler implements MessageDialog.DismissListener {
	public final int action;
	public final AbstractView target;

	public DialogDismissHandler(int action, AbstractView target) {
		this.action = action;
		this.target = target;
	}

	@Override
	public final void onDismissed(DialogInterface dialog) {
		// The action code decides the cast: 1 expects a LorleZoGeneralTab, anything else a
		// SendMeldeNorFragment. A mismatched target throws ClassCastException.
		switch (this.action) {
			case 1:
				((LorleZoGeneralTab) this.target).enableLayout();
				return;
			default:
				((SendMeldeNorFragment) this.target).enableLayout();
				((SendMeldeNorFragment) this.target).enableViewRoot();
		}
	}
}

/*
 * Sets up the academy variant of the build screen, switching its button and category labels to the
 * research strings and turning on the rules view. When rules are requested, the layout stays
 * disabled while a titled rules dialog is open, and a dismiss listener enables it again.
 * Subclasses provide whatever else the base build screen still leaves abstract.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class AcademyBuildScreenView extends BuildScreenView {

	private static final long serialVersionUID = 3227694460652633056L;

	@Override
	public int updateSettlementInfo() {
		return R.string.start_research;
	}

	@Override
	public int getCancelButtonTextId() {
		return R.string.cancel_research;
	}

	@Override
	public int getItemCategory(BuildScreenEntity.ItemsItem listItem) {
		return R.string.fast_research;
	}

	@Override
	protected boolean isRulesAvailable() {
		return true;
	}

	@Override
	public void onRulesRequested() {
		// Disabled before the dialog is shown so the screen behind it cannot be used while the
		// rules are open.
		disableLayout();
		String rulesDialogTitle = getString(R.string.rules);
		String rulesText = getString(R.string.academy_rules_text);
		rulesText = String.format(rulesText);

		BaseDialog rulesDialog = DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, rulesDialogTitle, rulesText, null);
		// Re-enabling only happens on dismiss, so the layout stays locked for as long as the
		// dialog is visible.
		rulesDialog.addDismissListener(new BaseDialog.DialogDismissListener() {
			@Override
			public void onDismissed(DialogInterface dialog) {
				AcademyBuildScreenView.this.enableLayout();
			}
		});
		rulesDialog.show(getFragmentManager(), "rules dialog");
	}

	@Override
	public void closeView() {
		super.closeView();
		// Enabled after the base close as well, so closing never leaves the layout locked.
		enableLayout();
	}
}

/*
 * Fixes the research texts of a build screen and adds a rules dialog. The tab is stopped while
 * that dialog is open and is started again when the dialog closes or when an idle view is closed.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;

public abstract class AcademyResearchScreen extends BuildScreenView {

   
    @Override
    public final int updateSettlementInfo() {
        return R.string.start_research;
    }

   
    @Override
    public final int getCancelButtonTextId() {
        return R.string.cancel_research;
    }

   
    @Override
    public final int getItemCategory(BuildScreenEntity.ItemsItem listItem) {
        return R.string.fast_research;
    }

   
    @Override
    protected final boolean isRulesAvailable() {
        return true;
    }

   
    /**
     * Stops the tab first so it stays stopped while the rules are shown. The close listener below
     * starts it again, so removing either call leaves the tab paused, or running under the dialog.
     */
    @Override
    public final void onRulesRequested() {
        onTabStopped();
        String rulesDialogTitle = getString(R.string.rules);
        String rulesText = getString(R.string.academy_rules_text);
        rulesText = String.format(rulesText);
        ConfigurableDialog rulesDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.NONE,
                rulesDialogTitle, rulesText, null);
        rulesDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public void onClose() {
                onTabStarted();
            }
        });
        rulesDialog.show(getFragmentManager(), "rules dialog");
    }

   
    /**
     * The tab is started only after the base close has run.
     */
    @Override
    public final void closeViewIfIdle() {
        super.closeViewIfIdle();
        onTabStarted();
    }
}

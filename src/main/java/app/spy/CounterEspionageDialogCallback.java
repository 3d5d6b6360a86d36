/*
 * Dialog button listener that holds a holding, the fragment and a spy target, and on any button
 * press hands all three to CounterEspionageFragment.performCounterEspionage.
 */
package app.spy;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

public final class CounterEspionageDialogCallback implements MessageDialog.ButtonListener {
    public final CounterEspionageFragment fragment;
    public final CounterEspionageEntity.HoldingsItem holdingsItem;
    public final SpyTarget target;

    public CounterEspionageDialogCallback(CounterEspionageEntity.HoldingsItem holdingsItem,
                                          CounterEspionageFragment fragment,
                                          SpyTarget target) {
        this.fragment = fragment;
        this.holdingsItem = holdingsItem;
        this.target = target;
    }

    /**
     * The dialog, bundle and button id are not used, so every button of the dialog starts the same
     * attempt; the defending spy check happens inside performCounterEspionage.
     */
    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int buttonId) {
        CounterEspionageFragment.performCounterEspionage(
                holdingsItem,
                fragment,
                target);
    }
}

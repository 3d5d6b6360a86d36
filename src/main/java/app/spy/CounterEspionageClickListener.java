/*
 * Click handler for one target row's counter-espionage button. It plays the sound effect first. An
 * active target then gets a confirmation dialog, whose button callback runs the action; any other
 * target goes straight to performCounterEspionage. The holding item, fragment and target given at
 * construction are passed on unchanged.
 */
package app.spy;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

public final class CounterEspionageClickListener implements View.OnClickListener {
    public final CounterEspionageFragment fragment;
    public final SpyTarget target;
    public final CounterEspionageEntity.HoldingsItem holdingsItem;
    public CounterEspionageClickListener(CounterEspionageEntity.HoldingsItem holdingsItem,
                                         CounterEspionageFragment fragment, SpyTarget target) {
        this.fragment = fragment;
        this.target = target;
        this.holdingsItem = holdingsItem;
    }

    @Override
    public final void onClick(View v) {
        fragment.playSoundFx();
        // The confirmation text is the fragment's format string filled with the target's name.
        if (target.isActive()) {
            String message = String.format(
                    fragment.getStringRes(
                            R.string.command_center_counter_espionage_dynastic_marriage_msg),
                    target.getName());
            DialogFactory.createMessageDialog(null, message,
                            R.string.command_center_counter_espionage, -1,
                            new CounterEspionageDialogCallback(holdingsItem, fragment, target)
                    )
                    .show(fragment.getFragmentManager(), "dialog");
        } else {
            // This is the same static action that the dialog callback calls.
            CounterEspionageFragment.performCounterEspionage(
                    holdingsItem,
                    fragment,
                    target);
        }
    }
}

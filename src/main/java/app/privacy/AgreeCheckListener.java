package app.privacy;

import android.widget.CompoundButton;

// Keeps the terms checkbox checked; disagreeing goes through the confirmation dialogs instead.
public final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked(true) on a box that is already checked fires no callback, so this cannot
        // loop.
        buttonView.setChecked(true);
    }
}

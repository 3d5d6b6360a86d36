/*
 * Closes the level-up dialog, then asks its config presenter to show the profile with argument 1;
 * config must be non-null.
 */
package app.dialogs;

import android.view.View;

public final class LevelUpRewardClickListener implements View.OnClickListener {
    public final LevelUpDialog dialog;

    public LevelUpRewardClickListener(LevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.config.showProfile(1);
    }
}

/*
 * Handles the answer to a build confirmation dialog for one item at one level on a
 * BuildScreenFragment2.
 */
package build;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity.ItemsItem;

public final class BuildConfirmListener implements MessageDialog.ButtonListener {
    public final BuildScreenFragment2 screen;
    public final ItemsItem item;
    public final int level;

    public BuildConfirmListener(BuildScreenFragment2 screen, int level, ItemsItem item) {
        this.screen = screen;
        this.level = level;
        this.item = item;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle data, int buttonId) {
        // Button 111 sets forceRefresh and builds the item. Any other button re-enables the view
        // root and clears actionInProgress.
        if (buttonId == 111) {
            screen.forceRefresh = true;
            screen.buildItem2(level, item);
        } else {
            screen.enableViewRoot();
            screen.actionInProgress = false;
        }
    }
}

/*
 * Routes clicks from the build screen. The reduce button shrinks the queue through the screen, and
 * the boost button opens a UseItemsDialog over the screen's imperial items in the screen's child
 * fragment manager. Other view ids are ignored.
 */
package build;

import android.content.DialogInterface;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

import app.items.UseItemsDialog;

public final class BuildScreenClickListener implements View.OnClickListener {
    public final BuildScreenFragment2 screen;

    public BuildScreenClickListener(BuildScreenFragment2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.reduce_button) {
            screen.reduceQueueItem();
        } else if (v.getId() == R.id.build_queue_btn_boost) {
            UseItemsDialog itemsDialog = UseItemsDialog.newInstance(screen.model.getImperialItems(), screen, 0);
            // On dismissal, the screen's layout and view root are enabled again.
            itemsDialog.addDismissListener(new MessageDialog.DismissListener() {
                @Override
                public final void onDismissed(DialogInterface dialogInterface) {
                    screen.enableLayout();
                    screen.enableViewRoot();
                }
            });
            itemsDialog.show(screen.getChildFragmentManager(), "UseImperialItemsDialog");
        }
    }
}

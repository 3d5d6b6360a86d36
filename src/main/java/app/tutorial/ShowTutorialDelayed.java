/*
 * Runnable posted by MenuTutorialHandler.applyStep that, when run, calls cancelController on the
 * captured village fragment.
 */
package app.tutorial;

import village.VillageFragment;

public final class ShowTutorialDelayed implements Runnable {
    public final VillageFragment view;

    public ShowTutorialDelayed(VillageFragment view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.cancelController();
    }
}

/*
 * Hides a step's arrow dialogs while a balloon dialog is showing and brings them back once it
 * closes; TutorialStepAction.showBalloon attaches it as the balloon's visibility listener. Both
 * callbacks read the step's shared arrowDialogs list and neither changes it, so the same dialogs
 * can be shown again.
 */
package app.tutorial;

import java.util.Iterator;
import java.util.LinkedList;

import app.tutorial2.TutorialArrowDialog;
import app.tutorial2.TutorialDialogBase;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class ArrowDialogListener implements TutorialDialogBase.DialogVisibilityListener {
    public final AbstractView host;
    public final TutorialStepAction tutorial;

    public ArrowDialogListener(TutorialStepAction tutorial, AbstractView host) {
        this.tutorial = tutorial;
        this.host = host;
    }

    @Override // app.tutorial2.TutorialDialogBase.DialogVisibilityListener
    public final void onShown() {
        // Dismisses each dialog but keeps its entry, unlike dismissArrows, which also clears the
        // list.
        Iterator it = this.tutorial.arrowDialogs.iterator();
        while (it.hasNext()) {
            ((TutorialArrowDialog) it.next()).dismiss();
        }
    }

    @Override // app.tutorial2.TutorialDialogBase.DialogVisibilityListener
    public final void onDismissed() {
        LinkedList linkedList = this.tutorial.arrowDialogs;
        for (int i = 0; i < linkedList.size(); i++) {
            TutorialArrowDialog arrowDialog = (TutorialArrowDialog) linkedList.get(i);
            // Dialogs that are still added are skipped; each one shown again gets a tag from its
            // list position, e.g. tutorial_arrow_dialog1 for the second entry.
            if (!arrowDialog.isAdded()) {
                arrowDialog.show(this.host.getFragmentManager(), "tutorial_arrow_dialog" + i);
            }
        }
    }
}

/*
 * Tutorial dialog listener that re-enables the fragment's layout when the dialog is dismissed;
 * resuming the dialog changes nothing.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

final class VillageFragment$13 implements BaseTutorialDialog.TutorialListener
{
    final VillageFragment this$0;
    
    VillageFragment$13(final VillageFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
    public final void onDismissed() {
        this.this$0.enableLayout();
    }
    
    @Override
    public final void onResumed() {
    }
}

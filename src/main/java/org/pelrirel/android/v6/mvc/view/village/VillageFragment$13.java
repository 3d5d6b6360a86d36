/*
 * Tutorial dialog listener that re-enables the village layout when the dialog is dismissed and
 * does nothing when the dialog resumes.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.tutorial.BaseTutorialDialog;

final class VillageFragment$13 implements BaseTutorialDialog.TutorialListener
{
    final VillageFragment fragment;
    
    VillageFragment$13(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onDismissed() {
        this.fragment.enableLayout();
    }
    
    @Override
    public final void onResumed() {
    }
}

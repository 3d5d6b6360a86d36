/*
 * Dialog close listener that restarts the tab first and re-enables the village layout second, the
 * reverse of the order used by the two other close listeners here.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class VillageFragment$35 implements ConfigurableDialog.CloseListener
{
    final VillageFragment fragment;
    
    VillageFragment$35(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClose() {
        this.fragment.onTabStarted();
        this.fragment.enableLayout();
    }
}

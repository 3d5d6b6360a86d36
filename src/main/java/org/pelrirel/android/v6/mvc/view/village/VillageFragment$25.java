/*
 * Dialog close listener that re-enables the village layout first and then restarts the tab.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class VillageFragment$25 implements ConfigurableDialog.CloseListener
{
    final VillageFragment fragment;
    
    VillageFragment$25(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClose() {
        this.fragment.enableLayout();
        this.fragment.onTabStarted();
    }
}

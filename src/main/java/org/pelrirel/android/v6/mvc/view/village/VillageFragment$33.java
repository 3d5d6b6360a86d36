/*
 * On dialog close, re-enables the fragment's layout first and then restarts the current tab.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class VillageFragment$33 implements ConfigurableDialog.CloseListener
{
    final VillageFragment this$0;
    
    VillageFragment$33(final VillageFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
    public final void onClose() {
        this.this$0.enableLayout();
        this.this$0.onTabStarted();
    }
}

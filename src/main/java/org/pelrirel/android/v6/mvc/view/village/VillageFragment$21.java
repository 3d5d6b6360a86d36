/*
 * When a size is reported, attaches the scroll watcher for bottom menu item 30 to the government
 * button; the reported width and height are ignored.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.util.ViewChildUtils;

final class VillageFragment$21 implements ViewChildUtils.OnSizeProvidedListener
{
    final VillageFragment this$0;
    
    VillageFragment$21(final VillageFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
    public final void onSizeProvided(final int width, final int height) {
        this.this$0.setMenuItemScrollListener(30, this.this$0.governmentButton);
    }
}

/*
 * Callback that runs once a size is provided. It ignores the width and height and sets a menu-item
 * scroll listener for index 30 on the government button.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.util.ViewChildUtils;

final class VillageFragment$21 implements ViewChildUtils.OnSizeProvidedListener
{
    final VillageFragment fragment;
    
    VillageFragment$21(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSizeProvided(final int width, final int height) {
        this.fragment.setMenuItemScrollListener(30, this.fragment.governmentButton);
    }
}

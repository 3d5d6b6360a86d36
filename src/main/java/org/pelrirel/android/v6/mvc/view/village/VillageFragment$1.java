/*
 * Routes clicks on the village view. A tagged view selects the menu item whose index is its tag.
 * An untagged view restarts the current tab and re-enables the layout.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class VillageFragment$1 extends AbstractView<VillageEntity, HomeController>.ViewClickListener {
    final VillageFragment this$0;
    
    VillageFragment$1(final VillageFragment fragment) {
        // fragment.super() binds this listener to the fragment as its enclosing AbstractView
        // instance.
        fragment.super();
        this.this$0 = fragment;
    }
    
    @Override
    public final void onInnerClick(final View view) {
        final Object tag = view.getTag();
        if (tag != null) {
            // The tag must be an Integer; any other type throws ClassCastException on unboxing.
            this.this$0.onMenuItemSelected((int)tag);
        }
        else {
            this.this$0.onTabStarted();
            this.this$0.enableLayout();
        }
    }
}

/*
 * Click handler for the village fragment's views. A view with a tag selects the menu item given by
 * that tag, and a view without a tag restarts the tab and re-enables the layout.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class VillageFragment$1 extends AbstractView<VillageEntity, HomeController>.ViewClickListener {
    final VillageFragment fragment;
    
    VillageFragment$1(final VillageFragment fragment) {
        // The base listener is an inner class of AbstractView, so the fragment must be passed as
        // its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onInnerClick(final View view) {
        final Object tag = view.getTag();
        // When a tag is present it must be an Integer, because any other type fails the cast.
        if (tag != null) {
            this.fragment.onMenuItemSelected((int)tag);
        }
        else {
            this.fragment.onTabStarted();
            this.fragment.enableLayout();
        }
    }
}

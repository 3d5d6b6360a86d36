/*
 * Closes the owning MapSearchResultsView when the new-search button is clicked, through the
 * onSafeClick hook of AbstractView's inner SafeClickListener.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;

import app.callbacks3.MapSearchController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchByFilterEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class NewSearchClickListener
        extends AbstractView<MapSearchByFilterEntity, MapSearchController>.SafeClickListener {
    public final MapSearchResultsView owner;

    public NewSearchClickListener(MapSearchResultsView owner) {
        // The owner.super() call binds this inner-class instance to the owner as its enclosing
        // AbstractView.
        owner.super();
        this.owner = owner;
    }

    @Override
    public final void onSafeClick(View view) {
        owner.closeView();
    }
}

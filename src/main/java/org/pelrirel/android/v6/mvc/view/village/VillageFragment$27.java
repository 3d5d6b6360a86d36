/*
 * Listener for the missions dialog. When the missions view is ready, it hands that view to the
 * fragment's view-change dispatch.
 */
package org.pelrirel.android.v6.mvc.view.village;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class VillageFragment$27 implements MissionsDialog.OnMissionsReadyListener
{
    final VillageFragment fragment;
    
    VillageFragment$27(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onReady(final AbstractView<? extends Serializable, ? extends ScreenNavigator> abstractView) {
        this.fragment.dispatchViewChanged(abstractView);
    }
}

/*
 * Result listener for message actions. It ignores the update and the bundle, and on any view
 * result it dismisses the fragment's clouds dialog.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;

final class VillageFragment$37 implements MessageActionsController.ViewResultListener
{
    final VillageFragment fragment;
    
    VillageFragment$37(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(final Object update, final Bundle bundle) {
        this.fragment.dismissCloudsDialog();
    }
}

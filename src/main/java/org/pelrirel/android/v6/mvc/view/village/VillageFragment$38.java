/*
 * Result listener for the map controller. Like the message actions listener, it ignores the update
 * and the bundle and dismisses the clouds dialog on any view result.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.map.MapController;

final class VillageFragment$38 implements MapController.ViewResultListener
{
    final VillageFragment fragment;
    
    VillageFragment$38(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final <E extends Serializable, C extends Controller> void onViewResult(final Object update, final Bundle bundle) {
        this.fragment.dismissCloudsDialog();
    }
}

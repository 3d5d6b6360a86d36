package org.pelrirel.android.v6.mvc.view.village;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.AbstractView;

final class VillageFragment$27 implements MissionsDialog.ModelReadyListener
{
    final VillageFragment this$0;
    
    VillageFragment$27(final VillageFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
    public final void onModelReady(final AbstractView<? extends Serializable, ? extends Controller> abstractView) {
        this.this$0.openView(abstractView);
    }
}

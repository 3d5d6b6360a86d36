/*
 * Applies the choice from a rights dialog to one entry id. Code 111 stores rights 1 and code 112
 * stores rights 2 on the holder's view, and each then calls changeRights with that id and value.
 * Any other code changes nothing and calls nothing.
 */
package org.pelrirel.android.v6.mvc.view.solbelia;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class SolbeliaListView$SolbeliaListHolder$4 implements ConfigurableDialog.ButtonClickListener {
    final SolbeliaListView.SolbeliaListHolder holder;
    final int id;

    SolbeliaListView$SolbeliaListHolder$4(SolbeliaListView.SolbeliaListHolder holder, int id) {
        this.holder = holder;
        this.id = id;
    }

    @Override
    public final void onButtonClick(ConfigurableDialog dialog, Bundle params, int which) {
        switch (which) {
            case 111:
                holder.view.rights = 1;
				holder.controller.changeRights(id, holder.view.rights);
                break;
            case 112:
                holder.view.rights = 2;
				holder.controller.changeRights(id, holder.view.rights);
                break;
            default:
                //Do nothing
        }
    }
}

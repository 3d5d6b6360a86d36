/*
 * Opens a rules dialog for the fragment's boss, passing the dialog layout and the entity's
 * description lines in a Bundle.
 */
package org.pelrirel.android.v6.mvc.view.evlavia;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.util.ClassNameUtil;

final class EvlaViaInfoClickListener implements View.OnClickListener {

    final EvlaViaFragment fragment;

    EvlaViaInfoClickListener(EvlaViaFragment wbf) {
        fragment = wbf;
    }

    @Override
    public final void onClick(View v) {
        // Read at click time, so the rules come from the fragment's latest refresh.
        String[] rules = fragment.bossEntity.getDescription();
        Bundle args = new Bundle();
        args.putInt("layout_r_id", R.layout.wb_info_dialog_view);
        args.putStringArray("world_boss_rules", rules);

        DialogFactory.createDialog(EvlaViaRulesDialog.class, args, null)
                .show(fragment.getFragmentManager(), ClassNameUtil.simpleNameOf(fragment));
    }
}

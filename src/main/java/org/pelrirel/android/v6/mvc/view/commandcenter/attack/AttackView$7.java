/*
 * Dialog close listener tied to an AttackView: on close it restarts the tab with onTabStarted,
 * then re-enables the view's layout.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class AttackView$7 implements ConfigurableDialog.CloseListener {
    final AttackView attackView;

    AttackView$7(AttackView attackView) {
        this.attackView = attackView;
    }

    @Override
    public final void onClose() {
        attackView.onTabStarted();
        attackView.enableLayout();
    }
}

/*
 * Dialog close listener tied to an AttackView: on close it re-enables the view's layout first, and
 * only then calls onTabStarted.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class AttackView$9 implements ConfigurableDialog.CloseListener {
    final AttackView attackView;

    AttackView$9(AttackView attackView) {
        this.attackView = attackView;
    }

    @Override
    public final void onClose() {
        attackView.enableLayout();
        attackView.onTabStarted();
    }
}

/*
 * Dialog close listener that passes the close event back to its AttackView through
 * AttackView.access$3800.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class AttackView$1 implements ConfigurableDialog.CloseListener {
    final AttackView attackView$this;

    AttackView$1(AttackView attackView) {
        attackView$this = attackView;
    }

    @Override
    public final void onClose() {
        AttackView.access$3800(attackView$this);
    }
}

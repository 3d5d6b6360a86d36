/*
 * Click handler that shows the loader and asks AttackFlowController to open the next step with the
 * view's params. It adds attack_empty_general as true only when isEmptyGeneral is set; otherwise
 * that key keeps any earlier value.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.attack.AttackFlowController;

final class AttackView$6 implements View.OnClickListener {
    final AttackView attackView$this;

    AttackView$6(AttackView attackView) {
        attackView$this = attackView;
    }

    @Override
    public final void onClick(View view) {
        attackView$this.showLoader();
        if (attackView$this.isEmptyGeneral) {
            attackView$this.params.putBoolean("attack_empty_general", true);
        }
        ((AttackFlowController) attackView$this.controller).openNextStep(attackView$this.params);
    }
}

/*
 * Click handler that puts 0 into attack_general_id, marks the params as coming from the general
 * view, shows the loader and asks AttackFlowController to reload the general with those params.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.attack.AttackFlowController;

final class AttackView$5 implements View.OnClickListener {
    final AttackView attackView$this;

    AttackView$5(AttackView attackView) {
        attackView$this = attackView;
    }

    @Override
    public final void onClick(View view) {
        attackView$this.params.putInt("attack_general_id", 0);
        attackView$this.params.putBoolean("from_attack_general_view", true);
        attackView$this.showLoader();
        ((AttackFlowController) attackView$this.controller).reloadNewGeneral(attackView$this.params);
    }
}

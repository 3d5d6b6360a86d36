/*
 * Size listener for ViewChildUtils that ignores the reported width and height and calls
 * AttackView.access$4200 on its AttackView.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import org.pelrirel.android.v6.util.ViewChildUtils;

final class AttackView$4 implements ViewChildUtils.OnSizeProvidedListener {
    final AttackView attackView$this;

    AttackView$4(AttackView attackView) {
        attackView$this = attackView;
    }

    @Override
    public final void onSizeProvided(int width, int height) {
        AttackView.access$4200(attackView$this);
    }
}

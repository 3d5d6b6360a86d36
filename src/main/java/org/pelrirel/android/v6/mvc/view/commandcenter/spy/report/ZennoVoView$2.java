/*
 * Shows the garrison section only when the holding has a garrison and the field-army section only
 * when it has a field army. It still passes each army, null or not, to its view, and ends by
 * calling access$3500.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

final class ZennoVoView$2 implements Runnable {
    final ZennoVoView outerView;

    ZennoVoView$2(ZennoVoView outerView) {
        this.outerView = outerView;
    }

    @Override
    public final void run() {
        if (outerView.holding.garrison != null) {
            outerView.garrisonLayout.setVisibility(0);
        } else {
            outerView.garrisonLayout.setVisibility(8);
        }
        outerView.garrisonView.setArmy(outerView.holding.garrison);
        if (outerView.holding.fieldArmy != null) {
            outerView.fieldArmyLayout.setVisibility(0);
        } else {
            outerView.fieldArmyLayout.setVisibility(8);
        }
        outerView.fieldArmyView.setArmy(outerView.holding.fieldArmy);
        ZennoVoView.access$3500(outerView);
    }
}

/*
 * Runnable that puts the five cards and the reward image of an EvderixRevealAnimator on hardware
 * layers, so their alpha, translation and rotation changes draw from cached layers. The views must
 * already be assigned when it runs.
 */
package app.evderix.upgrade;

import android.view.View;

public final class LayerTypeResetTask implements Runnable {

    public final EvderixRevealAnimator host;

    public LayerTypeResetTask(EvderixRevealAnimator host) {
        this.host = host;
    }

    @Override
    public final void run() {
        EvderixRevealAnimator ga = host;
        ga.card1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ga.card2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ga.card3.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ga.card4.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ga.card5.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ga.rewardImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

}

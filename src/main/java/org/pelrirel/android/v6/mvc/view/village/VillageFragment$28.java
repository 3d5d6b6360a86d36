/*
 * Animation listener that asks the home controller to buy diamonds only after the attached
 * animation finishes. The other animation callbacks keep the adapter's behaviour.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.animation.Animation;

import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.util.AnimationListenerAdapter;

final class VillageFragment$28 extends AnimationListenerAdapter
{
    final VillageFragment this$0;
    
    VillageFragment$28(final VillageFragment fragment) {
        this.this$0 = fragment;
    }
    
    /**
     * When the diamond icon's flash ends, the controller opens the diamonds purchase.
     */
    public final void onAnimationEnd(final Animation animation) {
        ((HomeController)this.this$0.controller).buyDiamonds();
    }
}

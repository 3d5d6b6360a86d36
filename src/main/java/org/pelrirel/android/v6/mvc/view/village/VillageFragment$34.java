/*
 * When the barbarian special offer is claimed, reloads the village through the fragment, passing
 * true.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.view.barbarian.BarbarianSpecialOfferDialog;

final class VillageFragment$34 implements BarbarianSpecialOfferDialog.BarbarianOfferClaimedListener
{
    final VillageFragment this$0;
    
    VillageFragment$34(final VillageFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
    public final void onClaimed() {
        this.this$0.reloadVillage(true);
    }
}

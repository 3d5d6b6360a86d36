/*
 * Listener for the barbarian special offer dialog that reloads the village, passing true, once the
 * offer has been claimed.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.view.barbarian.BarbarianSpecialOfferDialog;

final class VillageFragment$34 implements BarbarianSpecialOfferDialog.BarbarianOfferClaimedListener
{
    final VillageFragment fragment;
    
    VillageFragment$34(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClaimed() {
        this.fragment.reloadVillage(true);
    }
}

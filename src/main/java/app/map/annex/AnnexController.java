/*
 * Starts the two annex flows for a map tile: loading the available annex actions and launching an
 * annex attack. Both create an asynchronous service whose callback wraps this presenter's
 * callback, so results come back as navigation requests to AnnexCityView or AttackView.
 */
package app.map.annex;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.map.annex.AnnexProvinceService;

import app.mvc.model.BasePresenter;

public final class AnnexController extends BasePresenter {
    /**
     * bundle must be non-null, since "holdingType" is read from it. A missing key reads as 0 and
     * takes the dormelix path.
     */
    public final void loadAnnexActions(int x, int y, Bundle bundle) {
        // The caller's bundle is also handed to AnnexCityCallback, so the same extras accompany
        // the city view request.
        AnnexProvinceService annexLoadService = AsyncServiceFactory.getAnnexLoadService(new AnnexCityCallback(bundle, callback));
        // Only holdingType 7 loads NPC actions. Every other value loads dormelix actions.
        if (bundle.getInt("holdingType") == 7) {
            annexLoadService.loadAnnexNPCActions(x, y);
        } else {
            annexLoadService.loadAnnexDormelixActions(x, y);
        }
    }

    /**
     * Builds the extras for AttackView first, then sends the attack; the bundle is captured by
     * AnnexAttackCallback and only used when the result returns.
     */
    public final void startDormelixAttack(int holdingType, int provinceId, int x, int y, int attackType, int cityId, String attackTargetId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("turn_into_dormelix_attack_annex", true);
        bundle.putInt("attack_holding_type", holdingType);
        bundle.putString("attack_target_id", attackTargetId);
        bundle.putBoolean("attack_from_global_map", true);
        // The bundle's attack_type depends only on holdingType: 6 gives 4; 7 gives 1 plus the NPC
        // flag; any other value leaves attack_type and the NPC flag unset. For example
        // startDormelixAttack(7, ...) yields attack_type 1 and with_ATTACK_TYPE_ANNEX_NPC true.
        if (holdingType == 6) {
            bundle.putInt("attack_type", 4);
        } else if (holdingType == 7) {
            bundle.putInt("attack_type", 1);
            bundle.putBoolean("with_ATTACK_TYPE_ANNEX_NPC", true);
        }
        // The attackType argument goes to the service unchanged and is independent of the
        // attack_type value stored in the bundle.
        AsyncServiceFactory.createAsyncService(AttackAsyncService.class, new AnnexAttackCallback(bundle, callback)).annexWithAttack(provinceId, x, y, attackType, cityId, holdingType);
    }
}

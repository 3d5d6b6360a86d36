/*
 * Reads the second attack step's inputs from a bundle, fills in defaults for the optional ones,
 * and starts AttackStep2AsyncService with an AttackStep2Callback that holds the same bundle and
 * this controller's navigationListener.
 */
package app.callbacks4;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import app.controller.BaseScreenController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackStep2AsyncService;

public final class AttackStep2Loader extends BaseScreenController {
    public final void loadAttackStep22(Bundle bundle) {
        // All four required keys must be present, otherwise the method returns without starting
        // any request; a null bundle throws NullPointerException here.
        if (!bundle.containsKey("PLAYER_ID") ||
                !bundle.containsKey("attack_general_id") ||
                !bundle.containsKey("attack_from_global_map") ||
                !bundle.containsKey("selected_attacking_army")) {
            return;
        }

        int playerId = bundle.getInt("PLAYER_ID");
        int generalId = bundle.getInt("attack_general_id");
        boolean fromGlobalMap = bundle.getBoolean("attack_from_global_map");
        // A bundle without attack_holding_type gets holding type 1.
        int holdingType = bundle.containsKey("attack_holding_type") ?
                bundle.getInt("attack_holding_type") : 1;
        ArrayList attackingArmy = (ArrayList) bundle.getSerializable("selected_attacking_army");

        // The key can be present with a null value, so this second check also ends the method
        // quietly.
        if (attackingArmy == null) {
            return;
        }

        HashMap imperialItems =
                (HashMap) bundle.getSerializable("bundle_key_imperial_items");

        // Missing imperial items become an empty map, so the service is never handed a null map.
        if (imperialItems == null) {
            imperialItems = new HashMap<>();
        }

        AttackStep2AsyncService service = AsyncServiceFactory.createAsyncService(
                AttackStep2AsyncService.class,
                new AttackStep2Callback(bundle, navigationListener));

        service.loadAttackStep2(playerId, generalId, holdingType, fromGlobalMap,
                attackingArmy, imperialItems);
    }
}

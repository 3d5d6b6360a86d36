/*
 * Runs the server calls behind the attack step screens: it checks that the attack bundle is
 * complete, sends the dormelix request, loads a general with or without a boss, and reloads attack
 * data on create or restore. Dormelix results go to updateListener with the bundle, while general
 * loads and reloads open AttackView through BundleAttackCallback and AttackRetryCallback. The
 * bundle keys from_attack_step_2 and reset_attack carry state between these paths.
 */
package app.attack2;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import renlarel.MeldeNorProfileController;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wizzo.EventEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

import app.shop.ShopFragment;
import app.tracking.WappierTracker;

/**
 * Drives the attack step screens. It sends the dormelix request, loads generals, and reloads the
 * attack view on create or restore.
 */
public final class AttackStepController extends MeldeNorProfileController {

    /**
     * Returns true if any required key is absent: general, target, formation and army are all
     * needed, plus at least one of attack_type or attack_holding_type. For example, all four with
     * only attack_holding_type gives false; neither type key gives true.
     */
    public static boolean hasMissingAttackArgs(Bundle bundle) {
        return (!bundle.containsKey("attack_general_id") || !bundle.containsKey("attack_target_id")
                || !bundle.containsKey("selected_formation_id")
                || !bundle.containsKey("selected_attacking_army")
                || (!bundle.containsKey("attack_type") && !bundle.containsKey("attack_holding_type")));
    }

    public final boolean tryTurnIntoDormelix(final Bundle bundle) {
        boolean missingArgs = hasMissingAttackArgs(bundle);
        if (!missingArgs) {
            String targetId = bundle.getString("attack_target_id");
            // Only presence was checked, and Bundle.getInt returns 0 for an absent key, so when
            // just one of the two type keys exists the other is sent as 0.
            int holding = bundle.getInt("attack_holding_type");
            int type = bundle.getInt("attack_type");
            int generalId = bundle.getInt("attack_general_id");
            int formationId = bundle.getInt("selected_formation_id");
            // Null when the key is absent; it is passed to the request as is.
            HashMap imperialItem = (HashMap) bundle.getSerializable("bundle_key_imperial_items");

            ArrayList army = (ArrayList) bundle.getSerializable("selected_attacking_army");
            // The key can exist yet hold null, which the presence check cannot catch; false is
            // then returned and no request is sent.
            if (army == null) {
                return false;
            }

            AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                    new AbstractAsyncServiceCallback(callback) {
                        @Override
                        public final <E extends Serializable> void onServiceResult(E result) {

                            // Tracking runs only for a BaseEntity; a null or other result goes
                            // straight to the listener call below.
                            if(result != null && result instanceof BaseEntity){
                                BaseEntity baseEntity = (BaseEntity) result;
                                int releaseConfiguration = ReleaseConfigurations.buildType;
                                // Every condition must hold: holding type 9, no error, no first
                                // message of type 3, tracking enabled and a pending DAILY_RAID
                                // event.
                                if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)
                                        && WappierTracker.otherEvents != null
                                        && holding == 9
                                        && !baseEntity.hasError()
                                        && (baseEntity.getMessages() == null || baseEntity.getMessages().length == 0
                                        || baseEntity.getMessages()[0] == null || baseEntity.getMessages()[0].getType() != 3)
                                        && WappierTracker.otherEvents.containsKey("DAILY_RAID")
                                        && WappierTracker.enabled
                                        ) {
                                    // The event is removed before it is sent, so it is reported
                                    // once; a later raid finds no DAILY_RAID entry unless
                                    // something adds it again.
                                    EventEntity.Event e = WappierTracker.otherEvents.remove("DAILY_RAID");
                                    if(e != null){
                                        WappierTracker.trackAction("DAILY_RAID");

                                        ArrayList<EventEntity.Event> list = new ArrayList<EventEntity.Event>();
                                        list.add(e);
                                        WappierTracker.sendTrackedData(list);
                                    }
                                }
                            }

                            // Reached after any tracking and regardless of errors, so the listener
                            // gets every result along with the original bundle.
                            AttackStepController.this.updateListener.onResult(bundle, result);
                        }
                    }).turnIntoDormelix(targetId, holding, type, generalId, formationId, army, imperialItem);
            return true;
        }
        return false;
    }

    public final void loadGeneralForAttack(Bundle bundle) {
        int generalId = bundle.getInt("attack_general_id");
        int bossType = 0;
        int holdingType = 0;
        // Boss and holding type are read only when attack_boss_type is present; otherwise both
        // stay 0 and the plain general load is used, as it also is when the boss key holds 0.
        if (bundle.containsKey("attack_boss_type")) {
            bossType = bundle.getInt("attack_boss_type", 0);
            holdingType = bundle.getInt("attack_holding_type", 0);
        }
        AttackAsyncService attackAsyncService = AsyncServiceFactory.createAsyncService(
                AttackAsyncService.class, new BundleAttackCallback(bundle, callback));
        if (bossType == 0) {
            attackAsyncService.loadNewGeneral(generalId);
        } else {
            attackAsyncService.loadNewGeneralWithBoss(generalId, bossType, holdingType);
        }
    }

    @Override
    public final void onCreate2(Bundle args) {
        // The flags are changed on args before the request because AttackRetryCallback keeps this
        // same bundle and passes it to AttackView.
        args.remove("from_attack_step_2");
        args.putBoolean("reset_attack", true);
        AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
                new AttackRetryCallback(args, callback)).loadPrevious("prev");
    }

    @Override
    public final void onRestoreState(Bundle outState) {
        // Same reset as onCreate2, but the data comes from loadNext instead of
        // loadPrevious("prev").
        outState.putBoolean("reset_attack", true);
        outState.remove("from_attack_step_2");
        AttackAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                AttackAsyncService.class, new AttackRetryCallback(outState, callback));
        asyncService.loadNext();
    }

    @Override
    public final void loadHotOffers2() {
        // Hot offers open in ShopFragment, not in an attack view.
        ImperialItemsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                ImperialItemsAsyncService.class, new AsyncServiceCallbackForView(callback, ShopFragment.class));
        asyncService.loadHotOffers();
    }

    @Override
    public final void loadPersonProfile(int personId, boolean isWatched, boolean isAdmin, boolean isAdvancedProfile) {
        // Sets from_attack_step_2 before delegating; onCreate2 and onRestoreState remove that key
        // from the bundle they receive.
        bundle.putBoolean("from_attack_step_2", true);
        super.loadPersonProfile(personId, isWatched, isAdmin, isAdvancedProfile);
    }
}

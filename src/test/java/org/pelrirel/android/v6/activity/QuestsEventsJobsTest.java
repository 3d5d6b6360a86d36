/*
 * Taps a type-9 holding on the map, checks the tower dialog that the canned answer builds and the
 * call it sent, then follows the dialog's attack action to the attack screen. The game and server
 * come from InTheVillage, and each server.answer is queued before the action that sends that call.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.EvlaViaMapDialog;

/** Quests and events, as the player reaches them: the event tower on the map, the tutorial. */
public class QuestsEventsJobsTest extends InTheVillage {

    @Test
    public void theEventTowerOnTheMapShowsItsHitPointsAndIsAttacked() throws Exception {
        Fragment dialog = GlobalMapJobsTest.tap(game, server, 9, false, "4179", "{\"data\":{\"name\":\"Tower of knowledge\",\"x\":3,\"y\":1,"
                + "\"hitPointsInfo\":{\"text\":\"Remaining defence\",\"value\":\"1500\"},\"availableActions\":{\"canAttack\":true}}}");
        // The request carries the holding id h12, and the same id must come back below as the
        // attack screen's target.
        assertEquals("h12", server.await("4179", 0).getAsJsonObject("params").get("holdingId").getAsString());
        assertEquals(EvlaViaMapDialog.class, dialog.getClass());
        assertEquals("1500", dialog.getView().<TextView>findViewById(R.id.world_boss_remaining_hit_points).getText().toString());

        // its attack opens the attack screen aimed at the tower
        server.answer("4068", "{\"data\":{\"holdingType\":1,\"armyOnField\":[],\"totalArmyList\":[]}}");
        // The 4068 answer is queued on the line before, so the call that this click sends already
        // has its reply when it arrives.
        GameSession.clickInDialog(game, 18);
        assertNotNull("the attack screen's call", GameSession.awaitOnLooper(server, "4068"));
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        assertEquals("h12", attack.params.getString("attack_target_id"));
        // The holding type 9 given to the map tap reaches the attack screen's arguments unchanged.
        assertEquals(9, attack.params.getInt("attack_holding_type"));
        GameSession.assertNoErrorDialog(game);
    }
}

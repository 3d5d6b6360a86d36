package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.global.map.FlagImageProvider;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.map.EvlaViaMapDialog;
import org.pelrirel.android.v6.mvc.view.map.GlobalMapView;

/** Quests and events, as the player reaches them: the event tower on the map, the tutorial. */
public class QuestsEventsJobsTest extends InTheVillage {

    @Test
    public void theEventTowerOnTheMapShowsItsHitPointsAndIsAttacked() throws Exception {
        GlobalMapView map = (GlobalMapView) GameSession.openBarItem(game, server, 0, "4181",
                "{\"data\":{\"objects\":[{\"type\":1,\"level\":1,\"image\":{\"path\":\"map/village_1.png\"}}]}}");
        server.answer("4179", "{\"data\":{\"name\":\"Tower of knowledge\",\"x\":300,\"y\":20,"
                + "\"hitPointsInfo\":{\"text\":\"Remaining defence\",\"value\":\"1500\"},\"availableActions\":{\"canAttack\":true}}}");
        FlagImageProvider tower = new FlagImageProvider();
        tower.level = 9; // the event building
        tower.key = "t3";
        tower.tileX = 300;
        tower.tileY = 20;
        map.onTileTap(new IsometricGlobalMapView.TileTapIsometricPoint(), tower);
        JsonObject load = GameSession.awaitOnLooper(server, "4179");
        assertNotNull("the tower's call", load);
        assertEquals("t3", load.getAsJsonObject("params").get("holdingId").getAsString());
        Fragment dialog = null;
        for (int i = 0; i < 100 && (dialog == null || dialog.getView() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            dialog = map.getFragmentManager().findFragmentByTag("dialog");
        }
        assertEquals(EvlaViaMapDialog.class, dialog.getClass());
        assertEquals("1500", dialog.getView().<TextView>findViewById(R.id.world_boss_remaining_hit_points).getText().toString());

        // its attack opens the attack screen aimed at the tower
        server.answer("4068", "{\"data\":{\"holdingType\":1,\"armyOnField\":[],\"totalArmyList\":[]}}");
        GameSession.clickInDialog(game, 18);
        assertNotNull("the attack screen's call", GameSession.awaitOnLooper(server, "4068"));
        AttackView attack = GameSession.awaitScreen(game, AttackView.class);
        assertEquals("t3", attack.params.getString("attack_target_id"));
        assertEquals(9, attack.params.getInt("attack_holding_type"));
    }
}

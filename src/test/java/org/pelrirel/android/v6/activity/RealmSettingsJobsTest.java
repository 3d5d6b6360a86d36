package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the realm, the account's settings and the support, each from the village that the login opens. */
@RunWith(RobolectricTestRunner.class)
public class RealmSettingsJobsTest {

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer();
    }

    @After
    public void stop() {
        server.stop();
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void theNewRealmDialogEntersTheNewRealm() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"tabBar\"",
                "\"hasNewRealmForPromotion\":true,\"newRealmId\":9,\"newRealmPromotionMessage\":\"Realm 9 opens\",\"tabBar\""));
        server.answer("106", GameSession.VILLAGE.replace("Ana's village", "Ana's new village"));
        GameSession.clickInDialog(game, 111);
        JsonObject call = GameSession.awaitOnLooper(server, "106");
        assertNotNull("the new realm's call", call);
        assertEquals(9, call.getAsJsonObject("params").get("realmId").getAsInt());
        TextView name = game.findViewById(R.id.village_name);
        for (int i = 0; i < 100 && !"Ana's new village".equals(name.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            name = game.findViewById(R.id.village_name);
        }
        assertEquals("Ana's new village", name.getText().toString());
    }
}

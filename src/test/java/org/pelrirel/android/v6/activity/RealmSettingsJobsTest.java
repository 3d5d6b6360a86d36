package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.ListScreen;
import org.pelrirel.android.v6.mvc.view.login.vacationMode.VacationModeView;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;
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
    public void stop() throws Exception {
        GameSession.stop(server);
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
        assertEquals("Ana's new village", villageName(game));
    }

    @Test
    public void vacationModeIsEnteredAndLeft() throws Exception {
        MainGameActivity game = GameSession.enterVillage(server);
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":50}}");
        server.answer("4515", "{\"data\":{\"availableDiamonds\":50,\"diamondsCost\":20,\"canActivate\":true}}");
        GameSession.clickListItem(home, item(home, 4)); // "Vacation mode"
        assertNotNull("the vacation's call", GameSession.awaitOnLooper(server, "4515"));
        VacationModView vacation = GameSession.awaitScreen(game, VacationModView.class);
        assertNotNull("the vacation screen", vacation);
        server.answer("4517", "{\"data\":{\"availableDiamonds\":30,\"diamondsCost\":20}}");
        server.answer("301", GameSession.VILLAGE.replace("\"tabBar\"",
                "\"isInVacationMode\":true,\"canStopVacationMode\":true,\"vacationModeEndDate\":\"20.01.2027\",\"tabBar\""));
        vacation.getView().findViewById(R.id.activate).performClick();
        GameSession.clickInDialog(game, 111); // "Yes"
        assertNotNull("the activation's call", GameSession.awaitOnLooper(server, "4517"));
        assertNotNull("the village's call", GameSession.awaitOnLooper(server, "301"));
        // while on vacation, the game shows the vacation screen with its end
        VacationModeView onVacation = GameSession.awaitScreen(game, VacationModeView.class);
        assertNotNull("the vacation mode's screen", onVacation);
        assertEquals("20.01.2027", onVacation.getView().<TextView>findViewById(R.id.vacation_mode_end_date).getText().toString());

        server.answer("306", GameSession.VILLAGE.replace("\"tabBar\"", "\"success\":true,\"tabBar\""));
        server.answer("301", GameSession.VILLAGE.replace("Ana's village", "Ana's village again"));
        onVacation.getView().findViewById(R.id.vacation_mode_button).performClick();
        assertNotNull("the leaving's call", GameSession.awaitOnLooper(server, "306"));
        assertNotNull("the village's call", GameSession.awaitOnLooper(server, "301"));
        assertEquals("Ana's village again", villageName(game));
    }

    /** The village's name as the village shows it, once the village's answer arrived. */
    private static String villageName(MainGameActivity game) throws InterruptedException {
        TextView name = null;
        for (int i = 0; i < 100 && (name == null || !name.isShown() || name.getText().toString().equals("Ana's village")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            name = game.findViewById(R.id.village_name);
        }
        return name.getText().toString();
    }

    /** The position of the list's item of the id (the key that the screen's clicks switch on). */
    private static int item(Fragment screen, int itemId) {
        ListAdapter items = screen.getView().<ListView>findViewById(R.id.listView).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) instanceof ListScreen.ListItem && ((ListScreen.ListItem) items.getItem(i)).itemId == itemId) {
                return i;
            }
        }
        throw new AssertionError("no item " + itemId);
    }
}

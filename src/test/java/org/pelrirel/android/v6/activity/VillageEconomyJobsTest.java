package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.view.build.TownHallEconomyView;

/** The village's economy: what a player does in the buildings' and the bottom bar's screens reaches the server. */
public class VillageEconomyJobsTest extends InTheVillage {

    /** The village of a player with two provinces, the capital (1) shown. */
    private static final String PROVINCES = GameSession.VILLAGE.replace("\"personal\":{}", "\"personal\":{\"provinces\":["
            + "{\"id\":1,\"number\":1,\"isCapital\":true},{\"id\":2,\"number\":2}]}").replace("{\"name\"", "{\"villageId\":1,\"name\"");

    @Override
    public void enterTheVillage() throws Exception {
        server = new GameServer();
        game = GameSession.enterVillage(server, PROVINCES);
    }

    @Test
    public void theHoldingsSwitchToTheSecondProvince() throws Exception {
        server.answer("301", PROVINCES.replace("Ana's village", "Second province").replace("\"villageId\":1", "\"villageId\":2"));
        ((ViewGroup) game.findViewById(R.id.rightSlidingDrawer)).getChildAt(0).performClick(); // the drawer's handle
        Fragment holdings = game.getSupportFragmentManager().findFragmentByTag("holdings_view_tag");
        GridView provinces = GameSession.row(holdings.getView().findViewById(R.id.listView), 0).findViewById(R.id.holdings_view);
        provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
        JsonObject load = GameSession.awaitOnLooper(server, "301");
        assertNotNull("the holding's call", load);
        assertEquals(2, load.getAsJsonObject("params").get("villageId").getAsInt());
        assertEquals(1, load.getAsJsonObject("params").get("context").getAsInt());
        TextView name = game.findViewById(R.id.village_name);
        for (int i = 0; i < 50 && !"Second province".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Second province", name.getText().toString());
    }

    @Test
    public void theEconomySetsAHoldingsTax() throws Exception {
        GameSession.openBarItem(game, server, 6, "4142", "{\"data\":{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,"
                + "\"currentHappiness\":80,\"maxHappiness\":100,\"currentTaxValue\":3,\"goldCoefficient\":12.5}]}}");
        server.answer("4393", "{\"data\":{\"holdings\":[{\"id\":1,\"type\":1,\"number\":1,"
                + "\"currentHappiness\":80,\"maxHappiness\":100,\"currentTaxValue\":5,\"goldCoefficient\":12.5}]}}");
        ((CustomSlider) game.findViewById(R.id.economy_slider)).setValue(4); // tax 5
        game.findViewById(R.id.economy_set_tax_btn).performClick();
        JsonObject tax = GameSession.awaitOnLooper(server, "4393");
        assertNotNull("the tax call", tax);
        JsonObject holding = tax.getAsJsonObject("params").getAsJsonArray("taxesHoldings").get(0).getAsJsonObject();
        assertEquals(1, holding.get("holdingId").getAsInt());
        assertEquals(5, holding.get("tax").getAsInt());
    }

    @Test
    public void theTownHallConstructsAFarm() throws Exception {
        Fragment townHall = GameSession.tapBuilding(game, server, 90, "4054", "{\"data\":{}}");
        server.answer("4045", "{\"data\":{\"hasRights\":true,\"availableResources\":{\"wood\":1500,\"iron\":800,\"stone\":900,\"gold\":300},"
                + "\"items\":[{\"typeId\":6,\"name\":\"Farm\",\"level\":1,\"upgradable\":true,\"isAvailable\":true,"
                + "\"wood\":100,\"iron\":50,\"stone\":80,\"gold\":0,\"buildTime\":\"00:05:00\",\"buildTimeSeconds\":300}]}}");
        server.answer("4798", "{\"data\":{\"availableResources\":{\"wood\":1400,\"iron\":750,\"stone\":820,\"gold\":300},\"items\":[]}}");
        GameSession.clickListItem(townHall, 0); // the economy's constructions
        JsonObject load = GameSession.awaitOnLooper(server, "4045");
        assertNotNull("the constructions' call", load);
        assertEquals(3, load.getAsJsonObject("params").get("buildingId").getAsInt());
        GameSession.row(GameSession.awaitScreen(game, TownHallEconomyView.class).getView().findViewById(R.id.items_container), 0).findViewById(R.id.constructButton).performClick();
        JsonObject build = GameSession.awaitOnLooper(server, "4798");
        assertNotNull("the construction call", build);
        assertEquals(3, build.getAsJsonObject("params").get("categoryId").getAsInt());
        assertEquals(6, build.getAsJsonObject("params").get("itemId").getAsInt());
    }
}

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
}

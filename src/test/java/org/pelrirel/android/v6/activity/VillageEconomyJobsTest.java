package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;

/** The village's economy: what a player does in the buildings' and the bottom bar's screens reaches the server. */
public class VillageEconomyJobsTest extends InTheVillage {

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

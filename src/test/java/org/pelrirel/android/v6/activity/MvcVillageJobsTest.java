package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/** The village that the mvc controllers open (with its 3D village), and the ended realm's screen. */
public class MvcVillageJobsTest extends InTheVillage {

    /** The mission's holding, as the server sends it: a province (type 2) with its buildings. */
    static final String PROVINCE = "{\"data\":{\"name\":\"Borisgrad\",\"villageId\":55,\"villageType\":2,"
            + "\"resources\":{\"wood\":700,\"gold\":90,\"population\":12},\"tabBar\":{},\"holdings\":{\"personal\":{}},"
            + "\"background\":\"bg_1\",\"buildings\":[{\"buildingTypeId\":9,\"x\":3,\"y\":5,\"level\":\"2\",\"stage\":\"1\","
            + "\"img\":\"square\",\"badgeX\":40,\"badgeY\":20}]}}";

    @Test
    public void aMissionsHoldingShowsItsVillageWhoseBuildingOpensItsScreen() throws Exception {
        VillageFragment village = GameSession.openMvcVillage(game, server, PROVINCE);
        assertNotNull("the mission's village", village);
        JsonObject load = server.await("301", 0).getAsJsonObject("params");
        assertEquals(55, load.get("villageId").getAsInt());
        assertEquals("Borisgrad", village.getView().<TextView>findViewById(R.id.village_name).getText().toString());
        // the 3D village runs in it; a building tapped there reaches the village through its listener
        assertTrue(village.getVillageView().getView() != null && village.getVillageView().village != null);
        server.answer("4064", "{\"data\":{}}");
        village.getVillageView().village.onBuildingTap(9);
        assertNotNull("the building's call", GameSession.awaitOnLooper(server, "4064"));
        assertShown(CommandCenterFragment.class, GameSession.awaitScreen(game, CommandCenterFragment.class));
    }
}

package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.pelrirel.android.v6.mvc.view.messages.system.ArmyArrivalView;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessageListFragment;
import org.pelrirel.android.v6.mvc.view.messages.system.SystemMessagesView;

/** Reading messages, as the player does it from the inbox: a system report, a private conversation. */
public class MessagesJobsTest extends InTheVillage {

    @Test
    public void aSystemReportOpensFromItsCategory() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 3, "4275", "{\"data\":{\"systemCount\":1}}");
        server.answer("4291", "{\"data\":{\"isLast\":true,\"items\":[{\"id\":3,\"type\":\"Armies\",\"time\":\"09:15\",\"isRead\":false}]}}");
        server.answer("4290", "{\"data\":{\"isLast\":true,\"items\":[{\"templateId\":450,\"messageId\":77,\"time\":\"09:15\","
                + "\"isRead\":false,\"data\":{\"locationName\":\"Oakford\",\"text\":\"Your army arrived\"}}]}}");
        server.answer("4483", "{\"data\":{\"holdingName\":\"Oakford\",\"holdingId\":5,\"holdingType\":1,\"army\":[],"
                + "\"resources\":{\"wood\":0,\"iron\":0,\"stone\":0,\"gold\":0}}}");
        GameSession.clickListItem(home, 1);
        assertNotNull("the system messages' call", GameSession.awaitOnLooper(server, "4291"));
        GameSession.clickListItem(GameSession.awaitScreen(game, SystemMessagesView.class), 0);
        JsonObject category = GameSession.awaitOnLooper(server, "4290");
        assertNotNull("the category's call", category);
        assertEquals(3, category.getAsJsonObject("params").get("id").getAsInt());
        Fragment list = GameSession.awaitScreen(game, SystemMessageListFragment.class);
        assertTrue("the report's row", shows(list.getView(), "Oakford"));
        GameSession.clickListItem(list, 0);
        JsonObject open = GameSession.awaitOnLooper(server, "4483");
        assertNotNull("the report's call", open);
        assertEquals(77, open.getAsJsonObject("params").get("messageId").getAsInt());
        assertTrue("the report", shows(GameSession.awaitScreen(game, ArmyArrivalView.class).getView(), "Army arrive: Oakford"));
    }

    /** Whether a text view of the view (or a row of its lists) shows text containing the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ListView && ((AdapterView<?>) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(GameSession.row(list, i), text)) {
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

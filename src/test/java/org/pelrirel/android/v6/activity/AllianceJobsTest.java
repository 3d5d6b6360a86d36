package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryView;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.DonateTab;

/** The alliance's jobs: a player in an alliance opens its home, and from there its members, treasury and invitations. */
public class AllianceJobsTest extends InTheVillage {

    /** The realm's village of a player in an alliance. */
    private static final String ALLIED_VILLAGE = GameSession.VILLAGE.replace("\"name\":\"Ana's village\",",
            "\"name\":\"Ana's village\",\"hasAlliance\":true,");

    /** The alliance home (method 4001): the player's own alliance, which she may invite to. */
    private static final String HOME = "{\"data\":{\"name\":\"Iron Guard\",\"allianceId\":3,\"isMyAlliance\":true,"
            + "\"hasElections\":false,\"hasHoldings\":false,\"canInvite\":true}}";

    @Before
    @Override
    public void enterTheVillage() throws Exception {
        server = new GameServer();
        game = GameSession.enterVillage(server, ALLIED_VILLAGE);
    }

    @Test
    public void theAllianceItemOpensTheAllianceHome() throws Exception {
        assertShown(AllianceHomeView.class, openHome());
    }

    @Test
    public void theMembersListShowsTheMembers() throws Exception {
        Fragment home = openHome();
        String flag = server.file("/flags/se.png", GameSession.png());
        server.answer("4016", "{\"data\":{\"allianceId\":3,\"allianceName\":\"Iron Guard\",\"isMyAlliance\":true,"
                + "\"membersCount\":1,\"maxMembers\":20,\"members\":[{\"id\":\"5\",\"name\":\"Borin\",\"positionId\":\"1\","
                + "\"countryFlag\":\"" + flag + "\","
                + "\"position\":\"Leader\",\"points\":120,\"militaryPoints\":30,\"isOnline\":true,\"rankLevel\":1,\"actions\":[]}]}}");
        GameSession.clickListItem(home, 0); // the members row (no elections)
        assertNotNull("the members call", GameSession.awaitOnLooper(server, "4016"));
        WeldaTecView members = GameSession.awaitScreen(game, WeldaTecView.class);
        assertNotNull("the members screen", members);
        ListView list = members.getView().findViewById(R.id.listView);
        TextView name = GameSession.row(list, 0).findViewById(R.id.player_name);
        assertEquals("Borin", name.getText().toString());
        ImageView image = ((URLImageView) GameSession.row(list, 0).findViewById(R.id.flag_icon)).imageView;
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) { // Picasso loads it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("the member's flag, loaded from the server", image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theTreasuryTakesADonation() throws Exception {
        Fragment home = openHome();
        server.answer("4027", "{\"data\":{\"userName\":\"ana\",\"donationPercentage\":\"2%\",\"donationLimit\":5000,"
                + "\"isUnderAttack\":false,\"availableResources\":{\"wood\":1500,\"iron\":800,\"stone\":900,\"gold\":300},"
                + "\"allianceResources\":{\"wood\":90000,\"iron\":40000,\"stone\":50000,\"gold\":12000}}}");
        server.answer("4719", "{\"data\":{\"userName\":\"ana\",\"donationPercentage\":\"3%\",\"donationLimit\":4600,"
                + "\"isUnderAttack\":false,\"availableResources\":{\"wood\":1100,\"iron\":800,\"stone\":900,\"gold\":300},"
                + "\"allianceResources\":{\"wood\":90400,\"iron\":40000,\"stone\":50000,\"gold\":12000}}}");
        GameSession.clickListItem(home, 4); // the treasury row
        assertNotNull("the treasury call", GameSession.awaitOnLooper(server, "4027"));
        AllianceTreasuryView treasury = GameSession.awaitScreen(game, AllianceTreasuryView.class);
        assertNotNull("the treasury", treasury);
        DonateTab donate = null;
        for (int i = 0; i < 100 && donate == null; i++) { // the tab host shows its tabs in its own fragments
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment tab : treasury.getChildFragmentManager().getFragments()) {
                donate = tab instanceof DonateTab && tab.getView() != null ? (DonateTab) tab : donate;
            }
            Thread.sleep(20);
        }
        assertNotNull("the donation tab", donate);
        ((CustomSlider) donate.getView().findViewById(R.id.alliance_donate_wood_slider)).setValue(400);
        donate.getView().findViewById(R.id.footer_single_button).performClick();
        JsonObject donation = GameSession.awaitOnLooper(server, "4719");
        assertNotNull("the donation call", donation);
        JsonObject resources = donation.getAsJsonObject("params").getAsJsonObject("resources");
        assertEquals(400, resources.get("wood").getAsLong());
        assertEquals(0, resources.get("gold").getAsLong());
    }

    @Test
    public void theInvitationGoesToTheFoundPlayer() throws Exception {
        openHome().getView().findViewById(R.id.alliance_invite_btn).performClick();
        AllianceInviteView invite = GameSession.awaitScreen(game, AllianceInviteView.class);
        assertNotNull("the invitation screen", invite);
        server.answer("4002", "{\"data\":{\"users\":[{\"id\":42,\"name\":\"Borin\",\"allianceName\":\"\",\"points\":120}]}}");
        server.answer("4003", "{\"data\":{\"success\":true}}");
        ((EditText) invite.getView().findViewById(R.id.alliance_invite_search_et)).setText("Bor");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search waits for the typing to stop
        JsonObject search = GameSession.awaitOnLooper(server, "4002");
        assertNotNull("the search call", search);
        assertEquals("Bor", search.getAsJsonObject("params").get("keyword").getAsString());
        ListView found = invite.getView().findViewById(R.id.alliance_invite_lv);
        for (int i = 0; i < 100 && (found.getAdapter() == null || found.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        found.performItemClick(GameSession.row(found, 0), 0, found.getAdapter().getItemId(0));
        JsonObject invitation = GameSession.awaitOnLooper(server, "4003");
        assertNotNull("the invitation call", invitation);
        assertEquals(42, invitation.getAsJsonObject("params").get("id").getAsInt());
    }

    /** Opens the bar's alliance item, the home's call answered; returns the screen that opens. */
    private Fragment openHome() throws Exception {
        return GameSession.openBarItem(game, server, 7, "4001", HOME);
    }
}

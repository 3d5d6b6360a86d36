/*
 * Drives the game's village end to end under Robolectric. Each test opens the mission's village
 * from a province answer with extra fields, registers the fake server's answer for the call that a
 * tap should send, then taps a bottom-bar item, village widget or list row. It waits on the main
 * looper for that call and checks the screen, dialog or toast that follows. The helpers share the
 * village field, so openVillage, or openTavern and openWheel through it, must run before any
 * helper that taps the village. Answers are always registered before the tap that triggers their
 * call.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.wheel.WheelOfFortuneFragment;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.SkuDetails;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.HorizontalScrollMenu;
import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.dialog.FlaAnimationDialog;
import org.pelrirel.android.v6.mvc.view.government.GovernmentFragment;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsFragment;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryChestView;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.rate.RateUsDialog;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/** HomeController's jobs on the village that the mvc controllers open (reached from a mission's holding). */
public class HomeJobsTest extends InTheVillage {

    /**
     * Set by openVillage and read by tap, tapBarItem, widget and several tests. It stays null
     * until openVillage runs, so every village helper needs that call first.
     */
    private VillageFragment village;

    /**
     * Two tests add SKU details to the billing helper, and buyUnpaid expects no owned purchases.
     * Resetting the helper's test state after each test keeps one test's store data out of the
     * next.
     */
    @After
    public void forgetTheStore() {
        IabHelper.testReset();
    }

    /** Opens the mission's holding, its village answered as the province with the fields added. */
    private void openVillage(String fields) throws InterruptedException {
        // The fields go in just before the province's "background" key, at each place it occurs,
        // so callers pass them with a trailing comma. For example "\"governmentId\":1," turns
        // "background" into "governmentId":1,"background". An empty string leaves the province as
        // it is.
        village = GameSession.openMvcVillage(game, server, MvcVillageJobsTest.PROVINCE.replace("\"background\"", fields + "\"background\""));
        assertNotNull("the mission's village", village);
    }

    /** Taps the village's view of the id, its screen's call answered with the answer; returns the screen that opens. */
    private Fragment tap(int id, String method, String answer) throws InterruptedException {
        // Registered before the tap, since the screen may send its call as soon as the tap is
        // handled on the looper.
        server.answer(method, answer);
        GameSession.tap(village.getView().findViewById(id));
        // Fails if the method's call never reaches the server. topScreen then returns whatever is
        // on top, and the caller checks its type.
        assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
        return GameSession.topScreen(game);
    }

    /** Taps the village's bottom-bar item of the tag, its screen's call answered with the answer. */
    private void tapBarItem(int tag, String method, String answer) throws InterruptedException {
        server.answer(method, answer);
        HorizontalScrollMenu menu = village.getView().findViewById(R.id.village_bottom_bar_menu);
        // The item must already show; a hidden item fails here with its own message instead of
        // later as a missing call.
        assertTrue("the bar item shows", menu.findMenuItem(tag).isShown());
        // The tap goes to the item's image child, not to the menu item itself.
        GameSession.tap(menu.findMenuItem(tag).findViewById(R.id.bottom_bar_menu_item_image));
        assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
    }

    /** Runs the main looper's clock in steps until the condition holds (or about five seconds pass); returns whether it holds. */
    private static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms looper time plus 20 ms real sleep, about five seconds
        // of each. The real sleep gives work on other threads time to post its results. The
        // condition is checked before each round, so one that already holds returns at once
        // without moving the clock.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the last round. Callers that ignore the result use it only as a
        // wait and assert afterwards.
        return condition.getAsBoolean();
    }

    /**
     * Five governments keyed "0" to "4", the current one 1 (Barbarism). Tests build other answers
     * by replacing the exact text "\"currentGovernment\":1", so that text must stay as written.
     */
    static final String GOVERNMENTS = "{\"data\":{\"canUse\":true,\"currentGovernment\":1,\"governments\":{"
            + "\"0\":{\"title\":\"Neutral\",\"slogan\":\"s0\",\"positive\":[\"p0\"],\"negative\":[\"n0\"]},"
            + "\"1\":{\"title\":\"Barbarism\",\"slogan\":\"s1\",\"positive\":[\"p1\"],\"negative\":[\"n1\"]},"
            + "\"2\":{\"title\":\"Feudalism\",\"slogan\":\"s2\",\"positive\":[\"p2\"],\"negative\":[\"n2\"]},"
            + "\"3\":{\"title\":\"Monarchy\",\"slogan\":\"s3\",\"positive\":[\"p3\"],\"negative\":[\"n3\"]},"
            + "\"4\":{\"title\":\"Imperialism\",\"slogan\":\"s4\",\"positive\":[\"p4\"],\"negative\":[\"n4\"]}}}}";

    @Test
    public void aGovernmentIsActivated() throws Exception {
        openVillage("\"governmentId\":1,");
        // Checked before the governments open, so the village must still be on top after this
        // first back.
        game.onBackPressed(); // the first back on the village only warns
        assertEquals("Press back again to leave the game.", GameSession.toast());
        // Bar item 30 opens the governments; its call is answered with GOVERNMENTS.
        tapBarItem(30, "4154", GOVERNMENTS);
        GovernmentsFragment governments = GameSession.awaitScreen(game, GovernmentsFragment.class);
        // currentGovernment 1 selects key "1", so the opening tab's title is Barbarism and its
        // texts are s1, p1 and n1.
        assertEquals("the current government's tab", "Barbarism", GameSession.text(governments, R.id.view_title));
        assertTrue("its slogan, positive and negative show", GameSession.shownTexts(governments.getView()).containsAll(java.util.List.of("s1", "p1", "n1")));
        // the player picks Feudalism's tab and activates it
        server.answer("4151", GOVERNMENTS.replace("\"currentGovernment\":1", "\"currentGovernment\":2"));
        // Child 2 of the tab bar, which the next assert shows is Feudalism's tab (key "2"). The
        // activation answer registered just above makes 2 the current government.
        GameSession.tap(governments.getView().<ViewGroup>findViewById(R.id.sys_tab_bar).getChildAt(2));
        // Runs the pending tab switch so the title can be read at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Feudalism", GameSession.text(governments, R.id.view_title));
        // The child manager can hold more than one GovernmentFragment; only the visible one's
        // footer button is tapped, so the activation is for the tab on screen.
        for (Fragment f : governments.getChildFragmentManager().getFragments()) {
            if (f instanceof GovernmentFragment && f.isVisible()) {
                GameSession.tap(f.getView().findViewById(R.id.footer).findViewById(R.id.footer_single_button));
            }
        }
        // The activation call carries gType 2, the key of the chosen government.
        assertEquals(2, GameSession.awaitOnLooper(server, "4151").getAsJsonObject("params").get("gType").getAsInt());
        // the activated government's tab shows it as the active one
        assertTrue("the government shows as active", until(() -> {
            for (Fragment f : governments.getChildFragmentManager().getFragments()) {
                if (f instanceof GovernmentFragment && f.isVisible() && f.getView().findViewById(R.id.footer).findViewById(R.id.tv_footer) != null
                        && ((TextView) f.getView().findViewById(R.id.footer).findViewById(R.id.tv_footer)).getText().toString().equals("Active")) {
                    return true;
                }
            }
            return false;
        }));
        // Each test ends by checking that no error dialog opened on the way.
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void helpOpensWithTheAnswersRows() throws Exception {
        openVillage("");
        // Bar item 11 opens help. Both ask flags are true, so the community manager row is
        // expected.
        tapBarItem(11, "4156", "{\"data\":{\"hasAskCM\":true,\"hasAskPlayer\":true,\"howToPlayUrl\":\"http://x\"}}");
        Fragment help = GameSession.topScreen(game);
        assertShown(app.help.screens.HelpHomeFragment.class, help);
        ListView rows = help.getView().findViewById(R.id.listView);
        StringBuilder texts = new StringBuilder();
        // Each row's text is followed by '|', so a failing assert prints every row. The trailing
        // '|' in the expected text makes it match a whole row rather than a prefix.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            texts.append(GameSession.row(rows, i).<TextView>findViewById(R.id.list_item_text).getText()).append('|');
        }
        assertTrue(texts.toString(), texts.toString().contains("Ask a community manager|"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * One openable chest, id 41, held 3 times. Tests derive the claimed state (count 2) and the
     * chained state (canOpen false) by replacing these exact texts.
     */
    static final String CHESTS = "{\"data\":{\"availableDiamonds\":10,\"chests\":[{\"id\":41,\"categoryId\":1,\"count\":3,"
            + "\"description\":\"Wood and stone\",\"canOpen\":true,\"resources\":{\"wood\":500,\"stone\":300}}]}}";

    @Test
    public void theInventoryItemOpensTheChestsOneOfWhichIsClaimed() throws Exception {
        openVillage("");
        // Bar item 6 opens the inventory tabs; the chest tab shows the answer's chest.
        tapBarItem(6, "4161", CHESTS);
        InventoryChestView chests = GameSession.tab(GameSession.awaitScreen(game, InventoryTabsFragment.class), InventoryChestView.class);
        assertEquals("the chests held", "3", GameSession.text(chests, R.id.chest_item_badge));
        // Tapping the chest's image opens its dialog with the answer's description.
        GameSession.tap(chests.getView().findViewById(R.id.chest_item_img));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the chest's contents", "Wood and stone", GameSession.text(
                GameSession.openDialog(game.getSupportFragmentManager()).getDialog().getWindow().getDecorView(), R.id.dialog_chest_description));
        // Both answers are registered before the claim: the claim's reply with a message, and the
        // reload that follows it with count 2.
        server.answer("4162", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"500 wood received\"}]}}");
        server.answer("4161", CHESTS.replace("\"count\":3", "\"count\":2"));
        GameSession.clickInDialog(game, "Claim chest"); // the chest's claim animation plays first
        // Waits for the claim animation dialog; the condition itself idles an extra 20 ms each
        // round besides until's own step.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return GameSession.openDialog(game.getSupportFragmentManager()) instanceof FlaAnimationDialog;
        });
        DialogFragment animation = GameSession.openDialog(game.getSupportFragmentManager());
        // Each round draws the animation's view onto an 8 by 8 bitmap, as a screen frame would,
        // then idles. It stops as soon as the dialog is no longer added, or after 1000 rounds.
        for (int i = 0; i < 1000 && animation.isAdded(); i++) {
            animation.getView().draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))); // a frame, as the screen draws it
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The claim carries the chest's id 41 from CHESTS.
        assertEquals(41, GameSession.awaitOnLooper(server, "4162").getAsJsonObject("params").get("chestId").getAsInt());
        assertNotNull("the chests reload", GameSession.awaitOnLooper(server, "4161"));
        // The badge can be hidden while the grid reloads. GameSession.shown gives null then, so
        // the check waits for it to show again with the reloaded count of 2.
        assertTrue("one chest less", until(() -> { // the reloaded grid's badge, once it shows again
            View badge = GameSession.shown(chests.getView(), R.id.chest_item_badge);
            return badge != null && "2".equals(((TextView) badge).getText().toString());
        }));
        // The toast reads the claim answer's message text.
        assertEquals("500 wood received", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aChainedChestCannotBeClaimed() throws Exception {
        openVillage("");
        // With canOpen false the chest shows chains, and its dialog's control checked below is
        // disabled.
        tapBarItem(6, "4161", CHESTS.replace("\"canOpen\":true", "\"canOpen\":false"));
        View chests = GameSession.tab(GameSession.awaitScreen(game, InventoryTabsFragment.class), InventoryChestView.class).getView();
        assertEquals("its chains", View.VISIBLE, chests.findViewById(R.id.chest_item_chains).getVisibility());
        GameSession.tap(chests.findViewById(R.id.chest_item_img));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no claim", GameSession.openDialog(game.getSupportFragmentManager()).getDialog().findViewById(1).isEnabled());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void changeRealmOpensTheRealmChooser() throws Exception {
        openVillage("\"hasChangeRealm\":true,");
        // Bar item 9 lists the player's realms; GameSession.realm builds the entries for realms 7
        // and 8.
        tapBarItem(9, "4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server) + "," + GameSession.realm(8, server) + "]}}");
        Fragment chooser = GameSession.topScreen(game);
        assertShown(org.pelrirel.android.v6.mvc.view.zendazo.ZendaZoView.class, chooser);
        ListView realms = chooser.getView().findViewById(R.id.choose_realm_listview);
        assertEquals("the answer's two realms", 2, realms.getAdapter().getCount());
        // The second row is realm 8, whose name reads R8.
        assertEquals("R8", GameSession.row(realms, 1).<TextView>findViewById(R.id.player_realm_name).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aRealmChosenOpensItsVillage() throws Exception {
        openVillage("\"hasChangeRealm\":true,");
        // Each realm gets this view configuration with every listed view set to 1.
        String views = "\"viewConfig\":{\"village\":1,\"people_faces\":1,\"developments\":1,\"global_map\":1,\"units\":1,\"quest\":1,"
                + "\"tutorial\":1,\"animation_view\":1}";
        tapBarItem(9, "4352", "{\"data\":{\"playerRealms\":[" + GameSession.realm(7, server, views) + "," + GameSession.realm(8, server, views) + "]}}");
        Fragment chooser = GameSession.topScreen(game);
        // Both village loads are answered with the province renamed to Eastmarch, so the village
        // shown after the switch can be told from the first one.
        server.answer("105", MvcVillageJobsTest.PROVINCE.replace("Borisgrad", "Eastmarch"));
        server.answer("301", MvcVillageJobsTest.PROVINCE.replace("Borisgrad", "Eastmarch")); // the village shown again reloads: now the realm's
        // Waits until both realm rows are listed before tapping the second.
        until(() -> chooser.getView().<ListView>findViewById(R.id.choose_realm_listview).getAdapter().getCount() > 1);
        // The login control of row 1 chooses realm 8.
        GameSession.tap(GameSession.row(chooser.getView().findViewById(R.id.choose_realm_listview), 1).findViewById(R.id.player_realm_login));
        // The village request must carry realmId 8, the chosen realm.
        assertNotNull("the chosen realm's village is asked for", call("105", "realmId", 8));
        // the chosen realm's village shows
        assertTrue("the realm's village", until(() -> {
            // Any VillageView whose name is on screen and reads Eastmarch counts; the first one
            // found ends the wait.
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                if (f instanceof org.pelrirel.android.v6.mvc.view.village.VillageView && f.getView() != null
                        && GameSession.onScreen(f.getView().findViewById(R.id.village_name))
                        && f.getView().<TextView>findViewById(R.id.village_name).getText().toString().equals("Eastmarch")) {
                    return true;
                }
            }
            return false;
        }));
        // The chooser either has no view left or is no longer on screen.
        assertTrue("no realm chooser over the village", chooser.getView() == null || !GameSession.onScreen(chooser.getView()));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Sixteen wood sectors, current sector 1, two spins left, 30 diamonds and a respin cost of 5.
     * Tests replace the exact run "current, spinLeft, spinPoints" and the diamondsLeft text, so
     * their order and values must stay as written.
     */
    static final String WHEEL = "{\"data\":{\"wheel\":{" + sectors() + "},\"current\":1,\"spinLeft\":2,\"spinPoints\":3,\"spinPointsPerDay\":10,\"canSpin\":true,\"diamondsLeft\":30,\"respinCost\":5,"
            + "\"timeLeft\":3600,\"chests\":{\"1\":{\"hours\":1,\"bonusId\":1,\"categoryId\":1}}}}";

    /**
     * Builds sectors "1" to "16" with a comma before all but the first. Sector i gives i×100 wood,
     * described as "i×100 wood"; for example sector 12 gives 1200 wood, the respin's prize below.
     */
    private static String sectors() {
        StringBuilder wheel = new StringBuilder();
        for (int i = 1; i <= 16; i++) {
            wheel.append(i > 1 ? "," : "").append("\"").append(i).append("\":{\"type\":\"resources\",\"reward\":\"wood\",\"amount\":")
                    .append(i * 100).append(",\"description\":\"").append(i * 100).append(" wood\"}");
        }
        return wheel.toString();
    }

    /**
     * One economic quest, one finished military quest, one claimable prize with id 1, and weekly
     * points 10 of 100. The claim test replaces canClaim and the text "\"points\":10,\"pointsGoal"
     * to make the points 20.
     */
    static final String DAILY = "{\"data\":{\"economic\":[{\"text\":\"Build a farm\",\"progressPercent\":50}],"
            + "\"military\":[{\"text\":\"Train 10 spearmen\",\"isFinished\":true,\"progressPercent\":100}],"
            + "\"progress\":[{\"id\":1,\"amount\":100,\"points\":10,\"rewardType\":\"wood\",\"canClaim\":true}],"
            + "\"weeklyProgress\":{\"points\":10,\"pointsGoal\":100,\"reward\":{\"categoryId\":1,\"hours\":1},\"currentReward\":{\"categoryId\":1,\"hours\":1}}}}";

    /** Opens the tavern from its village widget; returns the tavern's hub. */
    private Fragment openTavern() throws InterruptedException {
        // The tavern widget shows only with this flag.
        openVillage("\"tavern\":{\"show\":true},");
        // The hub's answer turns on the wheel, daily quest and video rows that the tavern tests
        // click.
        return tap(R.id.village_widget_tavern, "4572", "{\"data\":{\"wheelOfFortune\":{\"show\":true,\"hasNotification\":true,\"spinLeft\":2},"
                + "\"dailyQuest\":{\"show\":true,\"hasNotification\":true},\"fyber\":{\"canView\":true,\"videoAmount\":3}}}");
    }

    /**
     * Opens the tavern's wheel of fortune (4392), whose free spin starts as it opens: the spin's answer (4653) is there
     * first. From then on the display's frames come only as the test runs the clock (the choreographer paused), so that
     * no wait of the looper turns with the wheel's endless waiting turn for ever. Returns the wheel once it shows.
     */
    private WheelOfFortuneFragment openWheel(String spin) throws InterruptedException {
        Fragment tavern = openTavern();
        // Both answers are in place before the wheel's row is clicked.
        server.answer("4392", WHEEL);
        server.answer("4653", spin);
        // The hub lists more than two rows only after its answer is applied, so the clicked row
        // exists.
        until(() -> tavern.getView().<ListView>findViewById(R.id.listView).getAdapter().getCount() > 2);
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        GameSession.clickListItem(tavern, GameSession.listItem(tavern, 3));
        assertNotNull(GameSession.awaitOnLooper(server, "4392"));
        WheelOfFortuneFragment wheel = GameSession.awaitScreen(game, WheelOfFortuneFragment.class);
        // Both the wheel fragment's wheel view and its presence on screen are awaited before the
        // idle below.
        assertTrue("the wheel shows", until(() -> wheel.wheel != null && GameSession.onScreen(wheel.wheel)));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the display's next frames lay the screen out
        return wheel;
    }

    /** A free spin's answer: 300 wood, with the diamonds left. */
    private static String spin(int diamondsLeft) {
        // Wins sector 3, which in WHEEL is 3×100 = 300 wood, matching the reward amount. The
        // caller chooses the diamonds left, so a respin can be affordable (30) or short (3).
        return "{\"data\":{\"reward\":{\"type\":\"resources\",\"reward\":\"wood\",\"amount\":300},\"win\":3,"
                + "\"spinPoints\":4,\"canRespin\":true,\"diamondsLeft\":" + diamondsLeft + "}}";
    }

    @Test
    public void theTavernOpensTheWheelOfFortune() throws Exception {
        // With 30 diamonds left the respin at 5 is affordable.
        WheelOfFortuneFragment wheel = openWheel(spin(30));
        assertEquals("the answer's diamonds", "30", GameSession.text(wheel, R.id.tv_wheel_diamonds));

        // its free spin stops on the prize that the server drew, 300 wood; the player spins again for 5 diamonds
        Fragment claim = SessionVillageJobsTest.claimScreen(wheel);
        // The claim screen shows the free spin's 300 and the respin cost of 5 from WHEEL.
        assertNotNull("the spin's prize", claim);
        assertEquals("300", GameSession.text(claim, R.id.wheel_claim_amount));
        assertEquals("5", GameSession.text(claim, R.id.tv_wheel_respin_cost));
        assertEquals("or", GameSession.text(claim, R.id.wheel_tv_or)); // between Claim and Respin
        // The respin wins sector 12, 1200 wood, leaving 30 − 5 = 25 diamonds.
        server.answer("4652", "{\"data\":{\"reward\":{\"type\":\"resources\",\"reward\":\"wood\",\"amount\":1200},\"win\":12,"
                + "\"spinPoints\":4,\"diamondsLeft\":25}}");
        // a reload of the wheel from now on finds it as the respin leaves it
        server.answer("4392", WHEEL.replace("\"current\":1,\"spinLeft\":2,\"spinPoints\":3", "\"current\":12,\"spinLeft\":1,\"spinPoints\":4")
                .replace("\"diamondsLeft\":30", "\"diamondsLeft\":25,\"canClaim\":true"));
        // Taps respin; the registered answer arrives as the 4652 call that is awaited next.
        GameSession.tap(claim.getView().findViewById(R.id.wheel_button_respin));
        assertNotNull("the respin", GameSession.awaitOnLooper(server, "4652"));
        // The claim screen is fetched again after the respin.
        claim = SessionVillageJobsTest.claimScreen(wheel);
        // The selector's reward, rotation, sectorCount and centerTextRef are read directly in the
        // asserts below.
        RotaryWheelSelector selector = wheel.wheel.wheel;
        // Sixteen sectors take 360 / 16 = 22.5 degrees each. The wheel rests with sector `reward`
        // under the pointer when its rotation modulo 360 is 360 − 22.5×reward; for reward 12 that
        // is 360 − 270 = 90 degrees, with a tolerance of 0.01.
        assertEquals("the prize under the pointer", 360 - 22.5f * selector.reward, selector.getRotation() % 360, 0.01f);
        // The amount is grouped with a space ("1 200"), while the description keeps the answer's
        // own "1200 wood".
        assertEquals("1 200", GameSession.text(claim, R.id.wheel_claim_amount));
        assertEquals("1200 wood", GameSession.text(claim, R.id.wheel_claim_reward_description));
        assertEquals("25", GameSession.text(wheel, R.id.tv_wheel_diamonds));

        // the prize is claimed: the wheel shows the answer's spin left and spin points
        server.answer("4655", WHEEL.replace("\"current\":1,\"spinLeft\":2,\"spinPoints\":3", "\"current\":12,\"spinLeft\":1,\"spinPoints\":4")
                .replace("\"diamondsLeft\":30", "\"diamondsLeft\":25"));
        // The claim is answered by the wheel's state after the respin, spin left 1. The claim
        // screen must then be gone from the wheel's child manager.
        assertNotNull("the claim", SessionVillageJobsTest.claim(claim, server));
        assertNull("the claim screen is gone", wheel.getChildFragmentManager().findFragmentByTag("CLAIM_SCREEN"));
        // The wheel's center text shows the answer's spin left, 1.
        assertEquals("1", ((TextView) GameSession.assertShows(selector.centerTextRef.get())).getText().toString());
        assertEquals("the sector under the pointer reads the prize", "1 200", SessionVillageJobsTest.prizeUnderThePointer(wheel.wheel));
        // Every sector and its amount label must be fully opaque: the product of their alphas is
        // exactly 1.
        for (int i = 0; i < selector.sectorCount; i++) { // the first prize's sector and its neighbours came back at the respin
            View sector = selector.getChildAt(i);
            assertEquals("sector " + i + " and its amount show", 1f, sector.getAlpha() * sector.findViewById(R.id.tv_wheel_prize_amount).getAlpha(), 0f);
        }
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aRespinShortOfDiamondsOffersDiamonds() throws Exception {
        // the free spin leaves 3 diamonds, short of the respin's 5: the dialog says so and no respin goes out
        Fragment claim = SessionVillageJobsTest.claimScreen(openWheel(spin(3)));
        // Three diamonds are short of the respin's 5, so the tap opens the diamonds dialog instead
        // of sending a respin.
        GameSession.tap(claim.getView().findViewById(R.id.wheel_button_respin));
        DialogFragment dialog = dialog(premium.NotEnoughDiamondsDialog.class);
        assertNotNull("the diamonds' dialog", dialog);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the display's next frames lay the dialog out
        // Cost 5 is WHEEL's respinCost; 3 is the spin answer's diamondsLeft.
        assertEquals("5", GameSession.text(dialog.getDialog().getWindow().getDecorView(), R.id.tv_cost));
        assertEquals("3", GameSession.text(dialog.getDialog().getWindow().getDecorView(), R.id.tv_diamonds));
        // Waits up to 200 ms for a respin call and expects none.
        assertNull("no respin", server.await("4652", 200));

        // its buy button opens the diamond shop
        server.answer("4312", "{\"data\":{\"paymentProvider\":4,\"packages\":[{\"id\":\"diamonds_100\",\"diamonds\":100,"
                + "\"price\":\"99\",\"displayPrice\":\"0.99\",\"categoryId\":1,\"intention\":\"pack100\",\"intentionId\":\"i100\"}]}}");
        // The shop's answer is registered above, before Buy is clicked.
        GameSession.clickInDialog(game, "Buy");
        // Scans every request the server has taken for one with method 4312.
        assertTrue("the shop's call", until(() -> server.requests().stream().anyMatch(call -> "4312".equals(call.get("method").getAsString()))));
        // The shop counts as open once a PremiumBuyDiamondsView has a view among the activity's
        // fragments.
        assertTrue("the diamond shop opens", until(() -> game.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof app.premium2.PremiumBuyDiamondsView && f.getView() != null)));
        GameSession.assertNoErrorDialog(game);
    }

    /** Whether a view of the id under the view shows the text. */
    private static boolean shows(View view, int id, String text) {
        // Depth-first: a view matches when its id and text both match. Its children are searched
        // only while no match has been found, and the loop's instanceof check keeps leaf views
        // from being cast.
        boolean shows = view.getId() == id && view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && !shows; i++) {
            shows = shows(((ViewGroup) view).getChildAt(i), id, text);
        }
        return shows;
    }

    @Test
    public void theTavernOpensTheDailyQuests() throws Exception {
        Fragment tavern = openTavern();
        server.answer("4136", DAILY);
        // Waits for more than two hub rows so that the daily quests row exists.
        until(() -> tavern.getView().<ListView>findViewById(R.id.listView).getAdapter().getCount() > 2);
        GameSession.clickListItem(tavern, GameSession.listItem(tavern, 2));
        assertNotNull(GameSession.awaitOnLooper(server, "4136"));
        Fragment daily = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment.class);
        // The footer shows the weekly points, 10 in DAILY.
        assertEquals("10", GameSession.text(daily, R.id.footer_daily_quests_tv_points));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aDailyQuestsPrizeIsClaimed() throws Exception {
        Fragment tavern = openTavern();
        server.answer("4136", DAILY);
        until(() -> tavern.getView().<ListView>findViewById(R.id.listView).getAdapter().getCount() > 2);
        GameSession.clickListItem(tavern, GameSession.listItem(tavern, 2));
        Fragment daily = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment.class);
        // Child 2 of the tab bar opens the prizes tab found below.
        GameSession.tap(daily.getView().<ViewGroup>findViewById(R.id.sys_tab_bar).getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        // Registered before the claim tap: the prize becomes claimed and the weekly points go from
        // 10 to 20.
        server.answer("4139", DAILY.replace("\"canClaim\":true", "\"isClaimed\":true").replace("\"points\":10,\"pointsGoal", "\"points\":20,\"pointsGoal"));
        until(() -> prizesTab(daily) != null);
        Fragment prizes = prizesTab(daily);
        // The message lists the child fragments and the server's requests, to explain a missing
        // tab.
        assertNotNull("the prizes tab; " + daily.getChildFragmentManager().getFragments() + server.requests(), prizes);
        GameSession.tap(prizes.getView().findViewById(R.id.item_daily_quests_prizes_btn_claim));
        // The claim carries the prize's id 1 from DAILY.
        assertEquals(1, GameSession.awaitOnLooper(server, "4139").getAsJsonObject("params").get("prizeId").getAsInt());
        // the claimed row shows its claimed icon and the footer the answer's points
        Fragment tab = prizes;
        // Both waits poll, since the claim answer is applied later.
        assertTrue("the answer's points", until(() -> GameSession.text(tab, R.id.footer_daily_quests_tv_points).equals("20")));
        assertTrue("the claimed mark", until(() -> GameSession.onScreen(tab.getView().findViewById(R.id.item_daily_quests_prizes_iv_claimed))));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Scans every child fragment and keeps the last DailyQuestsPrizesTabView; it returns null when
     * there is none.
     */
    private static Fragment prizesTab(Fragment daily) {
        Fragment prizes = null;
        for (Fragment f : daily.getChildFragmentManager().getFragments()) {
            prizes = f instanceof org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsPrizesTabView ? f : prizes;
        }
        return prizes;
    }

    /** Taps the first widget of the village's widget panel of the id, its screen's call answered with the answer. */
    private Fragment tapWidget(int panel, String method, String answer) throws InterruptedException {
        server.answer(method, answer);
        // Unlike tap, the target is the panel's first image widget found by widget().
        GameSession.tap(widget(panel));
        assertNotNull("the screen's call", GameSession.awaitOnLooper(server, method));
        return GameSession.topScreen(game);
    }

    /** The first widget of the village's widget panel of the id. */
    private View widget(int panel) {
        // Descends through each level's first child until it reaches a URLImageView. It throws if
        // a level before that is not a ViewGroup, or if the first-child chain ends first.
        View widget = village.getView().findViewById(panel);
        while (!(widget instanceof org.pelrirel.android.v6.custom.image.URLImageView)) {
            widget = ((ViewGroup) widget).getChildAt(0);
        }
        return widget;
    }

    /**
     * The %d sets the holiday event's type; tests pass 1 for the Halloween screen and 2 for the
     * winter screen. The right panel always holds the tower widget.
     */
    static final String WIDGETS = "\"widgets\":{\"bottomLeft\":{\"config\":{\"switchSeconds\":10},\"specialHolidayEvent\":{\"type\":%d,\"typeName\":\"event\",\"timeLeft\":3600,\"image\":\"h\"}},"
            + "\"bottomRight\":{\"config\":{\"switchSeconds\":10},\"evlavia\":{\"type\":1,\"timeStatus\":1,\"bossName\":\"Tower\",\"timeLeft\":3600,\"image\":\"t\"}}},";

    /**
     * Two rewards with empty items: first place only, and everyone. Only the first has
     * "\"toRank\":1,\"items\":[]", which the ranking test replaces to give it two items.
     */
    static final String EVENT = "{\"data\":{\"timerInfo\":{\"timeLeft\":3600,\"text\":\"Ends in\"},\"participants\":120,\"jollyInfo\":{\"killed\":3,\"nextSpawnIn\":600},"
            + "\"goal\":\"Collect candies\",\"description\":[\"Rule one\"],\"rewards\":[{\"type\":1,\"text\":\"Top 1\",\"fromRank\":1,\"toRank\":1,\"items\":[]},{\"type\":3,\"text\":\"All\",\"items\":[]}]}}";

    @Test
    public void theHalloweenWidgetOpensTheEvent() throws Exception {
        openVillage(String.format(WIDGETS, 1));
        // The left panel's first widget is the holiday event; its call is answered with EVENT.
        Fragment event = tapWidget(R.id.widgets_left, "4394", EVENT);
        assertShown(org.pelrirel.android.v6.mvc.view.specialevent.HalloweenEventView.class, event);
        assertTrue("the answer's goal and rule", shows(event.getView(), R.id.special_event_rule, "Collect candies")
                && shows(event.getView(), R.id.special_event_rule, "Rule one"));
        // The destroyed camps show jollyInfo's killed count, 3.
        assertTrue("the destroyed camps", shows(event.getView(), R.id.destroyed_jolly_camps, "3"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theHalloweenEventsRankRewardShowsAllItsItems() throws Exception {
        openVillage(String.format(WIDGETS, 1));
        Fragment event = tapWidget(R.id.widgets_left, "4394", EVENT.replace("\"toRank\":1,\"items\":[]",
                "\"toRank\":1,\"items\":[{\"type\":2,\"amount\":\"500\"},{\"type\":5,\"amount\":\"3\"}]"));
        ListView rows = GameSession.tab(event, org.pelrirel.android.v6.mvc.view.specialevent.HalloweenRankingTab.class).getView().findViewById(R.id.listView);
        // Row positions count the list's header views, so the offset skips past them.
        ViewGroup items = GameSession.row(rows, rows.getHeaderViewsCount() + 1).findViewById(R.id.reward_items_layout); // the first place's row
        assertEquals(2, items.getChildCount());
        // The first item's amount is the "500" given in the answer.
        assertEquals("500", GameSession.text(items.getChildAt(0), R.id.reward_amount));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theWinterWidgetOpensTheEvent() throws Exception {
        openVillage(String.format(WIDGETS, 2));
        Fragment event = tapWidget(R.id.widgets_left, "4394", EVENT);
        assertShown(org.pelrirel.android.v6.mvc.view.specialevent.WinterEventFragment.class, event);
        assertEquals("Winter event", GameSession.text(event, R.id.view_title));
        assertTrue("the answer's goal", shows(event.getView(), R.id.special_event_rule, "Collect candies"));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * Points 1000 of an initial 5000. The description's first entry is the rules title; the second
     * holds two rules split by '*', which the rules dialog shows as separate rows.
     */
    static final String TOWER = "{\"data\":{\"type\":1,\"timeStatus\":1,\"bossName\":\"Tower\",\"points\":1000,\"initialPoints\":5000,"
            + "\"description\":[\"Tower rules\",\"Strike the tower*Share its points\"],\"timeLeft\":3600,\"rewards\":{\"user\":[{\"type\":1,\"text\":\"t\",\"fromRank\":1,\"toRank\":3,\"items\":[]}],"
            + "\"alliance\":[{\"type\":1,\"fromRank\":1,\"toRank\":1,\"items\":[]}]},\"usersRanking\":{\"result\":[]},\"alliancesRanking\":{\"result\":[]}}}";

    @Test
    public void theTowerWidgetOpensTheEvent() throws Exception {
        openVillage(String.format(WIDGETS, 1));
        // The right panel's widget opens the tower.
        Fragment tower = tapWidget(R.id.widgets_right, "2950", TOWER);
        assertShown(org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaFragment.class, tower);
        assertEquals("Tower", GameSession.text(tower, R.id.view_title));
        // Shows remaining over initial points, each grouped with a space.
        assertEquals("1 000 / 5 000", GameSession.text(tower, R.id.world_boss_info_points));
        // the header's countdown shows the answer's hour left from its first tick, a second on
        until(() -> ((TextView) tower.getView().findViewById(R.id.world_boss_timer)).length() > 0);
        // From 3600 seconds left, the first tick a second later shows 00:59:59; the pattern also
        // allows a few more seconds to pass.
        assertTrue("the time left", GameSession.text(tower, R.id.world_boss_timer).matches("00:59:5\\d"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTowerInfoButtonShowsItsRules() throws Exception {
        openVillage(String.format(WIDGETS, 1));
        Fragment tower = tapWidget(R.id.widgets_right, "2950", TOWER);
        GameSession.tap(tower.getView().findViewById(R.id.world_boss_info_button));
        // Waits until the open dialog is the rules dialog, or gives null.
        DialogFragment rules = dialog(org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaRulesDialog.class);
        assertNotNull("the rules dialog", rules);
        View view = rules.getDialog().findViewById(R.id.world_boss_rules_layout);
        assertEquals("the answer's title", "Tower rules", GameSession.text(view, R.id.world_boss_rules_title));
        // The '*' in the second description entry yields the two rule rows.
        assertTrue("a row per rule", GameSession.shownTexts(view).containsAll(java.util.Arrays.asList("Strike the tower", "Share its points")));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTowerRankingsShowTheirRows() throws Exception {
        openVillage(String.format(WIDGETS, 1));
        Fragment tower = tapWidget(R.id.widgets_right, "2950", TOWER);
        // the players' tab asks for its ranking (tab 2, first page)
        server.answer("2950", TOWER.replace("\"usersRanking\":{\"result\":[]}", "\"userRankInfo\":{\"rank\":2,\"userId\":8,\"points\":1200,\"totalHits\":4},"
                + "\"usersRanking\":{\"page\":1,\"totalPages\":1,\"result\":[{\"userId\":5,\"userName\":\"Alaric\",\"points\":2500,\"rank\":1},"
                + "{\"userId\":8,\"userName\":\"Brenna\",\"points\":1200,\"rank\":2}]}"));
        // The tab is found by its label from the app's strings, not by position.
        GameSession.tap(GameSession.labelled(tower.getView(), game.getString(R.string.world_boss_players_tab)));
        JsonObject ranking = GameSession.awaitOnLooper(server, "2950", 2);
        assertNotNull("the ranking's call", ranking);
        assertEquals(2, ranking.getAsJsonObject("params").get("tab").getAsInt());
        ListView rows = GameSession.tab(tower, org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaRankingFragment.class)
                .getView().findViewById(R.id.world_boss_rankings_list);
        assertEquals("Alaric", GameSession.text(GameSession.row(rows, 0), R.id.ranking_name));
        // The percentage matches the points over initialPoints: 2500 of 5000 is 50.00%, and the
        // alliance's 3000 of 5000 below is 60.00%.
        assertEquals("2 500 - 50.00%", GameSession.text(GameSession.row(rows, 0), R.id.ranking_points));
        assertEquals("Brenna", GameSession.text(GameSession.row(rows, 1), R.id.ranking_name));
        // The header rank comes from userRankInfo's rank, 2.
        assertEquals("the player's own rank", "2", GameSession.text(tower, R.id.upper_header_rank));
        // the alliances' tab (tab 3)
        server.answer("2950", TOWER.replace("\"alliancesRanking\":{\"result\":[]}", "\"alliancesRanking\":{\"page\":1,\"totalPages\":1,"
                + "\"result\":[{\"allianceId\":3,\"allianceName\":\"Iron Oath\",\"points\":3000,\"rank\":1}]}"));
        GameSession.tap(GameSession.labelled(tower.getView(), game.getString(R.string.world_boss_alliance_tab)));
        // The alliances' request carries tab 3.
        assertEquals(3, GameSession.awaitOnLooper(server, "2950", 3).getAsJsonObject("params").get("tab").getAsInt());
        rows = GameSession.tab(tower, org.pelrirel.android.v6.mvc.view.evlavia.EvlaViaRankingView.class).getView().findViewById(R.id.world_boss_rankings_list);
        assertEquals("Iron Oath", GameSession.text(GameSession.row(rows, 0), R.id.ranking_name));
        assertEquals("3 000 - 60.00%", GameSession.text(GameSession.row(rows, 0), R.id.ranking_points));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * 500 diamonds against a regular 250, a description, and resources whose values 25 and 7 are
     * read from the dialog's archers and premium flags below.
     */
    static final String OFFER = "{\"data\":{\"id\":\"offer_500\",\"diamonds\":500,\"diamondsRegular\":250,\"infoPrefix\":\"Twice the diamonds today\","
            + "\"timeLeft\":3600,\"intention\":\"limited500\",\"intentionId\":\"i500\",\"paymentProvider\":4,"
            + "\"resources\":{\"wood\":1000,\"iron\":800,\"stone\":600,\"gold\":200,\"S1\":25,\"KS\":5,\"CT\":3,\"premium\":7}}}";

    /** The village's left widget panel holding the one widget of the key. */
    private static String leftWidget(String key, String widget) {
        // Puts the single widget under the key in the left panel and leaves the right panel empty.
        // The trailing comma lets openVillage place it before "background".
        return "\"widgets\":{\"bottomLeft\":{\"config\":{\"switchSeconds\":10},\"" + key + "\":" + widget + "},"
                + "\"bottomRight\":{\"config\":{\"switchSeconds\":10}}},";
    }

    @Test
    public void theOfferWidgetsShowAndTheirTapOpensNothing() throws Exception {
        // with a time left and without, in each panel: a special offer and an offer, a diamond sink and a promotion
        openVillage("\"widgets\":{\"bottomLeft\":{\"config\":{\"switchSeconds\":10},\"customSpecialOffer\":{\"image\":\"a\",\"timeLeft\":3600},"
                + "\"customOffer\":{\"image\":\"b\"}},\"bottomRight\":{\"config\":{\"switchSeconds\":10},"
                + "\"diamondSinkPromo\":{\"image\":\"c\",\"timeLeft\":7200},\"lorroVioPromo\":{\"image\":\"d\"}}},");
        // The first turn sees each panel's first widget, both with a time left (3600 and 7200).
        // After 11 seconds, past switchSeconds 10, the second turn sees the widgets without one,
        // so the timer must show only when turn is 0.
        for (int turn = 0; turn < 2; turn++) {
            for (int[] panel : new int[][] {{R.id.widget_left_1, R.id.widget_left_2}, {R.id.widget_right_1, R.id.widget_right_2}}) {
                // Each panel has two slots; whichever one is shown is checked.
                View widget = village.getView().findViewById(panel[0]).isShown() ? village.getView().findViewById(panel[0])
                        : village.getView().findViewById(panel[1]);
                assertTrue("the widget shows", widget.isShown());
                assertEquals("its time left shows", turn == 0, widget.findViewById(R.id.village_widget_timer).isShown());
                GameSession.tap(widget);
                // A tap on an offer widget must leave the village on top.
                assertSame("its tap opens nothing", village, GameSession.topScreen(game));
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11)); // the panels turn to their next widget
        }
        GameSession.assertNoErrorDialog(game);
    }

    /** Runs the main looper until the open dialog is of the class; returns it, or null. */
    private androidx.fragment.app.DialogFragment dialog(Class<?> type) throws InterruptedException {
        // Waits up to until's limit. If a different dialog is open at the end, the class check
        // returns null.
        until(() -> type.isInstance(GameSession.openDialog(game.getSupportFragmentManager())));
        androidx.fragment.app.DialogFragment dialog = GameSession.openDialog(game.getSupportFragmentManager());
        return type.isInstance(dialog) ? dialog : null;
    }

    /** Taps the dialog's buy button; asserts that the store's refusal shows and that nothing is bought. */
    private void buyUnpaid(androidx.fragment.app.DialogFragment offer, int buy, String method) throws InterruptedException {
        // The purchase intention call is answered with success, so the next step happens in the
        // store.
        server.answer(method, "{\"data\":{\"success\":true}}");
        GameSession.tap(offer.getDialog().findViewById(buy));
        assertNotNull("the purchase intention", GameSession.awaitOnLooper(server, method));
        // The store's refusal replaces the offer as the open dialog; its message is read from the
        // msg_txt argument.
        assertTrue("the store's refusal shows", until(() -> GameSession.openDialog(game.getSupportFragmentManager()) != offer));
        assertEquals("Billing service unavailable", GameSession.openDialog(game.getSupportFragmentManager()).getArguments().getString("msg_txt"));
        // No verification call within 200 ms, and the billing helper records no owned purchases.
        assertNull("no purchase verification", server.await("1125", 200));
        assertEquals(0, IabHelper.ownedPurchases().size());
        // Closes the refusal so later checks do not see it as the open dialog.
        GameSession.clickInDialog(game, R.id.close_ib); // the player closes the refusal
    }

    @Test
    public void thePromotionWidgetShowsItsOfferWhichTheStoreDoesNotSell() throws Exception {
        // The SKU details give the store price for offer_500, the id in OFFER, which the dialog
        // shows as 4.99 EUR.
        IabHelper.testAddSkuDetails(new SkuDetails("{\"productId\":\"offer_500\",\"price\":\"4.99 EUR\",\"title\":\"500 diamonds\"}"));
        openVillage(leftWidget("purchasePromotion", "{\"image\":\"p\",\"timeLeft\":3600,\"hasTimer\":true,\"bonusPercent\":{\"diamonds\":\"+100%\"}}"));
        // The left widget's call is answered with OFFER before the offer dialog is awaited.
        tapWidget(R.id.widgets_left, "4521", OFFER);
        androidx.fragment.app.DialogFragment offer = dialog(org.pelrirel.android.v6.mvc.view.premium2.PremiumSpecialOfferDialog.class);
        assertNotNull("the offer's dialog", offer);
        // The buy button's root view is the dialog's whole tree, searched for each text below.
        View view = offer.getDialog().findViewById(R.id.special_offer_buy_button).getRootView();
        assertEquals("Twice the diamonds today", GameSession.text(view, R.id.special_offer_description));
        assertEquals("500", GameSession.text(view, R.id.special_offer_diamond_discount_amount));
        assertEquals("250", GameSession.text(view, R.id.special_offer_diamond_normal_amount));
        assertEquals("25", GameSession.text(view.findViewById(R.id.special_offer_pop_up_archers), R.id.resource_flag_tv));
        assertEquals("7 days", GameSession.text(view.findViewById(R.id.special_offer_pop_up_premium), R.id.resource_flag_tv));
        assertEquals("the store's price", "4.99 EUR", GameSession.text(view, R.id.special_offer_price));
        buyUnpaid(offer, R.id.special_offer_buy_button, "4709");
        // The intention call that buyUnpaid awaited carries the offer's intention "limited500" as
        // packId.
        assertEquals("limited500", server.await("4709", 0).getAsJsonObject("params").get("packId").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aStartOfferShowsItselfWhenThePlayerComesBack() throws Exception {
        // Registered before the village opens; the test reads the call only after the player comes
        // back.
        server.answer("4521", OFFER);
        openVillage("\"governmentId\":1," + leftWidget("limitStartOffer", "{\"image\":\"s\",\"timeLeft\":3600}"));
        // the player opens the governments and goes back to the village, which then asks for the offer
        tapBarItem(30, "4154", GOVERNMENTS);
        GameSession.awaitScreen(game, GovernmentsFragment.class);
        // Opening the village and then the governments has not yet asked for the offer.
        assertNull("no offer before", server.await("4521", 0));
        // Going back from the governments brings the village back, which then asks for the start
        // offer.
        game.onBackPressed();
        JsonObject load = GameSession.awaitOnLooper(server, "4521");
        assertNotNull("the offer is asked for; current " + game.currentView, load);
        // The offer request carries payment provider id 4.
        assertEquals(4, load.getAsJsonObject("params").get("paymentProviderId").getAsInt());
        androidx.fragment.app.DialogFragment offer = dialog(org.pelrirel.android.v6.mvc.view.premium2.PremiumSpecialOfferDialog.class);
        assertNotNull("the offer's dialog", offer);
        assertEquals("500", GameSession.text(offer.getDialog().getWindow().getDecorView(), R.id.special_offer_diamond_discount_amount));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theWishOfferWidgetShowsItsPackageWhichTheStoreDoesNotSell() throws Exception {
        // SKU details for pack_wish, the package named in the widget's extraInfo.
        IabHelper.testAddSkuDetails(new SkuDetails("{\"productId\":\"pack_wish\",\"price\":\"2.99 EUR\",\"title\":\"Wish pack\"}"));
        // The fake server serves a PNG at the path; what server.file returns is used as the screen
        // image's address.
        openVillage(leftWidget("asYouWishPromotion", "{\"image\":\"w\",\"imageScreen\":\"" + server.file("/offers/wish.png", GameSession.png())
                + "\",\"timeLeft\":3600,\"hasTimer\":true,\"extraInfo\":{\"paymentPackage\":\"pack_wish\",\"intentionId\":\"i77\"}}"));
        // The wish widget opens its dialog straight from the tap; no screen call is awaited here.
        GameSession.tap(widget(R.id.widgets_left));
        androidx.fragment.app.DialogFragment offer = dialog(org.pelrirel.android.v6.mvc.view.premium2.DynamicOfferDialog.class);
        assertNotNull("the offer's dialog", offer);
        assertEquals("the store's price of the package", "2.99 EUR", GameSession.text(offer.getDialog().getWindow().getDecorView(), R.id.dialog_dynamic_offer_price));
        buyUnpaid(offer, R.id.dialog_dynamic_offer_buy, "1124");
        // The intention call carries the widget's intentionId, i77.
        assertEquals("i77", server.await("1124", 0).getAsJsonObject("params").get("intentionId").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void rate() throws Exception {
        // With this flag the rating dialog opens over the village; the rating's answer is
        // registered before the player rates.
        openVillage("\"rateAppNoReward\":true,");
        server.answer("4387", "{\"data\":{\"success\":true,\"messages\":[{\"id\":\"1\",\"type\":1,\"text\":\"Thank you for rating\"}]}}");
        // Runs the pending work so that the rating dialog is added before the fragments are
        // scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // the player touches the fourth of the five stars that show
        RatingBar stars = null;
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            // Keeps the first child of the rating dialog's bar holder, from the last RateUsDialog
            // found; it stays null if none is open.
            stars = f instanceof RateUsDialog ? (RatingBar) ((RateUsDialog) f).getDialog().<ViewGroup>findViewById(R.id.rate_us_bar_holder).getChildAt(0) : stars;
        }
        GameSession.assertShows(stars);
        GameSession.assertNoIdWords(stars.getRootView()); // the rating dialog's texts read as words
        // Down and up at 75% of the bar's width and mid height: on five stars that is 3.75 stars,
        // inside the fourth, and the call carries 4.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            stars.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, stars.getWidth() * 0.75f, stars.getHeight() / 2f, 0));
        }
        GameSession.clickInDialog(game, "Rate us");
        assertEquals(4, GameSession.awaitOnLooper(server, "4387").getAsJsonObject("params").get("selectedRate").getAsInt());
        assertEquals("Thank you for rating", GameSession.toast());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void anOnlineRewardChestNotYetReadyShowsItsTimeLeft() throws Exception {
        // One reward can be claimed now; the other cannot, with an hour left.
        openVillage("\"rewards\":{\"online\":[{\"onlineRewardId\":2,\"canClaim\":true,\"timeLeft\":0},"
                + "{\"onlineRewardId\":3,\"canClaim\":false,\"timeLeft\":3600}]},");
        // Tapping the casket opens the online reward dialog.
        GameSession.tap(village.getView().findViewById(R.id.village_red_casket_widget_icon));
        DialogFragment chest = dialog(org.pelrirel.android.v6.mvc.view.obviRia.OnlineRewardDialog.class);
        assertNotNull("the chest's dialog", chest);
        View shown = chest.getDialog().getWindow().getDecorView();
        String left = GameSession.text(shown, R.id.timer_text_view);
        // The timer shows some digit of the time left; the format itself is not checked.
        assertTrue("the time left: " + left, left.matches(".*\\d.*"));
        assertFalse("nothing to claim yet", GameSession.onScreen(shown.findViewById(R.id.dialog_claim_button)));
        // No reward call was taken.
        assertNull("nothing opened", server.await("4495", 0));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theVideoWidgetShowsTheVideosReward() throws Exception {
        // The video widget shows only with these fields.
        openVillage("\"fyber\":{\"canView\":true,\"amountCanClaim\":1},");
        Fragment fyber = tap(R.id.village_fyber_widget, "4401", "{\"data\":{\"canView\":true,\"userId\":5,\"realmId\":7,"
                + "\"rewardInfo\":{\"wood\":100,\"stone\":50,\"iron\":20,\"gold\":10}}}");
        assertShown(org.pelrirel.android.v6.mvc.view.fyber.FyberView.class, fyber);
        // The screen shows the answer's rewardInfo values, e.g. 100 wood and 10 gold.
        assertEquals("100", GameSession.text(fyber, R.id.fyber_reward_wood));
        assertEquals("10", GameSession.text(fyber, R.id.fyber_reward_gold));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTavernsVideosRowOpensTheVideos() throws Exception {
        Fragment tavern = openTavern();
        // The videos row exists only once the hub's answer is applied.
        until(() -> tavern.getView().<ListView>findViewById(R.id.listView).getAdapter().getCount() > 2);
        // GameSession.listItem turns 5 into the row position that is checked and clicked.
        int videos = GameSession.listItem(tavern, 5);
        assertTrue("the videos row shows", shows(GameSession.row(tavern.getView().findViewById(R.id.listView), videos), R.id.list_item_text, "Videos"));
        server.answer("4401", "{\"data\":{\"canView\":true,\"userId\":5,\"realmId\":7,\"rewardInfo\":{\"wood\":100,\"stone\":50,\"iron\":20,\"gold\":10}}}");
        GameSession.clickListItem(tavern, videos);
        assertNotNull("the videos' call", GameSession.awaitOnLooper(server, "4401"));
        Fragment fyber = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.fyber.FyberView.class);
        assertNotNull("the videos open", fyber);
        assertEquals("Videos", GameSession.text(fyber, R.id.view_title));
        assertEquals("100", GameSession.text(fyber, R.id.fyber_reward_wood));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aThreatenedHoldingOpensItsVillage() throws Exception {
        openVillage("\"nomadThreatLevel\":\"high\",");
        // The threat screen's answer lists one high-threat holding with id 11 and an attack
        // percent of 40.
        Fragment threat = tap(R.id.village_barbarian_threat_layout, "4362", "{\"data\":{\"attackPercent\":40,"
                + "\"holdings\":[{\"id\":\"11\",\"type\":1,\"number\":1,\"threatLevel\":\"high\"}]}}");
        assertShown(org.pelrirel.android.v6.mvc.view.barbarian.BarbarianThreatFragment.class, threat);
        // The text fills in later, so it is awaited before its exact value is checked.
        until(() -> GameSession.text(threat, R.id.barbarian_threat_attack_strength).length() > 0);
        assertEquals("Attack strength: 40%", GameSession.text(threat, R.id.barbarian_threat_attack_strength));
        // the player holds two provinces, so the village's top bar shows its name
        server.answer("301", MvcVillageJobsTest.PROVINCE.replace("Borisgrad", "Eastmarch").replace("\"villageId\":55", "\"villageId\":11")
                .replace("\"personal\":{}", "\"personal\":{\"provinces\":[{\"id\":1,\"number\":1,\"isCapital\":true},{\"id\":11,\"number\":2}]}"));
        // Rows without a holding number view are skipped until the first holding's row.
        ListView rows = threat.getView().findViewById(R.id.listView);
        int position = 0;
        while (GameSession.row(rows, position).findViewById(R.id.barbarian_threat_holding_number) == null) {
            position++;
        }
        GameSession.clickListItem(threat, position);
        // The holding's village request must carry villageId 11.
        assertNotNull("the holding's village is asked for", call("301", "villageId", 11));
        String shown = null;
        // Up to 250 rounds of idling plus 20 ms sleep. Each round reads the name from any
        // VillageFragment other than the first village that has a view, and stops once it reads
        // Eastmarch.
        for (int i = 0; i < 250 && !"Eastmarch".equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                if (f instanceof VillageFragment && f != village && f.getView() != null) {
                    shown = GameSession.text(f, R.id.village_name);
                }
            }
            Thread.sleep(20);
        }
        assertEquals("Eastmarch", shown);
        GameSession.assertNoErrorDialog(game);
    }

    /** Runs the main looper until the server takes a call of the method whose parameter has the value; returns it, or null. */
    private JsonObject call(String method, String param, int value) throws InterruptedException {
        // Delegates to GameSession.call; it gives null if no matching call arrives.
        return GameSession.call(server, method, param, value);
    }
}

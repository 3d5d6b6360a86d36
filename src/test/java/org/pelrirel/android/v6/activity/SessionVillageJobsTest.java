/*
 * Drives the session village's screen under Robolectric against the test's GameServer. Before each
 * test a session is entered with the VILLAGE answer and the village fragment is awaited; after
 * each test the sign-in, games, billing and server hooks are reset. Each test registers the
 * server's answer for a call key before the tap that makes the call, waits for that call, runs the
 * main looper until the next screen or dialog shows, and then checks its views and the params that
 * the app sent. Most answers are built by string replacement on shared JSON constants, so each
 * replacement must match the exact text it targets. Static helpers such as claimScreen and
 * prizeUnderThePointer poll the looper in bounded loops and return null when the expected state
 * never arrives.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.lannetra.LanneTraTabsFragment;
import app.wheel.WheelOfFortuneFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerLevel;
import com.google.android.gms.games.PlayerLevelInfo;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.gson.JsonObject;

import gameserver.GameServer;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.wheeloffortune.RotaryWheelSelector;
import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsFragment;
import org.pelrirel.android.v6.mvc.view.lannetra.AbstractActOfRulingTabView;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchFragment;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAndAlliancesView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import village.VillageFragment;

/** The village of a realm whose session is active: its widgets and its bar items, each answered as a server would. */
@RunWith(RobolectricTestRunner.class)
public class SessionVillageJobsTest {

    /**
     * The village, with the widgets that the realm's player has: daily quests, the wheel, acts of ruling, videos, the
     * online-reward chests (the blue one ready, the red one in 90 minutes); the player is in an alliance, with 2 unread messages.
     */
    private static final String VILLAGE = GameSession.VILLAGE.replace("\"tabBar\":{}", "\"tabBar\":{\"messageCount\":2},"
            + "\"hasAlliance\":true,\"rewards\":{\"online\":[{\"onlineRewardId\":21,\"canClaim\":true,\"timeLeft\":0},"
            + "{\"onlineRewardId\":22,\"canClaim\":false,\"timeLeft\":5400}]},"
            + "\"dailyQuest\":{\"show\":true,\"hasNotification\":true},\"wheelOfFortune\":{\"show\":true},\"governmentId\":2,"
            + "\"actsOfRulling\":{\"showNotification\":true,\"actsToStart\":2,\"timeLeft\":300},\"influencersVideos\":{\"hasNew\":true}");

    /**
     * Daily quests answer: one economic quest at 40%, one finished military quest, two prize steps
     * (the 20-point prize with id 11 claimable, the 60-point one locked), and weekly progress at
     * 35 of 200 points. A replacement of "canClaim":true hits only prize 11, because in
     * canClaimAll the word is followed by more letters, not a quote.
     */
    private static final String DAILY_QUESTS = "{\"data\":{\"economic\":[{\"text\":\"Collect 500 wood\",\"progressPercent\":40}],"
            + "\"military\":[{\"text\":\"Train 10 spearmen\",\"isFinished\":true,\"progressPercent\":100}],\"canClaimAll\":true,"
            + "\"progress\":[{\"id\":11,\"amount\":250,\"points\":20,\"rewardType\":\"gold\",\"canClaim\":true},"
            + "{\"id\":12,\"amount\":500,\"points\":60,\"rewardType\":\"wood\",\"isLocked\":true}],"
            + "\"weeklyProgress\":{\"points\":35,\"pointsGoal\":200,\"reward\":{\"categoryId\":1,\"hours\":2}}}}";

    /** The player's acts of ruling: the taxes and the feast, each with its reward and its time. */
    private static final String ACTS = "{\"data\":{\"timeToNextGeneration\":3600,\"list\":["
            + "{\"id\":21,\"difficulty\":2,\"imageId\":3,\"goal\":\"Collect the taxes\",\"canStart\":true,\"timeLeft\":1800,"
            + "\"reward\":{\"resources\":{\"wood\":500,\"iron\":200,\"stone\":100,\"gold\":50}}},"
            + "{\"id\":22,\"difficulty\":4,\"imageId\":4,\"goal\":\"Hold a feast\",\"canStart\":true,\"timeLeft\":7200,"
            + "\"reward\":{\"resources\":{\"wood\":0,\"iron\":0,\"stone\":0,\"gold\":900}}}]}}";

    private GameServer server;
    /**
     * The activity that enterSessionVillage returns; screens, dialogs, toasts and started
     * activities are all looked up through it.
     */
    private MainGameActivity game;
    /**
     * The village screen awaited in setup; its view is where every widget tap in these tests
     * starts.
     */
    private VillageFragment village;

    /**
     * Runs before each test: the server must exist first, since enterSessionVillage is handed it
     * together with the village answer, and the assertion stops the test at once if the village
     * never shows.
     */
    @Before
    public void enterTheSessionVillage() throws Exception {
        server = new GameServer();
        game = GameSession.enterSessionVillage(server, VILLAGE);
        village = GameSession.awaitScreen(game, VillageFragment.class);
        assertNotNull("the session's village", village);
    }

    @After
    public void stop() throws Exception {
        // Runs after each test, failed ones included; null clears each hook that the achievements
        // test sets, so the next test starts with no signed-in account, player or achievements.
        GoogleSignIn.testSignIn(null);
        PlayersClient.testPlayer(null, null);
        AchievementsClient.testAchievements(null);
        // Drops any billing products that the shop tests added, so a later test sees only the
        // products it adds itself.
        BillingClient.testReset();
        GameSession.stop(server);
        PelriRelV6App.setBaseUrl("");
    }

    @Test
    public void theTopBarShowsTheAnswersNameAndResources() throws Exception {
        // Every check here reads the village view as laid out from the VILLAGE answer; no extra
        // server call is needed.
        View shown = village.getView();
        assertEquals("Ana's village", GameSession.text(shown, R.id.village_name));
        // The expected wood text has a space between its thousands and its hundreds, so the check
        // compares formatted text, not a raw number.
        assertEquals("1 500", GameSession.text(shown, R.id.village_wood));
        assertEquals("300", GameSession.text(shown, R.id.village_gold));
        assertEquals("40", GameSession.text(shown, R.id.village_population));
        // Each literal in the array must not show anywhere in the village view; the assertion
        // message is the same string, so a failure names the text that showed.
        for (String unbound : new String[] {"village name", "label panel", "messages badge", "casket timer", "attacks badge"}) {
            assertFalse(unbound, GameSession.showsText(shown, unbound));
        }
        // Every test ends with this check, so an error dialog from a call that the assertions did
        // not look at still fails the test.
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTopBarsNameDiamondsAndResourcesOpenNothing() throws Exception {
        // the session village wires no tap to its top bar: a finger on each part opens no screen or dialog
        for (int part : new int[] {R.id.village_name, R.id.village_diamonds_layout, R.id.village_top_bar_view}) {
            // GameSession.shown yields the part only if it shows; after each tap the top screen
            // must still be the village and no dialog may be open.
            GameSession.tap(GameSession.shown(village.getView(), part));
            assertEquals("no screen opens", village, GameSession.topScreen(game));
            assertNull("no dialog opens", GameSession.openDialog(game.getSupportFragmentManager()));
        }
        // The first await allows 100 ms for a quests call to arrive; the wheel's check can then
        // use 0, because any call made by the taps would already have been recorded by then.
        assertNull("no quests' call", server.await("4321", 100));
        assertNull("no wheel's call", server.await("4392", 0));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void dailyQuestsShowThePointsAndAPrizeIsClaimed() throws Exception {
        // The answer is registered before the tap, so it is ready when the quests screen's load
        // call goes out.
        server.answer("4136", DAILY_QUESTS);
        GameSession.tap(village.getView().findViewById(R.id.daily_missions_layout));
        // awaitOnLooper returns the call that the app made under this key; non-null proves the tap
        // reached the server before the screen is awaited.
        assertNotNull(GameSession.awaitOnLooper(server, "4136"));
        DailyQuestsFragment quests = GameSession.awaitScreen(game, DailyQuestsFragment.class);
        // The row text joins the quest's text with its progressPercent in brackets: 40 gives
        // "Collect 500 wood [40%]".
        assertEquals("Collect 500 wood [40%]", GameSession.text(quests, R.id.item_daily_quests_tv));
        // 35 and 200 are the weeklyProgress points and pointsGoal of the answer.
        assertEquals("35", GameSession.text(quests, R.id.footer_daily_quests_tv_points));
        assertEquals("200", GameSession.text(quests, R.id.footer_daily_quests_tv_reach_points));
        // The weekly reward shows nowhere in the footer: no shown text reads "footer daily quests"
        // and the current-reward view is not shown.
        assertFalse("no current reward", GameSession.showsText(quests.getView(), "footer daily quests"));
        assertFalse("no current reward", quests.getView().findViewById(R.id.footer_daily_quests_tv_current_reward).isShown());

        // the prizes tab: the 20-point prize is claimed, and its row shows it claimed
        GameSession.tap(((ViewGroup) quests.getView().findViewById(R.id.sys_tab_bar)).getChildAt(2));
        // The prizes tab builds its rows after the tab switch, so this polls up to 100 times,
        // idling the looper and sleeping 20 ms each time, until the claim button exists; it stops
        // as soon as the button is found.
        View prize = null;
        for (int i = 0; i < 100 && prize == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            prize = quests.getView().findViewById(R.id.item_daily_quests_prizes_btn_claim);
        }
        // The claim's answer is the same data with prize 11 marked isClaimed instead of canClaim,
        // so the refreshed row has to show the claimed mark.
        server.answer("4139", DAILY_QUESTS.replace("\"canClaim\":true", "\"isClaimed\":true"));
        // The points text carries a leading space before the prize's 20 points; the button's
        // parent is the prize's row.
        assertEquals(" 20", GameSession.text((View) prize.getParent(), R.id.item_daily_quests_prizes_tv_points));
        GameSession.tap(prize);
        JsonObject claim = GameSession.awaitOnLooper(server, "4139");
        // The claim sends the claimable prize's id, 11, not its points or its amount.
        assertEquals(11, claim.getAsJsonObject("params").get("prizeId").getAsInt());
        // Two seconds of looper time let the refresh from the claim's answer rebind the rows
        // before they are read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The row is looked up again instead of reusing prize, since the list may have rebound its
        // views after the refresh.
        View row = (View) quests.getView().findViewById(R.id.item_daily_quests_prizes_tv_points).getParent();
        GameSession.assertShows(row.findViewById(R.id.item_daily_quests_prizes_iv_claimed)); // the claimed mark
        // INVISIBLE, not GONE: the claimed row hides its button but keeps its space.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.item_daily_quests_prizes_btn_claim).getVisibility());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theWheelOfFortuneSpinsToThePrizeThatTheServerDrew() throws Exception {
        // A wheel answer with one free spin; openWheel registers it together with the draw, then
        // taps the village's wheel.
        String wheel = wheelWithAFreeSpin();
        WheelOfFortuneFragment shown = openWheel(wheel);
        // Polls up to 100 rounds of an idle and a 20 ms sleep until the diamonds text shows;
        // GameSession.shown yields null while it does not.
        for (int i = 0; i < 100 && GameSession.shown(shown.getView(), R.id.tv_wheel_diamonds) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        GameSession.assertShows(shown.wheel); // the wheel shows, turning, with the answer's diamonds
        assertEquals("50", GameSession.text(shown, R.id.tv_wheel_diamonds));

        // a free spin turns the wheel as the screen opens, and the wheel stops on the prize that the server drew
        Fragment claim = claimScreen(shown);
        // Zero timeout: claimScreen has already run the clock through the spin, so the spin's call
        // must already be recorded.
        assertNotNull("the spin", server.await("4653", 0));
        RotaryWheelSelector selector = shown.wheel.wheel;
        // With 16 sectors each spans 360 / 16 = 22.5 degrees, so the rotation modulo 360 must
        // equal 360 minus 22.5 times the selector's reward, within 0.01; for a reward value of 9
        // that is 360 - 202.5 = 157.5 degrees.
        assertEquals("the prize under the pointer", 360 - 22.5f * selector.reward, selector.getRotation() % 360, 0.01f);
        assertNotNull("the claim screen", claim);
        // 900 is the drawn prize's amount from the spin's answer, and "900 gold" is the
        // description of the wheel's entry 9 (9 * 100).
        assertEquals("900", GameSession.text(claim, R.id.wheel_claim_amount));
        assertEquals("900 gold", GameSession.text(claim, R.id.wheel_claim_reward_description));
        // isShown is false when the view or any of its ancestors is not visible, so this holds
        // whether the button itself or its container is hidden.
        assertFalse("no video offered", claim.getView().findViewById(R.id.wheel_of_fortune_btn_fyber).isShown());

        // the prize is claimed; the wheel shows the answer: no spin left, the spin points, and it turns no more
        server.answer("4655", wheel.replace("\"current\":1,\"spinLeft\":1,\"spinPoints\":3", "\"current\":9,\"spinLeft\":0,\"spinPoints\":4")
                .replace("\"canSpin\":true", "\"canSpin\":false"));
        // claim taps the claim button and runs the clock until the claim's call arrives; its
        // answer (no spin left, 4 spin points, canSpin false) was registered just above.
        JsonObject claimed = claim(claim, server);
        assertNotNull("the claim", claimed);
        // A plain claim sends no params object at all, so get returns null.
        assertNull("a plain claim carries nothing", claimed.get("params"));
        // The claim screen has left the wheel's child fragments; it is looked up by the same
        // CLAIM_SCREEN tag that claimScreen uses.
        assertNull("the claim screen is gone", shown.getChildFragmentManager().findFragmentByTag("CLAIM_SCREEN"));
        // The selector's centre text reads the claim answer's spinLeft of 0, and assertShows also
        // requires it to be on screen.
        assertEquals("0", ((TextView) GameSession.assertShows(selector.centerTextRef.get())).getText().toString());
        // The progress text is the claim answer's spinPoints, 4.
        assertEquals("4", GameSession.text(shown, R.id.wheel_progress_tv));
        assertEquals("the wheel turns no more", false, shown.wheel.isEnabled());
        // The sector label read under the pointer must be the 900 prize, which confirms on screen
        // where the rotation check above says the wheel stopped.
        assertEquals("the sector under the pointer reads the prize", "900", prizeUnderThePointer(shown.wheel));
        GameSession.assertNoErrorDialog(game);
    }

    /** A wheel of 16 gold prizes (prize i is i * 100 gold) with one free spin. */
    private static String wheelWithAFreeSpin() {
        // Builds the 16 entries keyed "1" to "16"; a comma goes before every entry but the first,
        // so the object stays valid JSON. Entry 9, for example, is amount 900 with description
        // "900 gold".
        StringBuilder prizes = new StringBuilder();
        for (int i = 1; i <= 16; i++) {
            prizes.append(i > 1 ? "," : "").append("\"" + i + "\":{\"type\":\"resources\",\"reward\":\"gold\",\"amount\":" + i * 100
                    + ",\"description\":\"" + i * 100 + " gold\"}");
        }
        // current 1, spinLeft 1, spinPoints 3 and canSpin true are the exact text that the tests
        // replace to build later answers, so changing their order or their values here makes those
        // replacements match nothing.
        return "{\"data\":{\"wheel\":{" + prizes + "},\"current\":1,\"spinLeft\":1,\"spinPoints\":3,\"spinPointsPerDay\":10,"
                + "\"canSpin\":true,\"diamondsLeft\":50,\"timeLeft\":3600,\"respinCost\":5,\"generateCost\":20,"
                + "\"chests\":{\"1\":{\"hours\":1,\"bonusId\":4},\"2\":{\"hours\":2,\"bonusId\":5}}}}";
    }

    /** The player taps the village's wheel; the wheel opens with the given answer and its free spin draws prize 9. */
    private WheelOfFortuneFragment openWheel(String wheel) throws Exception {
        // Both answers go in before the tap: the free spin's call follows the wheel's load with no
        // further tap, so its answer must already be waiting. The draw gives win 9 and 900 gold,
        // matching the wheel's entry 9.
        server.answer("4392", wheel);
        server.answer("4653", "{\"data\":{\"reward\":{\"type\":\"resources\",\"reward\":\"gold\",\"amount\":900},\"win\":9,"
                + "\"spinCount\":0,\"spinPoints\":4,\"diamondsLeft\":50}}");
        GameSession.tap(village.getView().findViewById(R.id.wheel_layout));
        assertNotNull(GameSession.awaitOnLooper(server, "4392"));
        return GameSession.awaitScreen(game, WheelOfFortuneFragment.class);
    }

    /** The wheel opens with no new wheel to generate; the claim's answer allows one: the generate tab then offers it. */
    @Test
    public void aWheelThatMayBeGeneratedAgainOffersItsGenerateButton() throws Exception {
        // Inserts canGenerate false right after canSpin, so the opened wheel starts without the
        // generate offer and the claim's answer can switch it on by replacing that exact text.
        String wheel = wheelWithAFreeSpin().replace("\"canSpin\":true", "\"canSpin\":true,\"canGenerate\":false");
        WheelOfFortuneFragment shown = openWheel(wheel);
        Fragment claim = claimScreen(shown);
        assertNotNull("the claim screen", claim);

        // the claim's answer allows a new wheel, for 20 diamonds
        server.answer("4655", wheel.replace("\"current\":1,\"spinLeft\":1", "\"current\":9,\"spinLeft\":0")
                .replace("\"canGenerate\":false", "\"canGenerate\":true"));
        // The claim's answer (current 9, no spin left, canGenerate true) refreshes the wheel, and
        // that refresh is what lets the generate tab offer a new wheel.
        assertNotNull("the claim", claim(claim, server));
        View generateTab = shown.getView().findViewById(R.id.wheel_tab_generate_new);
        // The generate tab opens through its header; one second of looper time lets it expand
        // before its button is checked.
        GameSession.tap(generateTab.findViewById(R.id.wheel_tab_header));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GameSession.assertShows(generateTab.findViewById(R.id.btn_wheel_generate_new));
        // 20 is the generateCost from wheelWithAFreeSpin.
        assertEquals("20", GameSession.text(generateTab, R.id.tv_wheel_generate_new_cost));
        GameSession.assertNoErrorDialog(game);
    }

    /** A wheel that can't spin (no spin left) refuses a fling: it says that it is not ready, and no spin goes out. */
    @Test
    public void aFlingOnAWheelWithNoSpinLeftSendsNoSpin() throws Exception {
        // Both replacements must match the text of HomeJobsTest.WHEEL; spinLeft 0 and canSpin
        // false give a wheel that may not turn.
        server.answer("4392", HomeJobsTest.WHEEL.replace("\"spinLeft\":2", "\"spinLeft\":0").replace("\"canSpin\":true", "\"canSpin\":false"));
        GameSession.tap(village.getView().findViewById(R.id.wheel_layout));
        assertNotNull(GameSession.awaitOnLooper(server, "4392"));
        WheelOfFortuneFragment shown = GameSession.awaitScreen(game, WheelOfFortuneFragment.class);
        // Three seconds of looper time let the opened wheel settle before its centre text is read
        // and the fling is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0", ((TextView) GameSession.assertShows(shown.wheel.wheel.centerTextRef.get())).getText().toString());
        // fling sends a four-event touch sweep through the root view, as a finger on the screen
        // would.
        fling(shown.wheel);
        assertEquals("The wheel is not ready yet", GameSession.toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two more seconds of clock in which a spin could start, another 500 ms of waiting
        // must bring no spin's call.
        assertNull("no spin", server.await("4653", 500));
        GameSession.assertNoErrorDialog(game);
    }

    /**
     * A respin short of diamonds offers the diamond shop, which shows the package that the store knows with the store's
     * price; its Buy reaches the store, which takes no payment: its refusal shows and nothing is credited.
     */
    @Test
    public void aRespinShortOfDiamondsOpensTheShopWhosePackageTheStoreDoesNotSell() throws Exception {
        // The billing client is given the product diamonds_100 at 990000 micros, that is 990000 /
        // 1000000 = 0.99 in EUR, formatted as "0,99 €".
        BillingClient.testAddProductDetails(new ProductDetails("{\"productId\":\"diamonds_100\",\"oneTimePurchaseOfferDetails\":"
                + "{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"0,99 €\"}}"));
        // The shop's answer prices the package as "99" and "0.99"; the checks below expect the
        // store's formatted price instead, so the row's price has to come from the billing
        // product.
        app.premium2.PremiumBuyDiamondsView shop = shopAfterARespinShortOfDiamonds("{\"data\":{\"paymentProvider\":4,\"packages\":[{\"id\":\"diamonds_100\",\"diamonds\":100,"
                + "\"price\":\"99\",\"displayPrice\":\"0.99\",\"categoryId\":1,\"intention\":\"pack100\",\"intentionId\":\"i100\"}]}}");
        // labelled finds the view by the text it reads; the id check ties that text to the package
        // row's buy button.
        View buy = GameSession.labelled(shop.getView(), "Buy"); // the package row's buy button, by the word it reads
        assertEquals("the package's buy button reads Buy", R.id.item_diamonds_buy_btn, buy.getId());
        assertFalse("no promotion header line, no lone Diamonds, nor below the window", shop.getView().findViewById(R.id.promotion_header_include)
                .isShown() || GameSession.showsText(shop.getView(), "Diamonds"));
        assertEquals("the store's price", "0,99 €", GameSession.text(shop, R.id.item_diamonds_price));
        assertEquals("100", GameSession.text(shop, R.id.item_diamonds_amount));

        // Buy tells the server the intention with the store's price; the store takes no payment and says so
        JsonObject intention = buyRefusedByTheStore(buy);
        // The intention sent is the package's intention field; its realPrice pairs the store's
        // currency with 990000 micros read as 0.99, giving "EUR 0.99".
        assertEquals("pack100", intention.get("intention").getAsString());
        assertEquals("the store's price", "EUR 0.99", intention.getAsJsonObject("realPrice").get("currency").getAsString()
                + " " + intention.getAsJsonObject("realPrice").get("value").getAsString());
    }

    /**
     * During a promotion the shop shows its header above the packages (its title, bonus and time left) and the two
     * packages that the store knows, with the store's prices; the second one's Buy, swiped to, reaches the store, which refuses.
     */
    @Test
    public void theShopDuringAPromotionShowsItsHeaderAboveTwoPackagesAndTheSecondOnesBuyReachesTheStore() throws Exception {
        // The first product again: 990000 micros is 0.99 EUR.
        BillingClient.testAddProductDetails(new ProductDetails("{\"productId\":\"diamonds_100\",\"oneTimePurchaseOfferDetails\":"
                + "{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"0,99 €\"}}"));
        // The second product: 4990000 micros is 4990000 / 1000000 = 4.99 EUR.
        BillingClient.testAddProductDetails(new ProductDetails("{\"productId\":\"diamonds_500\",\"oneTimePurchaseOfferDetails\":"
                + "{\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"EUR\",\"formattedPrice\":\"4,99 €\"}}"));
        // Both packages are in the shop's answer, and its promotionBonusData is what makes the
        // shop show the promotion header.
        app.premium2.PremiumBuyDiamondsView shop = shopAfterARespinShortOfDiamonds("{\"data\":{\"paymentProvider\":4,\"packages\":["
                + "{\"id\":\"diamonds_100\",\"diamonds\":100,\"price\":\"99\",\"categoryId\":1,\"intention\":\"pack100\",\"intentionId\":\"i100\"},"
                + "{\"id\":\"diamonds_500\",\"diamonds\":500,\"price\":\"499\",\"categoryId\":2,\"intention\":\"pack500\",\"intentionId\":\"i500\"}],"
                + "\"promotionBonusData\":{\"title\":\"Spring sale\",\"description\":\"More diamonds for each package\",\"timeLeft\":7200,"
                + "\"diamondsPercent\":\"20\",\"chestPercent\":\"10\"}}}");
        View header = GameSession.assertShows(shop.getView().findViewById(R.id.promotion_header_include));
        androidx.recyclerview.widget.RecyclerView packs = shop.getView().findViewById(R.id.diamond_packs);
        android.graphics.Rect above = new android.graphics.Rect();
        android.graphics.Rect list = new android.graphics.Rect();
        // Global visible rectangles put the header and the list in the same screen coordinates, so
        // bottom <= top means the header ends where or before the list starts.
        header.getGlobalVisibleRect(above);
        GameSession.assertShows(packs).getGlobalVisibleRect(list);
        assertTrue("the header shows above the packages", above.bottom <= list.top);
        assertEquals("Spring sale", GameSession.text(header, R.id.promotion_header_title));
        // The bonus line joins the diamondsPercent "20" with the word Bonus.
        assertEquals("20 Bonus", GameSession.text(header, R.id.item_diamonds_progressive_bonus));
        String timeLeft = GameSession.text(header, R.id.promotion_header_timer);
        // The header's timer counts down from timeLeft 7200 s, i.e. 02:00:00; if a second has
        // ticked before it is read it shows 01:59:xx, which the check accepts too.
        assertTrue("two hours left: " + timeLeft, timeLeft.equals("02:00:00") || timeLeft.startsWith("01:59:"));
        // The first row's price comes from the billing product, "0,99 €".
        assertEquals("the store's price", "0,99 €", GameSession.text(packs.getChildAt(0), R.id.item_diamonds_price));

        // the player swipes the list up to the second package, whose row shows the store's price, and taps its Buy
        long now = SystemClock.uptimeMillis();
        // Eleven events 30 ms apart (300 ms in all): DOWN at i 0, UP at i 10, MOVE in between. The
        // finger stays at the list's centre x and goes from 5 px above its bottom to 5 px below
        // its top; for a 410 px list each step is (410 - 10) / 10 = 40 px up.
        for (int i = 0; i <= 10; i++) {
            packs.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 30 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 10
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, list.exactCenterX(), list.bottom - 5 - i * (list.height() - 10) / 10f, 0));
        }
        // One second of looper time lets the scroll settle before the holder at adapter position 1
        // is fetched; that holder is null if the row was never bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View second = packs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("500", GameSession.text(second, R.id.item_diamonds_amount));
        assertEquals("the store's price", "4,99 €", GameSession.text(second, R.id.item_diamonds_price));
        // The second row's Buy sends pack500 as its intention, and the store then refuses it as it
        // does the first.
        assertEquals("pack500", buyRefusedByTheStore(second.findViewById(R.id.item_diamonds_buy_btn)).get("intention").getAsString());
    }

    /**
     * The wheel's respin, short of diamonds, offers the diamond shop; its Buy opens the shop of the answer, which
     * shows once a package's Buy shows.
     */
    private app.premium2.PremiumBuyDiamondsView shopAfterARespinShortOfDiamonds(String answer) throws Exception {
        // The spin's answer gives a wood prize with canRespin true and 3 diamonds left, so the
        // claim screen offers a respin that the player cannot pay for.
        server.answer("4392", HomeJobsTest.WHEEL);
        server.answer("4653", "{\"data\":{\"reward\":{\"type\":\"resources\",\"reward\":\"wood\",\"amount\":300},\"win\":3,"
                + "\"spinPoints\":4,\"canRespin\":true,\"diamondsLeft\":3}}");
        GameSession.tap(village.getView().findViewById(R.id.wheel_layout));
        assertNotNull(GameSession.awaitOnLooper(server, "4392"));
        Fragment claim = claimScreen(GameSession.awaitScreen(game, WheelOfFortuneFragment.class));
        GameSession.tap(claim.getView().findViewById(R.id.wheel_button_respin)); // 5 diamonds, 3 held
        // Polls up to 100 times, 20 ms of looper time each, until the open dialog is the
        // not-enough-diamonds one; any other open dialog just keeps the loop going.
        for (int i = 0; i < 100 && !(GameSession.openDialog(game.getSupportFragmentManager()) instanceof premium.NotEnoughDiamondsDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("not enough diamonds", GameSession.openDialog(game.getSupportFragmentManager()) instanceof premium.NotEnoughDiamondsDialog);
        // Zero timeout: a respin's call would have gone out with the tap, so none may be recorded.
        assertNull("no respin", server.await("4652", 0));

        // The caller's shop answer is registered before Buy, so the shop's load call finds it.
        server.answer("4312", answer);
        GameSession.clickInDialog(game, "Buy");
        assertNotNull("the shop's call", GameSession.awaitOnLooper(server, "4312"));
        app.premium2.PremiumBuyDiamondsView shop = GameSession.awaitScreen(game, app.premium2.PremiumBuyDiamondsView.class);
        // The package rows bind after the shop shows, so this polls, up to 100 rounds of 20 ms,
        // until a view reading Buy appears.
        View buy = null;
        for (int i = 0; i < 100 && buy == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            buy = GameSession.labelled(shop.getView(), "Buy"); // the package row's buy button, by the word it reads
        }
        assertNotNull("the package shows", buy);
        return shop;
    }

    /**
     * The player taps the package's Buy: the purchase intention goes out (its params are returned); the store takes no
     * payment and says so, nothing is credited, and its notice closes.
     */
    private JsonObject buyRefusedByTheStore(View buy) throws Exception {
        // The intention's call succeeds on the server, so the refusal that follows comes from the
        // billing side.
        server.answer("1124", "{\"data\":{\"success\":true}}");
        GameSession.tap(buy);
        JsonObject intention = GameSession.awaitOnLooper(server, "1124");
        assertNotNull("the purchase intention", intention);
        // Waits up to 100 rounds of 20 ms for any dialog to open; the next check then requires its
        // msg_txt argument to be the refusal text.
        for (int i = 0; i < 100 && GameSession.openDialog(game.getSupportFragmentManager()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals("the store's refusal", "The purchase couldn't be completed. Please try again.",
                GameSession.openDialog(game.getSupportFragmentManager()).getArguments().getString("msg_txt"));
        // No call under key 1125 may arrive within 200 ms; the assertion treats that as nothing
        // being credited.
        assertNull("nothing is credited", server.await("1125", 200));
        // The notice is closed through its close button before the error-dialog check and before
        // the caller goes on.
        GameSession.clickInDialog(game, R.id.close_ib);
        GameSession.assertNoErrorDialog(game);
        // Only the params object is returned; callers read intention and realPrice from it.
        return intention.getAsJsonObject("params");
    }

    /** A player's fling on the wheel, a finger through its window: a quarter turn round its centre, in 30 ms. */
    private static void fling(WheelOfFortune wheel) {
        // The selector is the turning part inside the frame; its matrix holds its rotation, which
        // the touch points are mapped through.
        RotaryWheelSelector selector = wheel.wheel;
        // at receives the frame's position in the window; the selector's left and top and the
        // mapped point are added to it to get window coordinates.
        int[] at = new int[2];
        GameSession.assertShows(wheel).getLocationInWindow(at); // the frame holds the turning wheel, and turns not
        long start = SystemClock.uptimeMillis();
        // Four events 10 ms apart (30 ms in all): DOWN at i 0, UP at i 3, MOVE in between.
        for (int i = 0; i <= 3; i++) {
            // The angles are -5, -30, -55 and -80 degrees: a 75-degree sweep on a circle of radius
            // 60 px.
            double angle = Math.toRadians(-5 - 25 * i);
            // The centre is taken as (sectorLength, sectorLength) in the selector's own
            // coordinates; y subtracts the sine because screen y grows downward, so negative
            // angles lie below the centre. At -5 degrees the point is about (c + 59.8, c + 5.2).
            float[] point = {selector.getSectorLength() + 60 * (float) Math.cos(angle), selector.getSectorLength() - 60 * (float) Math.sin(angle)};
            selector.getMatrix().mapPoints(point); // where the turned wheel holds the point
            wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + selector.getLeft() + point[0], at[1] + selector.getTop() + point[1], 0));
        }
    }

    /**
     * Runs the main looper's clock as time passes, the wheel turning until its spin's answer stops it on the prize
     * (WheelAnimatorShadow keeps that turn endless), until the wheel's claim screen shows; returns it, or null.
     */
    static Fragment claimScreen(WheelOfFortuneFragment wheel) throws InterruptedException {
        // a claim screen that fades out (a respin's) is still found by its tag until its animation ends
        Fragment claim = wheel.getChildFragmentManager().findFragmentByTag("CLAIM_SCREEN");
        // Polls up to 300 rounds of 100 ms looper time plus a 10 ms sleep (30 s of clock, about 3
        // s of wall time), stopping once the tag finds a fragment that is not being removed.
        for (int i = 0; i < 300 && (claim == null || claim.isRemoving()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            claim = wheel.getChildFragmentManager().findFragmentByTag("CLAIM_SCREEN");
        }
        // Null when no claim screen showed in that time; callers assert it non-null or use it as
        // it is.
        return claim;
    }

    /**
     * The prize amount that shows in the wheel's sector under the pointer: the sector label seen (not faded out) across
     * the pointer's line above the wheel's centre (the sector at the bottom is seen across that line too), or null.
     */
    static String prizeUnderThePointer(WheelOfFortune wheel) {
        android.graphics.Rect pointer = new android.graphics.Rect();
        android.graphics.Rect frame = new android.graphics.Rect();
        android.graphics.Rect label = new android.graphics.Rect();
        // The arrow's global rectangle gives the pointer's vertical line at its centre x.
        GameSession.assertShows(wheel.arrow).getGlobalVisibleRect(pointer);
        GameSession.assertShows(wheel).getGlobalVisibleRect(frame); // the frame holds the turning wheel, and turns not
        // The wheel centre's y in screen coordinates: the frame's top, plus the selector's top
        // inside the frame, plus sectorLength as the wheel's radius.
        int centre = frame.top + wheel.wheel.getTop() + wheel.wheel.getSectorLength();
        // Checks the sector children in order and returns the first label that meets every
        // condition.
        for (int i = 0; i < wheel.wheel.sectorCount; i++) {
            View amount = GameSession.shown(wheel.wheel.getChildAt(i), R.id.tv_wheel_prize_amount);
            // A label counts only if neither it nor its sector is fully transparent, it has a
            // visible rectangle, the pointer's x lies between its left and right edges, and its
            // bottom is above the centre, which rules out the sector opposite the pointer.
            if (amount != null && amount.getAlpha() > 0 && wheel.wheel.getChildAt(i).getAlpha() > 0 && amount.getGlobalVisibleRect(label)
                    && label.left <= pointer.centerX() && pointer.centerX() <= label.right && label.bottom < centre) {
                return GameSession.text(amount, R.id.tv_wheel_prize_amount);
            }
        }
        return null;
    }

    /** Touches the claim screen's claim (a finger through the window) and runs the clock while the prize goes back to its sector; returns the claim's call. */
    static JsonObject claim(Fragment claim, GameServer server) throws InterruptedException {
        // The claim's answer must already be registered, as the tap sends the call at once.
        GameSession.tap(claim.getView().findViewById(R.id.wheel_button_claim));
        // Waits up to 30 rounds, each a 20 ms await followed by 100 ms of looper time, so the
        // prize's way back to its sector runs while the call is made.
        for (int i = 0; i < 30 && server.await("4655", 20) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Returns the recorded claim call; the extra second after it lets the wheel apply the
        // claim's answer.
        JsonObject call = GameSession.awaitOnLooper(server, "4655");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return call;
    }

    @Test
    public void theGovernmentItemShowsTheGovernmentsAndOneIsActivated() throws Exception {
        // Builds five governments keyed "0" to "4", each with the slogan "For the " plus its name
        // and one positive and one negative effect; the comma goes before every entry but the
        // first.
        StringBuilder governments = new StringBuilder();
        String[] names = {"Neutral", "Barbarism", "Feudalism", "Monarchy", "Imperialism"};
        for (int i = 0; i < names.length; i++) {
            governments.append(i > 0 ? "," : "").append("\"" + i + "\":{\"title\":\"" + names[i] + "\",\"slogan\":\"For the "
                    + names[i] + "\",\"positive\":[\"+10% gold\"],\"negative\":[\"-5% iron\"]}");
        }
        // currentGovernment 2 selects index 2, Feudalism, as the one shown first and marked
        // active; canUse is true.
        String answer = "{\"data\":{\"governments\":{" + governments + "},\"currentGovernment\":2,\"canUse\":true}}";
        server.answer("4154", answer);
        // The bar item is found by its view tag, as the other bar items further down are.
        GameSession.tap(village.getView().findViewWithTag(30));
        JsonObject load = GameSession.awaitOnLooper(server, "4154");
        assertNotNull("the governments' call", load);
        GovernmentsFragment shown = GameSession.awaitScreen(game, GovernmentsFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the current government", "Feudalism", GameSession.text(shown, R.id.view_title));
        assertTrue("its slogan, positives and negatives show", GameSession.shownTexts(shown.getView())
                .containsAll(List.of("For the Feudalism", "+10% gold", "-5% iron")));
        // The activate label is read from the app's resources, so the check follows the app's own
        // wording.
        String activateLabel = game.getString(R.string.premium_activate);
        String active = "Active";
        assertNotNull("the current government reads active", GameSession.labelled(shown.getView(), active));
        assertNull("the current government offers no activation", GameSession.labelled(shown.getView(), activateLabel));

        // the monarchy's tab, and its activate button
        server.answer("4151", answer.replace("\"currentGovernment\":2", "\"currentGovernment\":3"));
        // Tab 3 is Monarchy, index 3 in names; the activation answer above sets currentGovernment
        // to 3.
        GameSession.tap(((ViewGroup) shown.getView().findViewById(R.id.sys_tab_bar)).getChildAt(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Monarchy", GameSession.text(shown, R.id.view_title));
        // clickShown taps every visible view with this id, so a footer button inside a hidden view
        // is skipped.
        clickShown(shown.getView(), R.id.footer_single_button);
        JsonObject activate = GameSession.awaitOnLooper(server, "4151");
        // gType is the chosen government's index, 3.
        assertEquals(3, activate.getAsJsonObject("params").get("gType").getAsInt());
        // the governments show again, the monarchy's tab the active one
        GovernmentsFragment after = null;
        // The screen may be rebuilt after activation, so each round fetches the top
        // GovernmentsFragment again, up to 50 rounds of 100 ms, until it shows Active.
        for (int i = 0; i < 50 && (after == null || find(after.getView(), active) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            after = GameSession.awaitScreen(game, GovernmentsFragment.class);
        }
        assertEquals("Monarchy", GameSession.text(after, R.id.view_title));
        assertNotNull("the monarchy is the active one", find(after.getView(), active));
        assertNull("the monarchy offers no activation", GameSession.labelled(after.getView(), activateLabel));
        // the former government's tab offers its activation again
        GameSession.tap(((ViewGroup) after.getView().findViewById(R.id.sys_tab_bar)).getChildAt(2));
        // Tab 2 is Feudalism, no longer current, so it offers activation and reads no Active.
        assertEquals("Feudalism", GameSession.text(after, R.id.view_title));
        assertNotNull("the feudalism can be activated", GameSession.labelled(after.getView(), activateLabel));
        assertNull("the feudalism no longer reads active", GameSession.labelled(after.getView(), active));
        // back to the first tab: its government shows
        GameSession.tap(((ViewGroup) after.getView().findViewById(R.id.sys_tab_bar)).getChildAt(0));
        // Tab 0's slogan, "For the Neutral", is among the shown texts.
        assertTrue(GameSession.shownTexts(after.getView()).contains("For the Neutral"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theActsOfRulingShowTheActsAndOneIsStartedAndClaimed() throws Exception {
        // the widget shows the village answer's acts to start and the time left
        assertEquals("2", GameSession.text(village.getView(), R.id.acts_of_rule_badge));
        // The widget's timer reads actsOfRulling.timeLeft 300 s as 00:05:00, and its badge reads
        // actsToStart 2.
        assertEquals("00:05:00", GameSession.text(village.getView(), R.id.acts_of_rule_timer));
        server.answer("4409", ACTS);
        // The acts use imageId 3 and 4, so their image files are put in place before the screen
        // loads them.
        GameSession.putVillageExpansionFile(VILLAGE, "quest/xhdpi/3.png", "quest/xhdpi/4.png"); // the acts' images
        GameSession.tap(village.getView().findViewById(R.id.acts_of_rule_holder));
        JsonObject load = GameSession.awaitOnLooper(server, "4409");
        assertNotNull("the acts' call", load);
        // The first tab sends tabType 1; other tests reach tabType 2 and 3 through the host's tabs
        // 1 and 2.
        assertEquals(1, load.getAsJsonObject("params").get("tabType").getAsInt());
        // actsShowing waits until the tab shows the first act's title, and only then is the list
        // read.
        ListView list = actsShowing("Collect the taxes").listView;
        // the next act's countdown, then each act with its reward and its time
        assertEquals("01:00:00", GameSession.text(GameSession.row(list, 0), R.id.time));
        View taxes = GameSession.row(list, 1);
        assertEquals("Collect the taxes", GameSession.text(taxes, R.id.title));
        assertEquals("500", GameSession.text(taxes, R.id.wood));
        assertEquals("50", GameSession.text(taxes, R.id.gold));
        // The taxes' timeLeft 1800 s reads 00:30:00, and the feast's 7200 s reads 02:00:00.
        assertEquals("00:30:00", GameSession.text(taxes, R.id.time));
        // scrolledTo brings the row into view first, since a list binds only the rows that fit.
        View feast = scrolledTo(list, 2);
        assertEquals("Hold a feast", GameSession.text(feast, R.id.title));
        assertEquals("900", GameSession.text(feast, R.id.gold));
        assertEquals("02:00:00", GameSession.text(feast, R.id.time));

        // the taxes are started: the answer has them running, the feast waiting
        server.answer("4411", ACTS.replace("\"canStart\":true,\"timeLeft\":1800", "\"isStarted\":true,\"timeLeft\":5")
                .replace("\"list\"", "\"hasStarted\":true,\"list\""));
        // The start answer replaces only the taxes' canStart and timeLeft 1800 text, so the feast
        // (timeLeft 7200) keeps canStart true, and hasStarted is added before the list.
        GameSession.tap(scrolledTo(list, 1).findViewById(R.id.action_btn)); // the player scrolls back to the taxes
        JsonObject start = GameSession.awaitOnLooper(server, "4411");
        assertEquals(1, start.getAsJsonObject("params").get("tabType").getAsInt());
        // The start sends the act's id, 21, along with tabType 1.
        assertEquals(21, start.getAsJsonObject("params").get("id").getAsInt());
        // A running act adds a row reading the in-progress string at position 1, which moves the
        // taxes to row 2 and the feast to row 4.
        String running = game.getString(R.string.acts_of_ruling_in_progress);
        list = actsShowing(running).listView;
        assertEquals(running, GameSession.text(GameSession.row(list, 1), R.id.title));
        taxes = GameSession.row(list, 2);
        assertEquals("Collect the taxes", GameSession.text(taxes, R.id.title));
        // The running act's timeLeft 5 reads 00:00:05.
        assertEquals("00:00:05", GameSession.text(taxes, R.id.time));
        assertFalse("running, it is claimed once done", taxes.findViewById(R.id.action_btn).isEnabled());
        assertEquals("Hold a feast", GameSession.text(scrolledTo(list, 4), R.id.title));
        // The feast keeps canStart true in the answer, yet its button is disabled while the taxes
        // run.
        assertFalse("one act runs at a time", GameSession.row(list, 4).findViewById(R.id.action_btn).isEnabled());

        // its time runs out on the player's screen (its window has the focus, as on a device): the acts load
        // again, the taxes done, and their reward is claimed
        ((ShadowViewRootImpl) Shadow.extract(game.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        // The reload answer marks the taxes isFinished with timeLeft 0 and adds hasFinished, again
        // replacing only the taxes' text.
        String finished = ACTS.replace("\"canStart\":true,\"timeLeft\":1800", "\"isFinished\":true,\"timeLeft\":0");
        server.answer("4409", finished.replace("\"list\"", "\"hasFinished\":true,\"list\""));
        // Counts every recorded 4409 call and waits until there are two, the first load and the
        // reload after the countdown, up to 100 rounds of 200 ms (20 s of clock, well over the 5 s
        // left).
        for (int i = 0; i < 100 && server.requests().stream().filter(c -> "4409".equals(c.get("method").getAsString())).count() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Its result is unused; the reload's call just has to have arrived before the list is
        // read.
        GameSession.awaitOnLooper(server, "4409");
        View done = scrolledTo(actsShowing("Collect the taxes").listView, 2);
        assertEquals("Collect the taxes", GameSession.text(done, R.id.title));
        // A finished act's button is enabled, so that it can be claimed.
        assertTrue("done, it is claimed", done.findViewById(R.id.action_btn).isEnabled());
        // The claim's answer puts a new act, id 23, in place of the taxes, so the list must show
        // it where the taxes were.
        server.answer("4410", ACTS.replace("{\"id\":21", "{\"id\":23").replace("Collect the taxes", "Build a road"));
        GameSession.tap(done.findViewById(R.id.action_btn));
        JsonObject claim = GameSession.awaitOnLooper(server, "4410");
        assertEquals(1, claim.getAsJsonObject("params").get("tabType").getAsInt());
        // The claim sends the finished act's id, 21, not the new one.
        assertEquals(21, claim.getAsJsonObject("params").get("id").getAsInt());
        View road = scrolledTo(actsShowing("Build a road").listView, 1);
        assertEquals("the claimed act makes way for the next", "Build a road", GameSession.text(road, R.id.title));
        assertTrue(road.findViewById(R.id.action_btn).isEnabled());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theFinishedActsAreAllClaimedFromTheFooter() throws Exception {
        // Replacing every canStart true marks both acts finished, so the footer's claim-all shows.
        server.answer("4409", ACTS.replace("\"canStart\":true", "\"isFinished\":true").replace("\"list\"", "\"hasFinished\":true,\"list\""));
        GameSession.putVillageExpansionFile(VILLAGE, "quest/xhdpi/3.png", "quest/xhdpi/4.png");
        GameSession.tap(village.getView().findViewById(R.id.acts_of_rule_holder));
        assertNotNull(GameSession.awaitOnLooper(server, "4409"));
        View claimAll = actsShowing("Hold a feast").getView().findViewById(R.id.claim_all);
        assertTrue("the finished acts' claim-all", claimAll.isShown());
        // all are claimed: the answer holds the next act, and nothing is left to claim
        server.answer("4412", ACTS.replace("{\"id\":21", "{\"id\":23").replace("Collect the taxes", "Build a road"));
        // The claim-all answer has the next act (id 23) in place of the taxes, startable, and no
        // act finished.
        GameSession.tap(claimAll);
        JsonObject claim = GameSession.awaitOnLooper(server, "4412");
        // The claim-all call sends the tab type; the test checks no act id in it.
        assertEquals(1, claim.getAsJsonObject("params").get("tabType").getAsInt());
        AbstractActOfRulingTabView tab = actsShowing("Build a road");
        assertEquals("Build a road", GameSession.text(GameSession.row(tab.listView, 1), R.id.title));
        assertTrue(GameSession.row(tab.listView, 1).findViewById(R.id.action_btn).isEnabled());
        assertFalse("nothing left to claim", tab.getView().findViewById(R.id.claim_all).isShown());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void thePremiumActsTabActivatesThePremium() throws Exception {
        server.answer("4409", ACTS);
        GameSession.putVillageExpansionFile(VILLAGE, "quest/xhdpi/3.png", "quest/xhdpi/4.png");
        GameSession.tap(village.getView().findViewById(R.id.acts_of_rule_holder));
        assertNotNull(GameSession.awaitOnLooper(server, "4409"));
        LanneTraTabsFragment host = GameSession.awaitScreen(game, LanneTraTabsFragment.class);
        // The host's tab 2 sends tabType 3; the loop waits, up to 100 rounds of 100 ms, for a
        // recorded call whose text holds it.
        GameSession.tap(((ViewGroup) host.getView().findViewById(R.id.sys_tab_bar)).getChildAt(2));
        for (int i = 0; i < 100 && server.requests().stream().noneMatch(c -> c.toString().contains("\"tabType\":3")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Makes sure the premium tab's load has arrived before its rows are read.
        GameSession.awaitOnLooper(server, "4409");
        // the answer's player has no premium: the tab offers it
        View offer = GameSession.row(actsShowing(game.getString(R.string.acts_of_ruling_premium_action)).listView, 0);
        // The premium screen's answer: 500 diamonds, no premium yet, and one month package at 450.
        server.answer("4516", "{\"data\":{\"availableDiamonds\":500,\"hasPremium\":false,"
                + "\"premium\":[{\"period\":\"30 days\",\"price\":450,\"type\":\"month\"}],\"bonus\":[{\"description\":\"+1 act\"}]}}");
        GameSession.tap(offer.findViewById(R.id.button));
        assertNotNull("the premium's call", GameSession.awaitOnLooper(server, "4516"));
        premium.PremiumActivateExtendFragment shown = GameSession.awaitScreen(game, premium.PremiumActivateExtendFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 of the packages list is the answer's only package, period "30 days".
        View month = GameSession.row(shown.getView().findViewById(R.id.premium_packages_lv), 0);
        assertEquals("30 days", GameSession.text(month, R.id.premium_duration_tv));
        // the month is activated: the screen shows the premium active, with its days left
        server.answer("4514", "{\"data\":{\"availableDiamonds\":50,\"hasPremium\":true,\"timeLeft\":2592000,"
                + "\"expireDate\":\"18.01.2027\",\"premium\":[{\"period\":\"30 days\",\"price\":450,\"type\":\"month\"}],\"bonus\":[]}}");
        // The activation answer: premium on, 2592000 s (30 × 86400, i.e. 30 days) left, and 50
        // diamonds, which is 500 minus the 450 paid.
        GameSession.tap(month.findViewById(R.id.premium_activate_or_extend_bt));
        // The keyword sent is the package's type, month.
        assertEquals("month", GameSession.awaitOnLooper(server, "4514").getAsJsonObject("params").get("keyword").getAsString());
        // The expected line is the app's expire-date format filled in with the answer's
        // expireDate.
        String active = String.format(game.getString(R.string.premium_expire_date), "18.01.2027");
        // The screen may be replaced on refresh, so each round fetches the current fragment again,
        // up to 50 rounds of 100 ms.
        for (int i = 0; i < 50 && find(shown.getView(), active) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = GameSession.awaitScreen(game, premium.PremiumActivateExtendFragment.class);
        }
        assertNotNull("the premium active", find(shown.getView(), active));
        assertEquals("50", GameSession.text(shown, R.id.premium_diamonds_owned));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theAllianceActsCannotBeStartedOutsideAnAlliance() throws Exception {
        server.answer("4409", ACTS);
        GameSession.putVillageExpansionFile(VILLAGE, "quest/xhdpi/3.png", "quest/xhdpi/4.png");
        GameSession.tap(village.getView().findViewById(R.id.acts_of_rule_holder));
        assertNotNull(GameSession.awaitOnLooper(server, "4409"));
        LanneTraTabsFragment host = GameSession.awaitScreen(game, LanneTraTabsFragment.class);
        // The host's tab 1 sends tabType 2.
        GameSession.tap(((ViewGroup) host.getView().findViewById(R.id.sys_tab_bar)).getChildAt(1));
        for (int i = 0; i < 100 && server.requests().stream().noneMatch(c -> c.toString().contains("\"tabType\":2")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked after the loop, since the loop may also end by running out of rounds without the
        // call.
        assertTrue("the alliance tab's call", server.requests().stream().anyMatch(c -> c.toString().contains("\"tabType\":2")));
        GameSession.awaitOnLooper(server, "4409");
        // the answer's player has no alliance: the tab offers to join one, and its acts cannot be started
        ListView list = actsShowing(game.getString(R.string.acts_of_ruling_alliance_action)).listView;
        assertEquals(game.getString(R.string.acts_of_ruling_alliance_action), GameSession.text(GameSession.row(list, 0), R.id.text));
        assertEquals("Collect the taxes", GameSession.text(GameSession.row(list, 1), R.id.title));
        // The taxes' button is disabled on this tab even though the answer has canStart true for
        // it.
        assertFalse(GameSession.row(list, 1).findViewById(R.id.action_btn).isEnabled());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theVideoWidgetShowsTheVideoMessages() throws Exception {
        // The video widget, found by its tag, is visible with the village answer as given.
        assertEquals(View.VISIBLE, village.getView().findViewWithTag(73).getVisibility());
        // The avatar's address is built on the test server's url, so the image request goes to
        // that server.
        server.answer("2456", "{\"data\":{\"videos\":[{\"message\":\"New wonder guide\",\"influencer\":\"Marek\","
                + "\"avatar\":\"" + server.url() + "a.png\",\"groupType\":1,\"url\":\"https://example.org/v\",\"videoId\":\"x1\","
                + "\"date\":\"2024-05-01\",\"isSeen\":false}]}}");
        GameSession.tap(village.getView().findViewWithTag(73));
        assertNotNull("the videos' call", GameSession.awaitOnLooper(server, "2456"));
        ui.youtube.YoutubeMessagesFragment videos = GameSession.awaitScreen(game, ui.youtube.YoutubeMessagesFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New wonder guide", GameSession.text(videos, R.id.youtube_message_text));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theShopItemOpensTheBlackMarket() throws Exception {
        // An empty items object leaves only the diamond count to check, 120 from
        // availableDiamonds.
        server.answer("4340", "{\"data\":{\"availableDiamonds\":120,\"items\":{}}}");
        GameSession.tap(village.getView().findViewWithTag(29));
        assertNotNull("the shop's call", GameSession.awaitOnLooper(server, "4340"));
        Fragment market = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvcfork.blackmarket.BlackMarketTabHost.class);
        // Polls up to 50 rounds of 100 ms until the count reads 120.
        for (int i = 0; i < 50 && !"120".equals(GameSession.text(market, R.id.diamonds_count)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("the player's diamonds", "120", GameSession.text(market, R.id.diamonds_count));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theQuestsShowTheQuestAndTheAchievementsTabListsThePlayGamesAchievements() throws Exception {
        // One quest tab with one quest at progress 1 of 2; tabs 1 and 2 are available and tab 2 is
        // listed as completed.
        server.answer("4321", "{\"data\":{\"activeTab\":1,\"questList\":{\"activeTab\":1,\"availableTabs\":[1,2],"
                + "\"completedQuestsTabs\":[2],\"list\":[{\"id\":5,\"title\":\"Build a farm\",\"goal\":\"Farm level 2\","
                + "\"progressState\":1,\"progressTarget\":2}]}}}");
        // The achievements' answer is registered together with the quests' one: the app makes that
        // call after the quests' call, before the quests screen shows.
        server.answer("4538", "{\"data\":{\"1\":{\"questId\":5,\"imageId\":1,\"isFinished\":true}}}");
        GameSession.tap(village.getView().findViewWithTag(1));
        assertNotNull("the quests' call", GameSession.awaitOnLooper(server, "4321"));
        assertNotNull("the achievements' call, chained before the quests show", GameSession.awaitOnLooper(server, "4538"));
        Fragment quests = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView.class);
        // Polls up to 50 rounds of 100 ms until the quest's title shows.
        for (int i = 0; i < 50 && find(quests.getView(), "Build a farm") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the answer's quest", find(quests.getView(), "Build a farm"));
        // No shown text reads Empty, since the tab's list has a quest.
        assertFalse("no stray text", GameSession.showsText(quests.getView(), "Empty"));
        // the achievements tab asks for the Play Games sign-in, whose screen the player signs in on (the stand-ins
        // switched to the player and his achievements), and lists the achievements that the games client gives
        GameSession.putVillageExpansionFile(VILLAGE, "quest/xhdpi/1.png"); // the achievement's image, as the download brings it
        // The three hooks are set before the tab is tapped, since the tab starts its sign-in as it
        // opens; the @After method clears all three.
        GoogleSignIn.testSignIn(GoogleSignInAccount.createDefault());
        PlayersClient.testPlayer("p1", new Player("Ana", "Farmer", null,
                new PlayerLevelInfo(120, new PlayerLevel(2, 100, 200), new PlayerLevel(3, 200, 400))));
        AchievementsClient.testAchievements(java.util.Arrays.asList(
                new Achievement("achievement_1", "First farm", "Built a farm", Achievement.STATE_UNLOCKED, 50)));
        // Tab 6 of the quest host is the achievements tab.
        GameSession.tap(((ViewGroup) quests.getView().findViewById(R.id.sys_tab_bar)).getChildAt(6));
        org.robolectric.shadows.ShadowActivity.IntentForResult signIn = null;
        // Polls up to 250 rounds for an activity started for a result; an intent with another
        // action is dropped and polling goes on until the sign-in intent appears.
        for (int i = 0; i < 250 && signIn == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20); // the silent sign-in's task answers on its own thread
            signIn = shadowOf(game).getNextStartedActivityForResult();
            if (signIn != null && !GoogleSignInClient.ACTION_SIGN_IN.equals(signIn.intent.getAction())) {
                signIn = null;
            }
        }
        // RESULT_OK with an empty intent is fed back as the sign-in screen's result.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()); // the sign-in screen closes, signed in
        // Waits up to 250 rounds for the title given to the players hook to show.
        for (int i = 0; i < 250 && find(quests.getView(), "Farmer") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull("the player's title", find(quests.getView(), "Farmer"));
        // The points read 120/200, the 120 and the 200 handed to the level info above.
        assertNotNull("his points", find(quests.getView(), "120/200"));
        androidx.recyclerview.widget.RecyclerView list = quests.getView().findViewById(R.id.achievements_holder);
        // Position 1 is the first achievement, below the header at 0; scrolling makes the list
        // bind it before it is searched.
        list.scrollToPosition(1); // under the player's header
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull("the achievement", find(list, "Built a farm"));
        assertNotNull("its points", find(list, "50"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theLastQuestsRewardTakenLeavesTheQuestsTabEmpty() throws Exception {
        // The quest is complete (2 of 2) and carries a reward, so its row offers a claim button.
        server.answer("4321", "{\"data\":{\"activeTab\":1,\"questList\":{\"activeTab\":1,\"availableTabs\":[1,2],"
                + "\"completedQuestsTabs\":[2],\"list\":[{\"id\":5,\"title\":\"Build a farm\",\"goal\":\"Farm level 2\","
                + "\"progressState\":2,\"progressTarget\":2,\"isCurrentQuestCompleted\":true,"
                + "\"reward\":{\"resources\":{\"wood\":100,\"iron\":50,\"stone\":50,\"gold\":20}}}]}}}");
        server.answer("4538", "{\"data\":{\"1\":{\"questId\":5,\"imageId\":1,\"isFinished\":true}}}");
        GameSession.tap(village.getView().findViewWithTag(1));
        assertNotNull("the quests' call", GameSession.awaitOnLooper(server, "4321"));
        Fragment quests = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.quests.QuestsTabHostView.class);
        for (int i = 0; i < 50 && find(quests.getView(), "Build a farm") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the answer's quest", find(quests.getView(), "Build a farm"));
        // the player takes the completed quest's reward: the answer has no quest left in the tab
        server.answer("4541", "{\"data\":{\"activeTab\":1,\"questList\":{\"activeTab\":1,\"availableTabs\":[1,2],"
                + "\"completedQuestsTabs\":[2],\"completedQuestCount\":1,\"list\":[]}}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the completed quest's row opens
        // The claim button is scrolled into view before the tap reaches it.
        GameSession.tap(GameSession.scrolledTo(quests.getView().findViewById(R.id.quest_item_claim_btn)));
        assertNotNull("the reward's call", GameSession.awaitOnLooper(server, "4541"));
        // The reward's answer has an empty list, so the tab shows its empty text; this polls up to
        // 50 rounds of 100 ms for it.
        for (int i = 0; i < 50 && find(quests.getView(), "No quests") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the empty tab says so", find(quests.getView(), "No quests"));
        assertNull("the taken quest is gone", find(quests.getView(), "Build a farm"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theLeagueRankingShowsTheAnswersPlayers() throws Exception {
        // One league page, marked the last, with two players ranked 1 and 2.
        server.answer("4325", "{\"data\":{\"currentLeague\":{\"leagueId\":1,\"page\":1,\"isLastPage\":true,"
                + "\"info\":{\"name\":\"Wood league\",\"description\":{\"top\":\"10\"}}},\"ranking\":["
                + "{\"id\":3,\"rank\":1,\"name\":\"Aldric\",\"points\":900},{\"id\":4,\"rank\":2,\"name\":\"Brena\",\"points\":700}]}}");
        GameSession.tap(village.getView().findViewWithTag(4));
        Fragment menu = GameSession.awaitScreen(game, ranking.RankingMenuFragment.class);
        // Item 0 of the ranking menu makes the league's call with param0 economy.
        GameSession.clickListItem(menu, 0);
        JsonObject load = GameSession.awaitOnLooper(server, "4325");
        assertEquals("economy", load.getAsJsonObject("params").get("param0").getAsString());
        Fragment league = GameSession.awaitScreen(game, ranking.RankingTabsFragment.class);
        for (int i = 0; i < 50 && find(league.getView(), "Aldric") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(find(league.getView(), "Aldric"));
        androidx.recyclerview.widget.RecyclerView rows = league.getView().findViewById(R.id.rankings_list);
        // Position 1 is the second player; scrolling binds that row before find looks for it.
        rows.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(find(rows, "Brena"));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theReadyChestShowsItsRewardWhichIsClaimed() throws Exception {
        View view = village.getView();
        // The blue chest (id 21) has canClaim true and timeLeft 0, so its icon shows with no
        // timer; the red one (id 22) has 5400 s left, i.e. 01:30:00.
        assertEquals(View.VISIBLE, view.findViewById(R.id.village_blue_casket_widget_icon).getVisibility());
        assertEquals("the ready chest has no timer", View.GONE, view.findViewById(R.id.village_blue_casket_timer).getVisibility());
        assertEquals("01:30:00", GameSession.text(view, R.id.village_red_casket_timer));

        server.answer("4495", "{\"data\":{\"onlineReward\":{\"onlineRewardId\":21,\"timeLeft\":0,\"canClaim\":true,"
                + "\"reward\":[{\"type\":\"gold\",\"amount\":500},{\"type\":\"wood\",\"amount\":300}]}}}");
        GameSession.tap(view.findViewById(R.id.village_blue_casket_widget_icon));
        JsonObject open = GameSession.awaitOnLooper(server, "4495");
        // The open call sends rewardID 21, the blue chest's onlineRewardId.
        assertEquals(21, open.getAsJsonObject("params").get("rewardID").getAsInt());
        View dialog = GameSession.openDialog(game.getSupportFragmentManager()).getView();
        android.widget.GridView rewards = dialog.findViewById(R.id.rewards_grid_view);
        // The grid's first cell is the answer's first reward, 500 gold.
        assertEquals("the reward's gold", "500", GameSession.text(rewards.getChildAt(0), R.id.amount_text));

        // the claim; the village comes again, the chest waiting for its next reward
        server.answer("4496", "{\"data\":{\"success\":true,\"messages\":[{\"text\":\"You got 500 gold and 300 wood\"}]}}");
        // The village's reload answer replaces only the blue chest's canClaim true and timeLeft 0
        // text, giving it 3600 s = 01:00:00; the red chest's text differs, so it stays as it was.
        server.answer("301", VILLAGE.replace("\"canClaim\":true,\"timeLeft\":0", "\"canClaim\":false,\"timeLeft\":3600"));
        GameSession.tap(dialog.findViewById(R.id.dialog_claim_button));
        JsonObject claim = GameSession.awaitOnLooper(server, "4496");
        assertEquals(21, claim.getAsJsonObject("params").get("rewardID").getAsInt());
        // The toast reads the message text from the claim's answer.
        assertEquals("You got 500 gold and 300 wood", GameSession.toast());
        // Waits up to 100 rounds of an idle and a 20 ms sleep for the blue chest's timer to show
        // again after the reload.
        for (int i = 0; i < 100 && view.findViewById(R.id.village_blue_casket_timer).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("01:00:00", GameSession.text(view, R.id.village_blue_casket_timer));
        assertNull("the reward's dialog closed", GameSession.openDialog(game.getSupportFragmentManager()));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aWaitingChestShowsItsTimeLeftAndClaimsNothing() throws Exception {
        // The red chest cannot be claimed yet; its tap opens the dialog, and no open call may go
        // to the server.
        GameSession.tap(village.getView().findViewById(R.id.village_red_casket_widget_icon));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = GameSession.openDialog(game.getSupportFragmentManager()).getView();
        // The dialog's timer reads the red chest's 5400 s as 01:30:00.
        assertEquals("01:30:00", GameSession.text(dialog, R.id.timer_text_view));
        assertEquals("no claim button", View.GONE, dialog.findViewById(R.id.dialog_claim_button).getVisibility());
        // 200 ms without an open call: a waiting chest is not opened on the server.
        assertNull("the reward is not opened", server.await("4495", 200));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theAllianceItemShowsTheAlliance() throws Exception {
        // With hasElections true the elections row comes first in the alliance's list.
        server.answer("4001", "{\"data\":{\"name\":\"Iron Guard\",\"allianceId\":3,\"isMyAlliance\":true,\"hasElections\":true}}");
        GameSession.tap(village.getView().findViewWithTag(3));
        assertNotNull("the alliance's call", GameSession.awaitOnLooper(server, "4001"));
        Fragment home = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.alliance.AllianceHomeView.class);
        assertEquals("the elections' row, as the alliance holds elections", game.getString(R.string.my_alliance_elections),
                GameSession.text(GameSession.row(home.getView().findViewById(R.id.listView), 0), R.id.my_alliance_option_tv));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theInventoryItemShowsTheChests() throws Exception {
        // One kind of chest held twice; the badge on its item reads that count, 2.
        server.answer("4161", "{\"data\":{\"chests\":[{\"id\":41,\"categoryId\":1,\"count\":2,\"description\":\"Wood and stone\","
                + "\"canOpen\":true,\"resources\":{\"wood\":500,\"iron\":0,\"stone\":300,\"gold\":0}}]}}");
        GameSession.tap(village.getView().findViewWithTag(6));
        assertNotNull("the inventory's call", GameSession.awaitOnLooper(server, "4161"));
        Fragment chests = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.inventory.InventoryView.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the chests held", "2", GameSession.text(chests.getView().findViewById(R.id.inventory_chest_container),
                R.id.chest_item_badge));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theMapButtonShowsTheMapWithTheUnreadMessages() throws Exception {
        // Both map answers go in before the tap: the images' call comes first, then the blocks'
        // call as the map shows.
        server.answer("4181", "{\"data\":{\"objects\":[{\"type\":1,\"level\":1,\"image\":{\"path\":\"map/village_1.png\"}}]}}");
        server.answer("4180", "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":2,\"blocks\":[]}}");
        GameSession.tap(village.getView().findViewById(R.id.footer_global_map_image));
        assertNotNull("the map's images call", GameSession.awaitOnLooper(server, "4181"));
        org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView map =
                GameSession.awaitScreen(game, org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class);
        // the map asks for the blocks that it shows; their answer holds the unread messages
        for (int i = 0; i < 100 && !"2".equals(map.messagesBadge.getText().toString()); i++) {
            // Polls up to 100 rounds of 200 ms looper time and a 20 ms sleep until the badge reads
            // the blocks answer's unreadMessagesCount, 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        // Zero timeout: the blocks' call had to arrive for the badge to read 2.
        assertNotNull("the blocks' call", server.await("4180", 0));
        assertTrue("the map shows (its zoom-in has started)", map.getView().isShown());
        assertEquals("the unread messages", "2", ((TextView) GameSession.assertShows(map.messagesBadge)).getText().toString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theMapsSearchFindsAPlayerByNameWhoseRowOpensTheMapAtHisHoldingAndBackShowsTheMap() throws Exception {
        server.answer("4181", VillagesJobsTest.MAP_IMAGES);
        // The blocks answer has no blocks and no unread messages.
        server.answer("4180", "{\"data\":{\"cityX\":100,\"cityY\":50,\"unreadMessagesCount\":0,\"blocks\":[]}}");
        GameSession.tap(village.getView().findViewById(R.id.footer_global_map_image));
        assertNotNull("the map's images call", GameSession.awaitOnLooper(server, "4181"));
        Fragment map = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvcfork.view.map.ForkedGlobalMapView.class);
        // Waits for the blocks' call, up to 50 rounds of a 20 ms await followed by 200 ms of
        // looper time.
        for (int i = 0; i < 50 && server.await("4180", 20) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the map asks for the blocks that it shows
        }
        // the map's search widget opens the search (4219) over the map; back shows the map again
        server.answer("4219", "{\"data\":{}}");
        // The search's answer, empty data, serves both openings of the search.
        GameSession.tap(map.getView().findViewById(R.id.global_map_widget_search));
        assertNotNull("the search's call", GameSession.awaitOnLooper(server, "4219"));
        Fragment search = GameSession.awaitScreen(game, MapSearchFragment.class);
        // Back closes the search; after one idle the search is no longer added and the map is the
        // top screen again, its main view shown.
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the search is closed", search.isAdded());
        assertEquals(map, GameSession.topScreen(game));
        GameSession.assertShows(map.getView().findViewById(R.id.map_main_view));
        // opened again, a name typed: the answer's player shows, and his row opens the map at his place
        GameSession.tap(GameSession.assertShows(map.getView().findViewById(R.id.global_map_widget_search)));
        assertNotNull("the search's call", GameSession.awaitOnLooper(server, "4219", 2));
        // The players-and-alliances search opens from the search screen's button.
        GameSession.tap(GameSession.awaitScreen(game, MapSearchFragment.class).getView().findViewById(R.id.search_players_and_alliances));
        View players = GameSession.awaitScreen(game, MapSearchPlayersAndAlliancesView.class).getView();
        // The answer to the typed term: one user and no alliances.
        server.answer("4215", "{\"data\":{\"users\":[{\"name\":\"Odric\",\"allianceName\":\"North\",\"points\":340,\"distance\":9}],\"alliances\":[]}}");
        players.<android.widget.EditText>findViewById(R.id.search).setText("Odr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the search starts 2 s after the last edit
        // The term sent is the text exactly as typed.
        assertEquals("Odr", GameSession.awaitOnLooper(server, "4215").getAsJsonObject("params").get("term").getAsString());
        ListView results = players.findViewById(R.id.players_alliances_list_view_results);
        View odric = GameSession.assertShows(GameSession.row(results, 1)); // under the players' section label
        assertEquals("Odric", GameSession.text(odric, R.id.player_name));
        // Answers for opening the map at the found player: his coordinates (340, -60), then the
        // map's images and blocks again, the blocks' place moved to those coordinates by replacing
        // its x 3, y 1 text.
        server.answer("4223", "{\"data\":{\"x\":340,\"y\":-60}}");
        server.answer("4181", VillagesJobsTest.MAP_IMAGES);
        server.answer("4180", GlobalMapJobsTest.place(1, false).replace("\"x\":3,\"y\":1", "\"x\":340,\"y\":-60"));
        GameSession.tap(odric);
        // The locate call sends the player's name as its term.
        assertEquals("Odric", GameSession.awaitOnLooper(server, "4223").getAsJsonObject("params").get("term").getAsString());
        assertNotNull("the map's images' call", GameSession.awaitOnLooper(server, "4181", 2));
        Fragment there = GameSession.topScreen(game);
        GlobalMapJobsTest.assertPlaceShows(there, "h12");
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theMessagesItemShowsTheInbox() throws Exception {
        // privateCount 3 is what the first row's badge must read.
        server.answer("4275", "{\"data\":{\"privateCount\":3,\"systemCount\":1}}");
        GameSession.tap(village.getView().findViewWithTag(14));
        assertNotNull("the messages' call", GameSession.awaitOnLooper(server, "4275"));
        Fragment inbox = GameSession.awaitScreen(game, org.pelrirel.android.v6.mvc.view.messages.MessagesHomeView.class);
        assertEquals("the unread private messages", "3",
                GameSession.text(GameSession.row(inbox.getView().findViewById(R.id.listView), 0), R.id.list_item_badge));
        GameSession.assertNoErrorDialog(game);
    }

    /** The acts of ruling's shown tab, once it shows the text. */
    private AbstractActOfRulingTabView actsShowing(String text) throws InterruptedException {
        // Fetches the host and its act tab again each round, since a reload may replace the tab;
        // up to 50 rounds of 100 ms until the tab shows the text, and otherwise the last tab
        // found, or null, is returned.
        AbstractActOfRulingTabView tab = null;
        for (int i = 0; i < 50 && (tab == null || find(tab.getView(), text) == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tab = GameSession.tab(GameSession.awaitScreen(game, LanneTraTabsFragment.class), AbstractActOfRulingTabView.class);
        }
        return tab;
    }

    /** The list's row at the position, once the player has scrolled the list to bring it to the top. */
    private static View scrolledTo(ListView list, int position) {
        // setSelection scrolls the row to the top; 50 ms of looper time lets the list lay out and
        // bind it before it is read.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return GameSession.row(list, position);
    }

    /** The shown text view that holds the text, or null. */
    private static TextView find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children is searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first match found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view of the id. */
    private static void clickShown(View view, int id) {
        // Invisible and gone subtrees are skipped entirely.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A matching view is tapped and its children are not searched; every other visible match
        // elsewhere in the tree is tapped as well.
        if (view.getId() == id) {
            GameSession.tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickShown(((ViewGroup) view).getChildAt(i), id);
            }
        }
    }
}

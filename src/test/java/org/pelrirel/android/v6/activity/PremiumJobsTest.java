/*
 * Robolectric tests of the premium shop, run in a village that the InTheVillage base sets up and
 * that supplies game and server. Each test sets the server's answers by method number before the
 * tap that needs them, and taps through the premium home's list. It then awaits the request to
 * check its params and reads the figures on the screen that opens. The store is faked through
 * IabHelper's test hooks: tests add known packages, and a purchase ends in the store's refusal
 * message; forgetTheStore resets the store after each test. diamondsLine reads the one visible
 * diamonds count on a premium screen through the recursive diamondsLines.
 */
package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.SkuDetails;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumActivateView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumBuyDiamondsView2;
import org.pelrirel.android.v6.mvc.view.premium.PremiumHomeView;
import org.pelrirel.android.v6.mvc.view.premium.PremiumIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.donate.DiamondsDonateView;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixGetView;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixSendView;
import org.pelrirel.android.v6.mvc.view.premium.transfer.WelbeRixTabsView;

/** The premium shop: premium, buying diamonds (where the store takes no payment), incomes and offers. */
public class PremiumJobsTest extends InTheVillage {

    @After
    public void forgetTheStore() {
        // Clears the package details that tests add through testAddSkuDetails, so one test's
        // packages do not reach the next.
        IabHelper.testReset();
    }

    @Test
    public void anUnpaidDiamondPackageShowsTheStoresRefusalAndCreditsNothing() throws Exception {
        // the store knows the package (its price), but takes no payment
        IabHelper.testAddSkuDetails(new SkuDetails("{\"productId\":\"diamonds_100\",\"price\":\"0.99 EUR\",\"title\":\"100 diamonds\"}"));
        // Opens the premium home through bar item 4 with 4311 answered; the other tests open it
        // the same way.
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":5}}");
        assertShown(PremiumHomeView.class, home);

        // the first item (not in the tutorial) is "buy diamonds"
        server.answer("4312", "{\"data\":{\"paymentProvider\":4,\"packages\":[{\"id\":\"diamonds_100\",\"diamonds\":100,"
                + "\"price\":\"99\",\"displayPrice\":\"0.99\",\"categoryId\":1,\"intention\":\"pack100\",\"intentionId\":\"i100\"}]}}");
        // The intention's answer is set now, so it is already in place when the buy button is
        // tapped further down.
        server.answer("4709", "{\"data\":{\"success\":true}}");
        GameSession.clickListItem(home, 0);
        JsonObject load = GameSession.awaitOnLooper(server, "4312");
        assertNotNull("the shop's call", load);
        // The shop's request carries payment provider 4, the same provider the 4312 answer names.
        assertEquals(4, load.getAsJsonObject("params").get("paymentProviderId").getAsInt());
        PremiumBuyDiamondsView2 shop = GameSession.awaitScreen(game, PremiumBuyDiamondsView2.class);
        assertNotNull("the diamond shop opens", shop);

        // The buy button exists only once the loaded package list is laid out. The test therefore
        // idles and sleeps 20 ms for up to 100 rounds, about 2 seconds, until the button is found.
        View buy = null;
        for (int i = 0; i < 100 && buy == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            buy = shop.getView().findViewById(R.id.premium_buy_diamonds_buy_button);
            Thread.sleep(20);
        }
        assertNotNull("the package is offered", buy);
        GameSession.tap(buy);

        // the intention is told to the server, then the store refuses: its message shows
        JsonObject intention = GameSession.awaitOnLooper(server, "4709");
        assertNotNull("the purchase intention", intention);
        // The packId sent is the package's intention field, pack100, not its id diamonds_100.
        assertEquals("pack100", intention.getAsJsonObject("params").get("packId").getAsString());
        // The refusal may sit in the shop's child fragment manager or in the activity's, so each
        // round checks both, the shop's first.
        Fragment error = null;
        for (int i = 0; i < 100 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = shop.getChildFragmentManager().findFragmentByTag("error_dialog");
            if (error == null) {
                error = game.getSupportFragmentManager().findFragmentByTag("error_dialog");
            }
            Thread.sleep(20);
        }
        assertNotNull("the store's refusal is shown", error);
        // The dialog's msg_txt argument carries the store's text.
        assertEquals("Billing service unavailable", error.getArguments().getString("msg_txt"));

        // nothing was bought: no purchase reaches the server, and the shop stays open
        assertNull("no purchase verification", server.await("1125", 200));
        // assertSame proves that the same shop instance is still the screen, not a reopened one.
        assertSame(shop, GameSession.awaitScreen(game, PremiumBuyDiamondsView2.class));
        assertEquals(0, IabHelper.ownedPurchases().size());
        GameSession.clickInDialog(game, R.id.close_ib); // the player closes the refusal
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void thePremiumItemActivatesTheChosenPeriod() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":500}}");
        // the second item (after "buy diamonds") is premium
        server.answer("4516", "{\"data\":{\"availableDiamonds\":500,\"hasPremium\":false,"
                + "\"premium\":[{\"period\":\"7 days\",\"price\":150,\"type\":\"week\"},{\"period\":\"30 days\",\"price\":450,\"type\":\"month\"}],"
                + "\"bonus\":[{\"description\":\"+10% production\"}]}}");
        // The activation's answer is set before the tap and shows 50 diamonds left: 500 less the
        // month's price of 450.
        server.answer("4514", "{\"data\":{\"availableDiamonds\":50,\"hasPremium\":true,\"timeLeft\":2592000,"
                + "\"expireDate\":\"18.01.2027\",\"premium\":[],\"bonus\":[]}}");
        // Row 1 must be labelled Premium before it is clicked, so a reordered list fails here
        // instead of opening another screen.
        assertNotNull("the row's label", GameSession.labelled(GameSession.row(home.getView().findViewById(R.id.listView), 1), "Premium"));
        GameSession.clickListItem(home, 1);
        assertNotNull("the premium screen's call", GameSession.awaitOnLooper(server, "4516"));
        View premium = GameSession.awaitScreen(game, PremiumActivateView.class).getView();
        // diamondsLine requires exactly one visible diamonds line, which here reads the 500 of the
        // 4516 answer.
        assertEquals("500", diamondsLine(premium));
        ListView packages = premium.findViewById(R.id.premium_packages_lv);
        // Row 1 of the packages is the second premium entry, 30 days.
        View month = GameSession.row(packages, 1);
        assertEquals("30 days", ((TextView) month.findViewById(R.id.premium_duration_tv)).getText().toString());
        GameSession.tap(month.findViewById(R.id.premium_activate_or_extend_bt));
        JsonObject activate = GameSession.awaitOnLooper(server, "4514");
        assertNotNull("the activation call", activate);
        // The keyword sent is the tapped package's type, month.
        assertEquals("month", activate.getAsJsonObject("params").get("keyword").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aPeriodDearerThanTheDiamondsOffersToBuyDiamondsInstead() throws Exception {
        // The player holds 100 diamonds, less than the week's price of 150.
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":100}}");
        server.answer("4516", "{\"data\":{\"availableDiamonds\":100,\"hasPremium\":false,"
                + "\"premium\":[{\"period\":\"7 days\",\"price\":150,\"type\":\"week\"}],\"bonus\":[]}}");
        GameSession.clickListItem(home, 1);
        assertNotNull("the premium screen's call", GameSession.awaitOnLooper(server, "4516"));
        ListView packages = GameSession.awaitScreen(game, PremiumActivateView.class).getView().findViewById(R.id.premium_packages_lv);
        // With too few diamonds, tapping the only package's button opens an offer to buy diamonds
        // instead of sending 4514.
        GameSession.tap(GameSession.row(packages, 0).findViewById(R.id.premium_activate_or_extend_bt));
        shadowOf(Looper.getMainLooper()).idle();
        // The offer is found by its DIAMONDS tag in the activity's fragment manager.
        DialogFragment offer = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("DIAMONDS");
        assertNotNull("the buy-diamonds offer", offer);
        // it shows the diamonds held and the period's cost
        assertEquals("100", GameSession.text(offer.getDialog().getWindow().getDecorView(), R.id.tv_diamonds));
        assertEquals("150", GameSession.text(offer.getDialog().getWindow().getDecorView(), R.id.tv_cost));
        // No activation request may arrive within 200 ms.
        assertNull("nothing is activated", server.await("4514", 200));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theTenHourIncomeIsReceivedInTheChosenResource() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":500}}");
        // the third item is the ten-hour production
        String income = "\"income\":{\"default\":{\"wood\":100,\"iron\":100,\"stone\":100,\"gold\":50},"
                + "\"wood\":{\"wood\":400,\"gold\":50},\"iron\":{\"iron\":400,\"gold\":50},\"stone\":{\"stone\":400,\"gold\":50}}";
        server.answer("4522", "{\"data\":{\"availableDiamonds\":500,\"isTaken\":false,\"price\":20," + income + "}}");
        // The receive answer holds 480 diamonds, 500 less the price of 20.
        server.answer("4523", "{\"data\":{\"availableDiamonds\":480,\"isTaken\":true,\"price\":20," + income + "}}");
        GameSession.clickListItem(home, 2);
        assertNotNull("the income screen's call", GameSession.awaitOnLooper(server, "4522"));
        View screen = GameSession.awaitScreen(game, TenHoursIncomeView.class).getView();
        assertEquals("500", diamondsLine(screen));
        // Choosing wood makes the receive send resource wood. The income map offers 400 wood for
        // this choice, against 100 wood by default.
        GameSession.tap(screen.findViewById(R.id.radio_hire_wood));
        GameSession.tap(screen.findViewById(R.id.btn_recieve));
        JsonObject receive = GameSession.awaitOnLooper(server, "4523");
        assertNotNull("the receive call", receive);
        assertEquals("wood", receive.getAsJsonObject("params").get("resource").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theFortyEightHourIncomeShowsItsFiguresAndIsReceived() throws Exception {
        // a returning emperor's premium home has the 48-hour production
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":500,\"hasReturningEmperor\":true}}");
        // A shared tail for both answers. It closes the income, data and outer objects, so the
        // prefixes below leave them open.
        String income = "\"activeUntil\":\"21.12.2026\",\"income\":{\"wood\":4800,\"iron\":3600,\"stone\":2400,\"gold\":1200}}}";
        server.answer("4314", "{\"data\":{\"availableDiamonds\":500,\"isTaken\":false," + income);
        server.answer("4524", "{\"data\":{\"availableDiamonds\":500,\"isTaken\":true," + income);
        // The row is found through listItem instead of a fixed index.
        GameSession.clickListItem(home, GameSession.listItem(home, 3));
        assertNotNull("the income's call", GameSession.awaitOnLooper(server, "4314"));
        View screen = GameSession.awaitScreen(game, PremiumIncomeView.class).getView();
        assertEquals("500", diamondsLine(screen));
        // 4800 shows grouped as 4 800, with a space between thousands.
        assertEquals("4 800", GameSession.text(screen, R.id.wood_count));
        assertEquals("1 200", GameSession.text(screen, R.id.gold_count));
        GameSession.tap(screen.findViewById(R.id.btn_recieve));
        assertNotNull("the receive call", GameSession.awaitOnLooper(server, "4524"));
        // received: the receive button gives way to the message that it is taken
        for (int i = 0; i < 50 && GameSession.awaitScreen(game, PremiumIncomeView.class).getView().findViewById(R.id.btn_recieve).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The view is read again from the screen awaited now before the final checks.
        screen = GameSession.awaitScreen(game, PremiumIncomeView.class).getView();
        assertEquals(game.getString(R.string.premium_forthy_eight_hours_income_recieved), GameSession.text(screen, R.id.tv_message));
        assertTrue(!screen.findViewById(R.id.btn_recieve).isShown());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void diamondsAreDonatedButNoMoreThanHeld() throws Exception {
        // The player starts with 300 diamonds; the donation's answer 4529 leaves 0.
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":300,\"inWorldCupMode\":true}}");
        String teams = ",\"nationalTeams\":[{\"id\":4,\"name\":\"Red team\"},{\"id\":9,\"name\":\"Blue team\"}]}}";
        server.answer("4528", "{\"data\":{\"availableDiamonds\":300" + teams);
        server.answer("4529", "{\"data\":{\"availableDiamonds\":0" + teams);
        GameSession.clickListItem(home, GameSession.listItem(home, 9));
        assertNotNull("the donation's call", GameSession.awaitOnLooper(server, "4528"));
        DiamondsDonateView donate = GameSession.awaitScreen(game, DiamondsDonateView.class);
        assertEquals("300", GameSession.text(donate, R.id.diamonds_count));
        assertEquals("Donated diamonds go to the national team that you choose.", GameSession.text(donate, R.id.second_part_txt));
        // the player asks for more than he holds: the slider keeps to what he holds
        EditText amount = donate.getView().findViewById(R.id.slider).findViewById(R.id.numberInput);
        // Typing 500 into the slider's field is cut to the 300 held, which the next line reads
        // back at once.
        amount.setText("500");
        assertEquals("300", amount.getText().toString());
        GameSession.tap(donate.getView().findViewById(DiamondsDonateView.DONATE_BUTTON_ID));
        JsonObject sent = GameSession.awaitOnLooper(server, "4529").getAsJsonObject("params");
        // Team 4 is the first national team in the answer, and the test picks no team, so the
        // first one is sent.
        assertEquals(4, sent.get("nationalTeamId").getAsInt());
        // The amount sent is the clamped 300, not the typed 500.
        assertEquals(300, sent.get("amount").getAsInt());
        // the screen shows what is left
        for (int i = 0; i < 50 && !GameSession.text(GameSession.awaitScreen(game, DiamondsDonateView.class), R.id.diamonds_count).equals("0"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("0", GameSession.text(GameSession.awaitScreen(game, DiamondsDonateView.class), R.id.diamonds_count));
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void diamondsAreTransferredBetweenRealms() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":300,\"inManyRealms\":true}}");
        // A tail naming one other realm, id 12, holding 200 diamonds; the answers below reuse it.
        String realms = ",\"playerRealms\":[{\"id\":12,\"name\":\"Northreach\",\"diamonds\":200}]}}";
        server.answer("4530", "{\"data\":{\"availableDiamonds\":300" + realms);
        server.answer("4533", "{\"data\":{\"availableDiamonds\":300" + realms);
        GameSession.clickListItem(home, GameSession.listItem(home, 8));
        assertNotNull("the transfer's call", GameSession.awaitOnLooper(server, "4530"));
        WelbeRixTabsView transfer = GameSession.awaitScreen(game, WelbeRixTabsView.class);
        // the get tab's realm picker shows the other realm by its name, and offers all of its diamonds (the slider under it); the send tab, none of this realm's 300 yet
        View get = GameSession.tab(transfer, WelbeRixGetView.class).getView();
        // The picker shows the realm's name, Northreach, and not a number, because
        // NumberPickerShadow passes displayed values on to the platform picker.
        assertNotNull("the realm picker reads the realm's name", GameSession.labelled(GameSession.scrolledTo(get.findViewById(R.id.number_picker)), "Northreach"));
        // The get tab's slider offers all 200 of the other realm's diamonds.
        assertEquals("200", GameSession.text(GameSession.scrolledTo(get.findViewById(R.id.slider)), R.id.diamonds_count));
        assertFalse("no empty list's text while a realm is offered",
                GameSession.shownTexts(GameSession.tab(transfer, WelbeRixGetView.class).getView()).contains("Empty"));
        // Child 1 of the tab bar is the send tab, which sends 4533 as it opens.
        GameSession.tap(((ViewGroup) transfer.getView().findViewById(R.id.sys_tab_bar)).getChildAt(1));
        assertNotNull("the send tab's call", GameSession.awaitOnLooper(server, "4533"));
        WelbeRixSendView send = GameSession.tab(transfer, WelbeRixSendView.class);
        // The send tab offers all 300 diamonds held in this realm.
        assertEquals("300", GameSession.text(GameSession.scrolledTo(send.getView().findViewById(R.id.slider)), R.id.diamonds_count));
        ((EditText) send.getView().findViewById(R.id.slider).findViewById(R.id.numberInput)).setText("120");
        // Both answers are set again with 180 diamonds, 300 less the 120 typed, for the transfer
        // and for the send tab's reload.
        server.answer("4532", "{\"data\":{\"availableDiamonds\":180" + realms);
        server.answer("4533", "{\"data\":{\"availableDiamonds\":180" + realms);
        GameSession.tap(send.getView().findViewById(WelbeRixSendView.TRANSFER_BUTTON_ID));
        JsonObject sent = GameSession.awaitOnLooper(server, "4532").getAsJsonObject("params");
        // The transfer goes to realm 12, the only one in the answer, with the 120 typed.
        assertEquals(12, sent.get("realmId").getAsInt());
        assertEquals(120, sent.get("diamondsCount").getAsInt());
        // the send tab shows again, with the diamonds left
        String left = null;
        // Loops until the visible send tab's slider reads 180, advancing the looper 100 ms per
        // round for up to 50 rounds. Tabs that are hidden or of another class leave the last
        // reading as it was.
        for (int i = 0; i < 50 && !"180".equals(left); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment tab : GameSession.awaitScreen(game, WelbeRixTabsView.class).getChildFragmentManager().getFragments()) {
                left = tab instanceof WelbeRixSendView && tab.isVisible() ? GameSession.text(GameSession.scrolledTo(tab.getView().findViewById(R.id.slider)), R.id.diamonds_count) : left;
            }
        }
        assertEquals("180", left);
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theVillagesPromotionOffersDiamondsThatTheStoreDoesNotSell() throws Exception {
        // a village that shows a promotion (its banner image served by the server), without a popup
        IabHelper.testAddSkuDetails(new SkuDetails("{\"productId\":\"diamonds_500\",\"price\":\"4.99 EUR\",\"title\":\"500 diamonds\"}"));
        // server.file serves the PNG and returns its path. That path goes into the promotion data,
        // which is inserted before the tabBar field of the village's answer.
        String image = server.file("/promotions/offer.png", GameSession.png());
        game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"tabBar\"",
                "\"hasPromotion\":true,\"promotionData\":{\"image\":\"" + image + "\",\"hasTimer\":true,\"timeLeft\":5400},\"tabBar\""));
        URLImageView banner = game.findViewById(R.id.village_premium_promotion);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Up to 100 rounds of 200 ms of looper time plus a 20 ms sleep, until the banner's
        // drawable is a BitmapDrawable.
        for (int i = 0; i < 100 && !(banner.imageView.getDrawable() instanceof BitmapDrawable); i++) { // Picasso loads it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("the banner shows its image", banner.imageView.getDrawable() instanceof BitmapDrawable);
        // diamonds_500 matches the package added to the store above, so the store knows this
        // package.
        server.answer("4313", "{\"data\":{\"packages\":[{\"id\":\"diamonds_500\",\"diamonds\":500,\"displayPrice\":\"4.99\",\"categoryId\":1,"
                + "\"intention\":\"offer500\",\"intentionId\":\"i500\"}]}}");
        GameSession.tap(banner);
        JsonObject load = GameSession.awaitOnLooper(server, "4313");
        assertNotNull("the shop's call", load);
        // The banner's tap sends 4313 with param0 set to 1.
        assertEquals(1, load.getAsJsonObject("params").get("param0").getAsInt());
        PremiumBuyDiamondsView shop = GameSession.awaitScreen(game, PremiumBuyDiamondsView.class);
        assertNotNull("the diamond shop opens", shop);
        View buy = null;
        for (int i = 0; i < 100 && buy == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            buy = shop.getView().findViewById(R.id.item_diamonds_buy_btn);
            Thread.sleep(20);
        }
        assertNotNull("the offer's package is shown", buy);

        // buying it tells the server the intention; the store takes no payment and says so
        server.answer("4709", "{\"data\":{\"success\":true}}");
        GameSession.tap(buy);
        JsonObject intention = GameSession.awaitOnLooper(server, "4709");
        assertNotNull("the purchase intention", intention);
        // packId is the package's intention, offer500.
        assertEquals("offer500", intention.getAsJsonObject("params").get("packId").getAsString());
        // As in the first test, the refusal is looked for in both fragment managers.
        Fragment error = null;
        for (int i = 0; i < 100 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = shop.getChildFragmentManager().findFragmentByTag("error_dialog");
            if (error == null) {
                error = game.getSupportFragmentManager().findFragmentByTag("error_dialog");
            }
            Thread.sleep(20);
        }
        assertNotNull("the store's refusal is shown", error);
        assertEquals("Billing service unavailable", error.getArguments().getString("msg_txt"));
        assertNull("no purchase verification", server.await("1125", 200));
        GameSession.clickInDialog(game, R.id.close_ib); // the player closes the refusal
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theWelcomeBackDialogsPremiumOpensTheFortyEightHourIncome() throws Exception {
        // The village's answer gains the returning-emperor flag and a welcome-back message before
        // tabBar, so a dialog with a premium button shows.
        game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"tabBar\"",
                "\"hasReturningEmperor\":true,\"welcomeBackMessage\":\"Your empire waited for you.\",\"tabBar\""));
        server.answer("4314", "{\"data\":{\"availableDiamonds\":500,\"isTaken\":false,\"activeUntil\":\"21.12.2026\","
                + "\"income\":{\"wood\":4800,\"iron\":3600,\"stone\":2400,\"gold\":1200}}}");
        // Clicks the dialog's button by its premium text, which sends 4314 and opens the 48-hour
        // income screen.
        GameSession.clickInDialog(game, game.getString(R.string.premium));
        assertNotNull("the income's call", GameSession.awaitOnLooper(server, "4314"));
        View screen = GameSession.awaitScreen(game, PremiumIncomeView.class).getView();
        assertEquals("4 800", GameSession.text(screen, R.id.wood_count));
        assertEquals("1 200", GameSession.text(screen, R.id.gold_count));
        GameSession.assertNoErrorDialog(game);
    }

    /** The diamonds held, read from the premium screen's diamonds line; fails unless exactly one such line shows. */
    static String diamondsLine(View view) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        diamondsLines(view, lines);
        // The failure message lists every line found, so zero lines or several lines show what was
        // read.
        assertEquals("one diamonds line: " + lines, 1, lines.size());
        return lines.get(0);
    }

    private static void diamondsLines(View view, java.util.List<String> lines) {
        // Only views with the diamonds id that are also on screen count, so hidden ones are
        // skipped.
        if (view.getId() == R.id.premium_diamonds_owned && GameSession.onScreen(view)) {
            lines.add(((TextView) view).getText().toString());
        }
        // Recurses into every child of a ViewGroup; for a plain view the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            diamondsLines(((ViewGroup) view).getChildAt(i), lines);
        }
    }
}

package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;

/** The premium shop: premium, buying diamonds (where the store takes no payment), incomes and offers. */
public class PremiumJobsTest extends InTheVillage {

    @After
    public void forgetTheStore() {
        IabHelper.testReset();
    }

    @Test
    public void anUnpaidDiamondPackageShowsTheStoresRefusalAndCreditsNothing() throws Exception {
        // the store knows the package (its price), but takes no payment
        IabHelper.testAddSkuDetails(new SkuDetails("{\"productId\":\"diamonds_100\",\"price\":\"0.99 EUR\",\"title\":\"100 diamonds\"}"));
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":5}}");
        assertShown(PremiumHomeView.class, home);

        // the first item (not in the tutorial) is "buy diamonds"
        server.answer("4312", "{\"data\":{\"paymentProvider\":4,\"packages\":[{\"id\":\"diamonds_100\",\"diamonds\":100,"
                + "\"price\":\"99\",\"displayPrice\":\"0.99\",\"categoryId\":1,\"intention\":\"pack100\",\"intentionId\":\"i100\"}]}}");
        server.answer("4709", "{\"data\":{\"success\":true}}");
        GameSession.clickListItem(home, 0);
        JsonObject load = GameSession.awaitOnLooper(server, "4312");
        assertNotNull("the shop's call", load);
        assertEquals(4, load.getAsJsonObject("params").get("paymentProviderId").getAsInt());
        PremiumBuyDiamondsView2 shop = GameSession.awaitScreen(game, PremiumBuyDiamondsView2.class);
        assertNotNull("the diamond shop opens", shop);

        View buy = null;
        for (int i = 0; i < 100 && buy == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            buy = shop.getView().findViewById(R.id.premium_buy_diamonds_buy_button);
            Thread.sleep(20);
        }
        assertNotNull("the package is offered", buy);
        buy.performClick();

        // the intention is told to the server, then the store refuses: its message shows
        JsonObject intention = GameSession.awaitOnLooper(server, "4709");
        assertNotNull("the purchase intention", intention);
        assertEquals("pack100", intention.getAsJsonObject("params").get("packId").getAsString());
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

        // nothing was bought: no purchase reaches the server, and the shop stays open
        assertNull("no purchase verification", server.await("1125", 200));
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
        server.answer("4514", "{\"data\":{\"availableDiamonds\":50,\"hasPremium\":true,\"timeLeft\":2592000,"
                + "\"expireDate\":\"18.01.2027\",\"premium\":[],\"bonus\":[]}}");
        GameSession.clickListItem(home, 1);
        assertNotNull("the premium screen's call", GameSession.awaitOnLooper(server, "4516"));
        ListView packages = GameSession.awaitScreen(game, PremiumActivateView.class).getView().findViewById(R.id.premium_packages_lv);
        View month = GameSession.row(packages, 1);
        assertEquals("30 days", ((TextView) month.findViewById(R.id.premium_duration_tv)).getText().toString());
        month.findViewById(R.id.premium_activate_or_extend_bt).performClick();
        JsonObject activate = GameSession.awaitOnLooper(server, "4514");
        assertNotNull("the activation call", activate);
        assertEquals("month", activate.getAsJsonObject("params").get("keyword").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void aPeriodDearerThanTheDiamondsOffersToBuyDiamondsInstead() throws Exception {
        Fragment home = GameSession.openBarItem(game, server, 4, "4311", "{\"data\":{\"availableDiamonds\":100}}");
        server.answer("4516", "{\"data\":{\"availableDiamonds\":100,\"hasPremium\":false,"
                + "\"premium\":[{\"period\":\"7 days\",\"price\":150,\"type\":\"week\"}],\"bonus\":[]}}");
        GameSession.clickListItem(home, 1);
        assertNotNull("the premium screen's call", GameSession.awaitOnLooper(server, "4516"));
        ListView packages = GameSession.awaitScreen(game, PremiumActivateView.class).getView().findViewById(R.id.premium_packages_lv);
        GameSession.row(packages, 0).findViewById(R.id.premium_activate_or_extend_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the buy-diamonds offer", game.getSupportFragmentManager().findFragmentByTag("DIAMONDS"));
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
        server.answer("4523", "{\"data\":{\"availableDiamonds\":480,\"isTaken\":true,\"price\":20," + income + "}}");
        GameSession.clickListItem(home, 2);
        assertNotNull("the income screen's call", GameSession.awaitOnLooper(server, "4522"));
        View screen = GameSession.awaitScreen(game, TenHoursIncomeView.class).getView();
        ((RadioGroup) screen.findViewById(R.id.resources_radio_group)).check(R.id.radio_hire_wood);
        screen.findViewById(R.id.btn_recieve).performClick();
        JsonObject receive = GameSession.awaitOnLooper(server, "4523");
        assertNotNull("the receive call", receive);
        assertEquals("wood", receive.getAsJsonObject("params").get("resource").getAsString());
        GameSession.assertNoErrorDialog(game);
    }

    @Test
    public void theVillagesPromotionOffersDiamondsThatTheStoreDoesNotSell() throws Exception {
        // a village that shows a promotion (its banner image served by the server), without a popup
        IabHelper.testAddSkuDetails(new SkuDetails("{\"productId\":\"diamonds_500\",\"price\":\"4.99 EUR\",\"title\":\"500 diamonds\"}"));
        String image = server.file("/promotions/offer.png", GameSession.png());
        game = GameSession.enterVillage(server, GameSession.VILLAGE.replace("\"tabBar\"",
                "\"hasPromotion\":true,\"promotionData\":{\"image\":\"" + image + "\",\"hasTimer\":true,\"timeLeft\":5400},\"tabBar\""));
        URLImageView banner = game.findViewById(R.id.village_premium_promotion);
        assertEquals(View.VISIBLE, banner.getVisibility());
        for (int i = 0; i < 100 && !(banner.imageView.getDrawable() instanceof BitmapDrawable); i++) { // Picasso loads it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue("the banner shows its image", banner.imageView.getDrawable() instanceof BitmapDrawable);
        server.answer("4313", "{\"data\":{\"packages\":[{\"id\":\"diamonds_500\",\"diamonds\":500,\"displayPrice\":\"4.99\",\"categoryId\":1,"
                + "\"intention\":\"offer500\",\"intentionId\":\"i500\"}]}}");
        banner.performClick();
        JsonObject load = GameSession.awaitOnLooper(server, "4313");
        assertNotNull("the shop's call", load);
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
        buy.performClick();
        JsonObject intention = GameSession.awaitOnLooper(server, "4709");
        assertNotNull("the purchase intention", intention);
        assertEquals("offer500", intention.getAsJsonObject("params").get("packId").getAsString());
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
}

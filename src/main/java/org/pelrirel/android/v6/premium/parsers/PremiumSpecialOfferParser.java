/*
 * Parses a single special offer into a PremiumSpecialOfferEntity. It reads the price and diamond
 * amounts, the display text, the timing, the payment intention and provider, and an optional
 * resources bundle. Unlike the other parsers here, it fetches the resources node with rootObj.get
 * and converts it with getAsJsonObject directly, instead of going through getObject. Unit counts
 * inside the bundle are looked up under Unit code keys.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.util.Unit;

public final class PremiumSpecialOfferParser extends ResponseParser {

    /**
     * Unit codes held as constants, used as keys for the archer, spy and cart counts in the
     * resources object.
     */
    private static final String lightCartCode = Unit.LIGHT_CART.code;
    private static final String lightSpyCode = Unit.LIGHT_SPY.code;
    private static final String lightArcherCode = Unit.LIGHT_ARCHER.code;

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        PremiumSpecialOfferEntity entity = new PremiumSpecialOfferEntity();
        entity.setDiamonds(getInt(rootObj, "diamonds"));
        entity.setDiamondsRegular(getInt(rootObj, "diamondsRegular"));
        entity.setPrice(getString(rootObj, "price"));
        entity.setActionUrl(getString(rootObj, "actionUrl"));
        entity.setInfoPrefix(getString(rootObj, "infoPrefix"));
        entity.setInfoSuffix(getString(rootObj, "infoSuffix"));
        entity.setTimeLeft(getInt(rootObj, "timeLeft"));
        entity.setId(getString(rootObj, "id"));
        entity.setIntention(getString(rootObj, "intention"));
        entity.setIntentionId(getString(rootObj, "intentionId"));
        entity.setPaymentProvider(getInt(rootObj, "paymentProvider"));
        JsonElement resourcesNode = rootObj.get("resources");
        // A missing "resources" key leaves resources unset. If the key is present but holds
        // something other than an object, such as JSON null or a number, getAsJsonObject throws
        // IllegalStateException, so this branch expects an object whenever the key exists.
        if (resourcesNode != null) {
            JsonObject resourcesObj = resourcesNode.getAsJsonObject();
            entity.setResources(resourcesObj == null ? null : new PremiumSpecialOfferEntity.Resources());
            if (entity.getResources() != null) {
                entity.getResources().setGold(getInt(resourcesObj, "gold"));
                entity.getResources().setIron(getInt(resourcesObj, "iron"));
                entity.getResources().setWood(getInt(resourcesObj, "wood"));
                entity.getResources().setStone(getInt(resourcesObj, "stone"));
                entity.getResources().setArchers(getInt(resourcesObj, lightArcherCode));
                entity.getResources().setSpies(getInt(resourcesObj, lightSpyCode));
                entity.getResources().setCarts(getInt(resourcesObj, lightCartCode));
                entity.getResources().setPremiumDays(getInt(resourcesObj, "premium"));
            }
        }
        return entity;
    }
}

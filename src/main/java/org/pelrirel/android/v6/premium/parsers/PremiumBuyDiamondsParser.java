/*
 * Converts the diamond shop response into a PremiumBuyDiamondsEntity. It reads the payment
 * provider id, a list of purchasable packages built by parseNodeArray, and an optional promotion
 * banner block. Each package may carry a nested resources object whose unit counts are read under
 * keys taken from Unit codes rather than literal strings. The promotion block reuses
 * PremiumHomeEntity.PromotionBonusData and is filled the same way PremiumHomeParser fills it.
 */
package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumHomeEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.util.Unit;

public final class PremiumBuyDiamondsParser extends ResponseParser {

    /**
     * The JSON keys for the unit bonuses come from the Unit constants' codes. The resources object
     * must use those same codes as keys, and changing a code in Unit changes which key is read
     * here.
     */
    static final String lightCartCode = Unit.LIGHT_CART.code;
    static final String lightSpyCode = Unit.LIGHT_SPY.code;
    static final String lightArcherCode = Unit.LIGHT_ARCHER.code;

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        PremiumBuyDiamondsEntity entity = new PremiumBuyDiamondsEntity();
        entity.setPaymentProvider(getInt(rootObj, "paymentProvider"));
        // The callback builds one new PackagesItem per array element, and each element must be a
        // JSON object or getAsJsonObject throws IllegalStateException. Most fields go through
        // setters, but diamondsBonus, actionUrl and progressiveBonusPercent are assigned directly
        // as fields.
        entity.setPackages(parseNodeArray(rootObj, "packages", new BaseParser.NodeParser<PremiumBuyDiamondsEntity.PackagesItem>() {
            @Override
            public PremiumBuyDiamondsEntity.PackagesItem parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                PremiumBuyDiamondsEntity.PackagesItem item = new PremiumBuyDiamondsEntity.PackagesItem();
                item.setBonusPercent(getInt(obj, "bonusPercent"));
                item.setColonyBonus(getInt(obj, "colonyBonus"));
                item.setId(getString(obj, "id"));
                item.setDiamonds(getInt(obj, "diamonds"));
                item.setNoBonusMessage(getString(obj, "noBonusMessage"));
                item.setDiamondsRegular(getInt(obj, "diamondsRegular"));
                item.diamondsBonus = getInt(obj, "diamondsBonus");
                item.setPrice(getString(obj, "price"));
                item.setCategoryId(getInt(obj, "categoryId"));
                item.setBestOffer(getBoolean(obj, "isBestOffer"));
                item.setMostPopular(getBoolean(obj, "isMostPopular"));
                item.setLimitedOffer(getBoolean(obj, "isLimitedOffer"));
                item.setWithBonusResources(getBoolean(obj, "withBonusResources"));
                item.setName(getString(obj, "name"));
                item.setInfoPrefix(getString(obj, "infoPrefix"));
                JsonObject resources = getObject(obj, "resources");
                // Resources stays null for a package without a "resources" object, and the block
                // below only runs when one was created, so getResources() callers must handle
                // null.
                item.setResources(resources == null ? null : new PremiumBuyDiamondsEntity.PackagesItem.Resources());
                if (item.getResources() != null) {
                    item.getResources().setWood(getInt(resources, "wood"));
                    item.getResources().setIron(getInt(resources, "iron"));
                    item.getResources().setStone(getInt(resources, "stone"));
                    item.getResources().setGold(getInt(resources, "gold"));
                    // Archer, spy and cart counts are read under the Unit code keys defined above,
                    // not under plain names like "wood".
                    item.getResources().setArchers(getInt(resources, lightArcherCode));
                    item.getResources().setSpies(getInt(resources, lightSpyCode));
                    item.getResources().setCarts(getInt(resources, lightCartCode));
                    // The "premium" key inside resources is treated as a number of premium days.
                    item.getResources().setPremiumDays(getInt(resources, "premium"));
                }
                item.setInfoSuffix(getString(obj, "infoSuffix"));
                item.actionUrl = getString(obj, "actionUrl");
                item.setTimeLeft(getInt(obj, "timeLeft"));
                item.setIntention(getString(obj, "intention"));
                item.setIntentionId(getString(obj, "intentionId"));
                item.setDefaultBonusPercent(getInt(obj, "defaultBonusPercent"));
                // The JSON key is "progressiveBonus" while the field is progressiveBonusPercent,
                // so a search by field name will not find the key.
                item.progressiveBonusPercent = getInt(obj, "progressiveBonus");
                item.setChestAmountMod(getInt(obj, "chestAmountMod"));
                item.setChestHourMod(getString(obj, "chestHourMod"));
                return item;
            }
        }));

        JsonObject promotionData = getObject(rootObj, "promotionBonusData");
        // The same null rule applies as for resources above: if the response has no promotion
        // object, PromotionBonusData stays null and the block is skipped.
        entity.setPromotionBonusData(promotionData == null ? null : new PremiumHomeEntity.PromotionBonusData());
        if (entity.getPromotionBonusData() != null) {
            entity.getPromotionBonusData().setTitle(getString(promotionData, "title"));
            entity.getPromotionBonusData().setDescription(getString(promotionData, "description"));
            entity.getPromotionBonusData().imageUrl = getString(promotionData, "imageUrl");
            entity.getPromotionBonusData().setTimeLeft(getInt(promotionData, "timeLeft"));
        }
        return entity;
    }
}

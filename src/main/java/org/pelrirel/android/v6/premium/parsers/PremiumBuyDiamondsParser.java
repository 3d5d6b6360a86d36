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

/**
 * Parses the diamond shop: the payment provider, the package list and an optional promotion
 * banner.
 */
public final class PremiumBuyDiamondsParser extends ResponseParser {

    /**
     * Unit amounts are keyed by each Unit's code, not by a literal name, so these JSON keys follow
     * the codes Unit defines.
     */
    static final String lightCartCode = Unit.LIGHT_CART.code;
    static final String lightSpyCode = Unit.LIGHT_SPY.code;
    static final String lightArcherCode = Unit.LIGHT_ARCHER.code;

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        PremiumBuyDiamondsEntity entity = new PremiumBuyDiamondsEntity();
        entity.paymentProvider = getInt(rootObj, "paymentProvider");
        // Every package element must be a JSON object. Gson's getAsJsonObject throws
        // IllegalStateException on anything else and aborts the parse.
        entity.packages = parseNodeArray(rootObj, "packages", new BaseParser.NodeParser() {
            @Override
            public Serializable parse(JsonElement node) {
                JsonObject obj = node.getAsJsonObject();
                PremiumBuyDiamondsEntity.PackagesItem item = new PremiumBuyDiamondsEntity.PackagesItem();
                item.bonusPercent = getInt(obj, "bonusPercent");
                item.colonyBonus = getInt(obj, "colonyBonus");
                item.id = getString(obj, "id");
                item.diamonds = getInt(obj, "diamonds");
                item.noBonusMessage = getString(obj, "noBonusMessage");
                item.diamondsRegular = getInt(obj, "diamondsRegular");
                item.diamondsBonus = getInt(obj, "diamondsBonus");
                item.price = getString(obj, "price");
                item.categoryId = getInt(obj, "categoryId");
                item.isBestOffer = getBoolean(obj, "isBestOffer");
                item.isMostPopular = getBoolean(obj, "isMostPopular");
                item.isLimitedOffer = getBoolean(obj, "isLimitedOffer");
                item.withBonusResources = getBoolean(obj, "withBonusResources");
                item.name = getString(obj, "name");
                item.infoPrefix = getString(obj, "infoPrefix");
                JsonObject resources = getObject(obj, "resources");
                // A package without a "resources" object gets null resources, not zeroed counts.
                item.resources = resources == null ? null : new PremiumBuyDiamondsEntity.PackagesItem.Resources();
                if (item.resources != null) {
                    item.resources.wood = getInt(resources, "wood");
                    item.resources.iron = getInt(resources, "iron");
                    item.resources.stone = getInt(resources, "stone");
                    item.resources.gold = getInt(resources, "gold");
                    item.resources.archers = getInt(resources, lightArcherCode);
                    item.resources.spies = getInt(resources, lightSpyCode);
                    item.resources.carts = getInt(resources, lightCartCode);
                    // The "premium" key holds the days of premium granted with the package.
                    item.resources.premiumDays = getInt(resources, "premium");
                }
                item.infoSuffix = getString(obj, "infoSuffix");
                item.actionUrl = getString(obj, "actionUrl");
                item.timeLeft = getInt(obj, "timeLeft");
                item.intention = getString(obj, "intention");
                item.intentionId = getString(obj, "intentionId");
                item.defaultBonusPercent = getInt(obj, "defaultBonusPercent");
                // The JSON key is "progressiveBonus" even though the field adds Percent. Keep the
                // key as the server sends it.
                item.progressiveBonusPercent = getInt(obj, "progressiveBonus");
                item.chestAmountMod = getInt(obj, "chestAmountMod");
                item.chestHourMod = getString(obj, "chestHourMod");
                return item;
            }
        });

        JsonObject promotionData = getObject(rootObj, "promotionBonusData");
        // This uses the same PromotionBonusData type and fields as PremiumHomeParser, so change
        // both together. It is null when "promotionBonusData" is absent.
        entity.promotionBonusData = promotionData == null ? null : new PremiumHomeEntity.PromotionBonusData();
        if (entity.promotionBonusData != null) {
            entity.promotionBonusData.title = getString(promotionData, "title");
            entity.promotionBonusData.description = getString(promotionData, "description");
            entity.promotionBonusData.imageUrl = getString(promotionData, "imageUrl");
            entity.promotionBonusData.timeLeft = getInt(promotionData, "timeLeft");
        }
        return entity;
    }
}

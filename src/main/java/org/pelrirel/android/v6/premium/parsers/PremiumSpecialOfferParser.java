package org.pelrirel.android.v6.premium.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonDeserializationContext;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.parser.ResponseParser;
import org.pelrirel.android.v6.util.Unit;

/**
 * Parses a single special offer. Its resource keys match those of the diamond packages, including
 * unit codes and "premium" as days.
 */
public final class PremiumSpecialOfferParser extends ResponseParser {

    private static final String lightCartCode = Unit.LIGHT_CART.code;
    private static final String lightSpyCode = Unit.LIGHT_SPY.code;
    private static final String lightArcherCode = Unit.LIGHT_ARCHER.code;

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext context) {
        PremiumSpecialOfferEntity entity = new PremiumSpecialOfferEntity();
        entity.diamonds = getInt(rootObj, "diamonds");
        entity.diamondsRegular = getInt(rootObj, "diamondsRegular");
        entity.price = getString(rootObj, "price");
        entity.actionUrl = getString(rootObj, "actionUrl");
        entity.infoPrefix = getString(rootObj, "infoPrefix");
        entity.infoSuffix = getString(rootObj, "infoSuffix");
        entity.timeLeft = getInt(rootObj, "timeLeft");
        entity.id = getString(rootObj, "id");
        entity.intention = getString(rootObj, "intention");
        entity.intentionId = getString(rootObj, "intentionId");
        entity.paymentProvider = getInt(rootObj, "paymentProvider");
        JsonElement resourcesNode = rootObj.get("resources");
        // With no resources node, entity.resources is never assigned here and keeps whatever the
        // entity starts with.
        if (resourcesNode != null) {
            // If the resources value is not a JSON object, getAsJsonObject throws
            // IllegalStateException.
            JsonObject resourcesObj = resourcesNode.getAsJsonObject();
            entity.resources = resourcesObj == null ? null : new PremiumSpecialOfferEntity.Resources();
            if (entity.resources != null) {
                entity.resources.gold = getInt(resourcesObj, "gold");
                entity.resources.iron = getInt(resourcesObj, "iron");
                entity.resources.wood = getInt(resourcesObj, "wood");
                entity.resources.stone = getInt(resourcesObj, "stone");
                entity.resources.archers = getInt(resourcesObj, lightArcherCode);
                entity.resources.spies = getInt(resourcesObj, lightSpyCode);
                entity.resources.carts = getInt(resourcesObj, lightCartCode);
                entity.resources.premiumDays = getInt(resourcesObj, "premium");
            }
        }
        return entity;
    }
}

/*
 * Builds a special-offer entity from a flat JSON object holding diamond counts, price, info texts,
 * timer, identifiers and payment provider, then reads an optional nested "resources" object. The
 * three unit-code constants are used as the JSON keys for unit counts inside that object, so those
 * keys follow Unit's codes rather than fixed strings.
 */
package app.premium.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.util.Unit;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class PremiumSpecialOfferDeserializer extends EntityDeserializer {

    /**
     * Computed once when the class loads. These values are the lookup keys for unit counts in the
     * resources block below.
     */
    public static final String lightCartId = Unit.LIGHT_CART.getCode();
    public static final String lightSpyId = Unit.LIGHT_SPY.getCode();
    public static final String lightArcherId = Unit.LIGHT_ARCHER.getCode();

    @Override
    public BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        PremiumSpecialOfferEntity entity = new PremiumSpecialOfferEntity();

        entity.setDiamonds(JsonHelper.getInt(json, "diamonds"));
        entity.setDiamondsRegular(JsonHelper.getInt(json, "diamondsRegular"));
        entity.setPrice(JsonHelper.getString(json, "price"));
        entity.setActionUrl(JsonHelper.getString(json, "actionUrl"));
        entity.setInfoPrefix(JsonHelper.getString(json, "infoPrefix"));
        entity.setInfoSuffix(JsonHelper.getString(json, "infoSuffix"));
        entity.setTimeLeft(JsonHelper.getInt(json, "timeLeft"));
        entity.setId(JsonHelper.getString(json, "id"));
        entity.setIntention(JsonHelper.getString(json, "intention"));
        entity.setIntentionId(JsonHelper.getString(json, "intentionId"));
        entity.setPaymentProvider(JsonHelper.getInt(json, "paymentProvider"));

        // Gson's JsonObject.get returns null when the member is missing, which skips the whole
        // block. A present value must be a JSON object, because getAsJsonObject throws
        // IllegalStateException for any other element.
        JsonElement resourcesElement = json.get("resources");
        if (resourcesElement != null) {
            JsonObject jsonResources = resourcesElement.getAsJsonObject();
            PremiumSpecialOfferEntity.Resources resources = new PremiumSpecialOfferEntity.Resources();
            resources.setGold(JsonHelper.getInt(jsonResources, "gold"));
            resources.setIron(JsonHelper.getInt(jsonResources, "iron"));
            resources.setWood(JsonHelper.getInt(jsonResources, "wood"));
            resources.setStone(JsonHelper.getInt(jsonResources, "stone"));
            // Unit counts are read under unit codes, not descriptive names. For example, the
            // archer count comes from the key equal to Unit.LIGHT_ARCHER.getCode().
            resources.setArchers(JsonHelper.getInt(jsonResources, lightArcherId));
            resources.setSpies(JsonHelper.getInt(jsonResources, lightSpyId));
            resources.setCarts(JsonHelper.getInt(jsonResources, lightCartId));
            resources.setPremiumDays(JsonHelper.getInt(jsonResources, "premium"));

            // Resources are set only inside this branch, so when the block is absent the entity
            // keeps whatever default it holds.
            entity.setResources(resources);
        }

        return entity;
    }
}

/*
 * Builds a PremiumSpecialOfferEntity from one JSON object by reading a fixed set of top-level
 * fields and, when present, a nested resources object. Each field is looked up through
 * JsonUtils.getPrimitive, and a null result becomes 0 for numeric setters or null for string
 * setters, so absent keys never abort parsing. Unit counts inside resources are keyed by the codes
 * of Unit constants rather than by literal names.
 */
package app.parsers.premium;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumSpecialOfferEntity;
import org.pelrirel.android.v6.util.Unit;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class PremiumSpecialOfferDeserializer extends EntityParser {
    /**
     * These keys are resolved once, when the class loads, from Unit codes, so the JSON must use
     * exactly the codes the Unit constants report.
     */
    public static final String lightCartKey = Unit.LIGHT_CART.getCode();
    public static final String lightSpyKey = Unit.LIGHT_SPY.getCode();
    public static final String lightArcherKey = Unit.LIGHT_ARCHER.getCode();

    /**
     * Called with an already-parsed JSON object; the type and context arguments are not consulted
     * here.
     */
    @Override
    public final BaseEntity createEntity(JsonObject entityObject, Type type, JsonDeserializationContext context) {
        PremiumSpecialOfferEntity entity = new PremiumSpecialOfferEntity();

        JsonPrimitive primitive = JsonUtils.getPrimitive(entityObject, "diamonds");
        // A missing diamonds key yields 0, while a present value of either 12 or "12" gives 12
        // through getAsInt; a non-numeric string would make getAsInt throw.
        entity.setDiamonds(primitive != null ? primitive.getAsInt() : 0);

        primitive = JsonUtils.getPrimitive(entityObject, "diamondsRegular");
        entity.setDiamondsRegular(primitive != null ? primitive.getAsInt() : 0);

        primitive = JsonUtils.getPrimitive(entityObject, "price");
        entity.setPrice(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(entityObject, "actionUrl");
        entity.setActionUrl(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(entityObject, "infoPrefix");
        entity.setInfoPrefix(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(entityObject, "infoSuffix");
        entity.setInfoSuffix(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(entityObject, "timeLeft");
        entity.setTimeLeft(primitive != null ? primitive.getAsInt() : 0);

        primitive = JsonUtils.getPrimitive(entityObject, "id");
        entity.setId(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(entityObject, "intention");
        entity.setIntention(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(entityObject, "intentionId");
        entity.setIntentionId(primitive != null ? primitive.getAsString() : null);

        primitive = JsonUtils.getPrimitive(entityObject, "paymentProvider");
        entity.setPaymentProvider(primitive != null ? primitive.getAsInt() : 0);

        // Resources are optional, so without this key setResources is never called and the entity
        // keeps its default; a present value that is not an object, including JSON null, makes
        // getAsJsonObject throw.
        JsonElement resourcesElement = entityObject.get("resources");
        if (resourcesElement != null) {
            JsonObject resourcesObject = resourcesElement.getAsJsonObject();
            PremiumSpecialOfferEntity.Resources resources = new PremiumSpecialOfferEntity.Resources();

            primitive = JsonUtils.getPrimitive(resourcesObject, "gold");
            resources.setGold(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(resourcesObject, "iron");
            resources.setIron(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(resourcesObject, "wood");
            resources.setWood(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(resourcesObject, "stone");
            resources.setStone(primitive != null ? primitive.getAsInt() : 0);

            // Archer, spy and cart counts are read under the unit-code keys, so an entry keyed by
            // the code of Unit.LIGHT_SPY sets spies.
            primitive = JsonUtils.getPrimitive(resourcesObject, lightArcherKey);
            resources.setArchers(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(resourcesObject, lightSpyKey);
            resources.setSpies(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(resourcesObject, lightCartKey);
            resources.setCarts(primitive != null ? primitive.getAsInt() : 0);

            primitive = JsonUtils.getPrimitive(resourcesObject, "premium");
            // The premium key holds a count of days, which is stored as premiumDays; an absent key
            // means 0.
            resources.setPremiumDays(primitive != null ? primitive.getAsInt() : 0);

            entity.setResources(resources);
        }
        return entity;
    }
}

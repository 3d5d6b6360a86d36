/*
 * Builds an AllianceTreasuryDonateTabEntity from a JSON object: user name, donation percentage and
 * limit, an under-attack flag, and two resource blocks, availableResources and allianceResources,
 * each with wood, iron, stone and gold amounts. Each block is built only when its key holds an
 * object; otherwise it is set to null.
 */
package app.entity.treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AllianceResources;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity.AvailableResources;

public class AllianceTreasuryDonateTabDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject src, Type typeOfSrc, JsonDeserializationContext context) {
        AllianceTreasuryDonateTabEntity entity = new AllianceTreasuryDonateTabEntity();

        JsonPrimitive prim = JsonUtils.getPrimitive(src, "userName");
        entity.setUserName(prim != null ? prim.getAsString() : null);

        prim = JsonUtils.getPrimitive(src, "donationPercentage");
        // donationPercentage is kept as a string, not parsed to a number.
        entity.setDonationPercentage(prim != null ? prim.getAsString() : null);

        // donationLimit goes through getLong directly rather than the primitive-and-default
        // pattern used for the other fields, so JsonUtils decides its fallback for a missing key.
        entity.setDonationLimit(JsonUtils.getLong(src, "donationLimit"));

        prim = JsonUtils.getPrimitive(src, "isUnderAttack");
        // The JSON key is isUnderAttack, but the setter is setUnderAttack.
        entity.setUnderAttack(prim != null ? prim.getAsBoolean() : false);

        JsonElement elem = src.get("availableResources");
        // The key must be absent or hold an object. JSON null or a primitive there makes
        // getAsJsonObject throw IllegalStateException.
        JsonObject obj = elem != null ? elem.getAsJsonObject() : null;
        if (obj != null) {
            AvailableResources availableResources = new AvailableResources();
            availableResources.setWood(JsonUtils.getLong(obj, "wood"));
            availableResources.setIron(JsonUtils.getLong(obj, "iron"));
            availableResources.setStone(JsonUtils.getLong(obj, "stone"));
            availableResources.setGold(JsonUtils.getLong(obj, "gold"));
            entity.setAvailableResources(availableResources);
        } else {
            entity.setAvailableResources(null);
        }

        // The elem and obj locals are reused for the second block. Both are reassigned before use,
        // so nothing carries over from availableResources.
        elem = src.get("allianceResources");
        obj = elem != null ? elem.getAsJsonObject() : null;
        if (obj != null) {
            AllianceResources allianceResources = new AllianceResources();
            allianceResources.setWood(JsonUtils.getLong(obj, "wood"));
            allianceResources.setIron(JsonUtils.getLong(obj, "iron"));
            allianceResources.setStone(JsonUtils.getLong(obj, "stone"));
            allianceResources.setGold(JsonUtils.getLong(obj, "gold"));
            entity.setAllianceResources(allianceResources);
        } else {
            entity.setAllianceResources(null);
        }

        return entity;
    }

}

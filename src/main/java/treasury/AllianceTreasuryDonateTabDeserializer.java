/*
 * Fills an AllianceTreasuryDonateTabEntity from a JSON object with the user name, the donation
 * percentage as a string, an int donation limit and the isUnderAttack flag. It also reads two
 * independent optional resource objects, availableResources and allianceResources, each holding
 * wood, iron, stone and gold as ints. No array is parsed here, so no item parser is involved.
 */
package treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryDonateTabEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class AllianceTreasuryDonateTabDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        AllianceTreasuryDonateTabEntity.AvailableResources availableResources;
        AllianceTreasuryDonateTabEntity.AllianceResources allianceResources;
        JsonObject jo = json;
        AllianceTreasuryDonateTabEntity entity = new AllianceTreasuryDonateTabEntity();
        entity.setUserName(JsonHelper.getString(jo, "userName"));
        entity.setDonationPercentage(JsonHelper.getString(jo, "donationPercentage"));
        entity.setDonationLimit(JsonHelper.getInt(jo, "donationLimit"));
        // The JSON key keeps the is prefix that the setter name drops, so the key string must stay
        // isUnderAttack.
        entity.setUnderAttack(JsonHelper.getBoolean(jo, "isUnderAttack"));
        JsonObject jo_availableResources = JsonHelper.getObject(jo, "availableResources");
        // Each resource block is checked on its own. JSON with only allianceResources yields null
        // availableResources and a filled allianceResources, and the reverse also holds.
        if (jo_availableResources == null) {
            availableResources = null;
        } else {
            availableResources = new AllianceTreasuryDonateTabEntity.AvailableResources();
            availableResources.setWood(JsonHelper.getInt(jo_availableResources, "wood"));
            availableResources.setIron(JsonHelper.getInt(jo_availableResources, "iron"));
            availableResources.setStone(JsonHelper.getInt(jo_availableResources, "stone"));
            availableResources.setGold(JsonHelper.getInt(jo_availableResources, "gold"));
        }
        entity.setAvailableResources(availableResources);
        JsonObject jo_allianceResources = JsonHelper.getObject(jo, "allianceResources");
        if (jo_allianceResources == null) {
            allianceResources = null;
        } else {
            // A separate AllianceResources object is built here, so the two blocks never share an
            // instance even when their amounts match.
            allianceResources = new AllianceTreasuryDonateTabEntity.AllianceResources();
            allianceResources.setWood(JsonHelper.getInt(jo_allianceResources, "wood"));
            allianceResources.setIron(JsonHelper.getInt(jo_allianceResources, "iron"));
            allianceResources.setStone(JsonHelper.getInt(jo_allianceResources, "stone"));
            allianceResources.setGold(JsonHelper.getInt(jo_allianceResources, "gold"));
        }
        entity.setAllianceResources(allianceResources);
        return entity;
    }
}

/*
 * Builds an AllianceTreasuryAllDonationsTabEntity from a JSON object. It reads the int userId and
 * an optional allianceResources object with four int amounts. It then reads the weldaTec array,
 * whose elements an AllianceMemberItemParser constructed with this deserializer turns into
 * WeldaTecItem values.
 */
package treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class AllianceTreasuryAllDonationsTabDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jo = json;
        AllianceTreasuryAllDonationsTabEntity entity = new AllianceTreasuryAllDonationsTabEntity();
        entity.setUserId(JsonHelper.getInt(jo, "userId"));
        // allianceResources starts as null and is replaced only when getObject returns an object,
        // so the entity receives null when that lookup yields nothing.
        AllianceTreasuryAllDonationsTabEntity.AllianceResources allianceResources = null;
        JsonObject jo_allianceResources = JsonHelper.getObject(jo, "allianceResources");
        if (jo_allianceResources != null) {
            allianceResources = new AllianceTreasuryAllDonationsTabEntity.AllianceResources();
            // The four amounts are read with getInt, the same way the per-member resources are
            // read in AllianceMemberItemParser.
            allianceResources.setWood(JsonHelper.getInt(jo_allianceResources, "wood"));
            allianceResources.setIron(JsonHelper.getInt(jo_allianceResources, "iron"));
            allianceResources.setStone(JsonHelper.getInt(jo_allianceResources, "stone"));
            allianceResources.setGold(JsonHelper.getInt(jo_allianceResources, "gold"));
        }
        entity.setAllianceResources(allianceResources);
        // The cast throws ClassCastException unless the returned array's runtime type is
        // WeldaTecItem[]; each element comes from AllianceMemberItemParser.
        entity.setWeldaTec((AllianceTreasuryAllDonationsTabEntity.WeldaTecItem[]) JsonHelper.getArray(jo, "weldaTec", new AllianceMemberItemParser(this)));
        return entity;
    }
}

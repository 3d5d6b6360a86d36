/*
 * Builds an AllianceTreasuryAllDonationsTabEntity from a JSON object. It reads userId, an optional
 * allianceResources object of four long amounts, and the weldaTec array, whose entries
 * WeldaTecItemAdapter converts. An absent userId gives 0 and an absent allianceResources gives
 * null.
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
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.WeldaTecItem;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity.AllianceResources;

public class AllianceTreasuryAllDonationsTabDeserializer extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject src, Type typeOfSrc, JsonDeserializationContext context) {
        AllianceTreasuryAllDonationsTabEntity entity = new AllianceTreasuryAllDonationsTabEntity();

        JsonPrimitive prim = JsonUtils.getPrimitive(src, "userId");
        entity.setUserId(prim != null ? prim.getAsInt() : 0);

        JsonElement elem = src.get("allianceResources");
        // allianceResources must be absent or hold an object. A JSON null or primitive there makes
        // getAsJsonObject throw IllegalStateException.
        JsonObject obj = elem != null ? elem.getAsJsonObject() : null;
        if (obj != null) {
            AllianceResources allianceResources = new AllianceResources();
            // Amounts are read through JsonUtils.getLong, so that method decides what a missing
            // amount becomes. Every resources block in these treasury parsers uses the same four
            // keys.
            allianceResources.setWood(JsonUtils.getLong(obj, "wood"));
            allianceResources.setIron(JsonUtils.getLong(obj, "iron"));
            allianceResources.setStone(JsonUtils.getLong(obj, "stone"));
            allianceResources.setGold(JsonUtils.getLong(obj, "gold"));
            entity.setAllianceResources(allianceResources);
        } else {
            // Setting null explicitly means an absent key always leaves null, whatever default the
            // entity holds.
            entity.setAllianceResources(null);
        }

        // Each element goes through WeldaTecItemAdapter. The cast needs getArray to return
        // an WeldaTecItem array, or a ClassCastException follows.
        entity.setWeldaTec((WeldaTecItem[]) JsonUtils.getArray(src, "weldaTec", new WeldaTecItemAdapter()));

        return entity;
    }

}

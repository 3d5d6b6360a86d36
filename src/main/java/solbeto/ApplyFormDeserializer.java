/*
 * Builds an ApplyFormEntity from an alliance application form response. It writes the entity's
 * public fields directly and converts the positions array into strings through StringValueAdapter.
 */
package solbeto;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvcfork.entity.alliance.apply.ApplyFormEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class ApplyFormDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject rootJson, Type type, JsonDeserializationContext context) {
        ApplyFormEntity entity = new ApplyFormEntity();
        JsonPrimitive allianceID = JsonUtils.getPrimitive(rootJson, "allianceId");
        // allianceId is read as an int here and is 0 when missing, while the candidates response
        // reads the same key with getLong.
        entity.allianceId = allianceID != null? allianceID.getAsInt() : 0;
        JsonPrimitive allianceName = JsonUtils.getPrimitive(rootJson, "allianceName");
        // allianceName stays null and freeSlots stays 0 when their keys are missing.
        entity.allianceName = allianceName != null? allianceName.getAsString() : null;
        JsonPrimitive freeSlots = JsonUtils.getPrimitive(rootJson, "freeSlots");
        entity.freeSlots = freeSlots != null ? freeSlots.getAsInt() : 0;
        // Each position element is turned into its string form; for example, a JSON number 3
        // becomes "3".
        entity.positions = (String[]) JsonUtils.getArray(rootJson, "positions", new StringValueAdapter());
        return entity;
    }
}

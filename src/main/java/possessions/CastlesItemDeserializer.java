/*
 * Converts one element of a castles array into an InfluenceCastlesEntity.CastlesItem, for
 * InfluenceCastlesDeserializer to pass to JsonUtils.getArray. When their primitive is null, text
 * fields default to null, coordinates and allianceId to 0, and the two permission flags to false.
 */
package possessions;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.InfluenceCastlesEntity;

class CastlesItemDeserializer implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement element) {
        // The element must be a JSON object; for any other element, JSON null included,
        // getAsJsonObject throws IllegalStateException and the conversion stops.
        JsonObject data = element.getAsJsonObject();
        final InfluenceCastlesEntity.CastlesItem castlesItem = new InfluenceCastlesEntity.CastlesItem();
        // Both influence values go through JsonUtils.getDouble with no null check here, so
        // JsonUtils.getDouble alone decides what a missing key yields.
        castlesItem.setInfluence(JsonUtils.getDouble(data, "influence"));
        JsonPrimitive color = JsonUtils.getPrimitive(data, "color");
        castlesItem.setColor(color == null ? null : color.getAsString());
        castlesItem.setTotalAllianceInfluence(JsonUtils.getDouble(data, "totalAllianceInfluence"));
        JsonPrimitive y = JsonUtils.getPrimitive(data, "y");
        castlesItem.setY(y == null ? 0 : y.getAsInt());
        JsonPrimitive allianceName = JsonUtils.getPrimitive(data, "allianceName");
        castlesItem.setAllianceName(allianceName == null ? null : allianceName.getAsString());
        JsonPrimitive id = JsonUtils.getPrimitive(data, "id");
        // Unlike allianceId, id is stored as a string, so an id of 42 becomes the text "42".
        castlesItem.setId(id == null ? null : id.getAsString());
        JsonPrimitive x = JsonUtils.getPrimitive(data, "x");
        castlesItem.setX(x == null ? 0 : x.getAsInt());
        JsonPrimitive canSpy = JsonUtils.getPrimitive(data, "canSpy");
        castlesItem.setCanSpy(canSpy == null ? false : canSpy.getAsBoolean());
        JsonPrimitive allianceId = JsonUtils.getPrimitive(data, "allianceId");
        castlesItem.setAllianceId(allianceId == null ? 0 : allianceId.getAsInt());
        JsonPrimitive canAttack = JsonUtils.getPrimitive(data, "canAttack");
        castlesItem.setCanAttack(canAttack == null ? false : canAttack.getAsBoolean());
        return castlesItem;
    }

    public CastlesItemDeserializer() {}
}

/*
 * Turns one alliance JSON object into a ZalbeTecEntity.AllianceItem and serves as the per-element
 * converter when ZalbeTecDeserializer reads the "alliances" array. Every key is optional: a
 * missing primitive leaves the strings null and the castle count 0.
 */
package entity.json;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.login.ZalbeTecEntity;

class AllianceItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement e) {
        // The element must be a JSON object, or Gson's getAsJsonObject throws
        // IllegalStateException.
        JsonObject o = e.getAsJsonObject();
        ZalbeTecEntity.AllianceItem item = new ZalbeTecEntity.AllianceItem();
        JsonPrimitive jsonElementName = JsonUtils.getPrimitive(o, "name");
        item.setName(jsonElementName != null ? jsonElementName.getAsString() : null);
        JsonPrimitive jsonElementId = JsonUtils.getPrimitive(o, "id");
        item.setId(jsonElementId != null ? jsonElementId.getAsString() : null);
        JsonPrimitive jsonElementInfluence = JsonUtils.getPrimitive(o, "influence");
        // Influence is kept as text, so a numeric 1500 in the payload is stored as "1500".
        item.setInfluence(jsonElementInfluence != null ? jsonElementInfluence.getAsString() : null);
        JsonPrimitive jsonElementCastleCount = JsonUtils.getPrimitive(o, "castleCount");
        item.setCastleCount(jsonElementCastleCount != null ? jsonElementCastleCount.getAsInt() : 0);
        return item;
    }
}

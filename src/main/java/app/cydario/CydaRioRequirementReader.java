package app.cydario;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementEntity;

/**
 * A missing id or level becomes 0 and a missing name becomes null. CydaRioRequirementListReader
 * repeats this mapping separately, so edits must be made in both.
 */
class CydaRioRequirementReader implements JsonUtils.ElementConverter {

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject reqJson = jsonElement.getAsJsonObject();
        CydaRioRequirementEntity reqItem = new CydaRioRequirementEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(reqJson, "id");
        int id = primitive != null ? primitive.getAsInt() : 0;
        reqItem.setId(id);
        String name = null;
        primitive = JsonUtils.getPrimitive(reqJson, "name");
        if (null != primitive) {
            name = primitive.getAsString();
        }
        reqItem.setName(name);
        primitive = JsonUtils.getPrimitive(reqJson, "level");
        int level = primitive != null ? primitive.getAsInt() : 0;
        reqItem.setLevel(level);
        return reqItem;
    }
}

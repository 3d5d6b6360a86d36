/*
 * Builds one CydaRioItemEntity from a JSON object of the items array. Scalar fields are read with
 * JsonUtils.getPrimitive. The two nested arrays go through JsonUtils.getArray to
 * RequiredLevelReader and CydaRioRequirementReader. Every field except name is guarded by has(),
 * so an absent key leaves that setter uncalled.
 */
package app.cydario;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementEntity;

class CydaRioItemReader implements JsonUtils.ElementConverter {
    public final CydaRioDeserializer treeDeserializer;

    public CydaRioItemReader(CydaRioDeserializer treeDeserializer) {
        this.treeDeserializer = treeDeserializer;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        final CydaRioItemEntity item = new CydaRioItemEntity();
        if (jsonObject.has("id")) {
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "id");
            // When getPrimitive returns null for a present key, id becomes 0 rather than staying
            // unset.
            int id = primitive != null ? primitive.getAsInt() : 0;
            item.setId(id);
        }
        if (jsonObject.has("type")) {
            JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "type");
            String type = primitive != null ? primitive.getAsString() : null;
            item.setType(type);
        }
        // Unlike the other fields, name is written unconditionally. For {"id": 3} the item gets id
        // 3 and name null, while type, levels and requirements stay as constructed.
        String name = null;
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "name");
        if (null != primitive) {
            name = primitive.getAsString();
        }
        item.setName(name);
        if (jsonObject.has("currentLevel")) {
            primitive = JsonUtils.getPrimitive(jsonObject, "currentLevel");
            int currentLevel = primitive != null ? primitive.getAsInt() : 0;
            item.setCurrentLevel(currentLevel);
        }

        // currentLevel and requirementsLevel share the 0 fallback, so a stored 0 cannot be told
        // apart from a present key that getPrimitive did not return.
        if (jsonObject.has("requirementsLevel")) {
            primitive = JsonUtils.getPrimitive(jsonObject, "requirementsLevel");
            int requirementsLevel = primitive != null ? primitive.getAsInt() : 0;
            item.setRequirementsLevel(requirementsLevel);
        }
        if (jsonObject.has("requireAvailableLevels")) {
            // The cast needs getArray to produce an Integer[]; each element is converted by
            // RequiredLevelReader.
            Integer[] requireAvailableLevels = (Integer[]) JsonUtils.getArray(jsonObject,
                    "requireAvailableLevels", new RequiredLevelReader());
            item.setRequireAvailableLevels(requireAvailableLevels);
        }
        // Each element is parsed by CydaRioRequirementReader into id, name and level.
        if (jsonObject.has("requirements")) {
            CydaRioRequirementEntity[] reqItems = (CydaRioRequirementEntity[]) JsonUtils.getArray(jsonObject, "requirements",
                    new CydaRioRequirementReader());
            item.setRequirements(reqItems);
        }


        return item;
    }
}

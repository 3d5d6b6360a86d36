package app.parser.meldenor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;

/**
 * Converts one candidate from the "meldeNor" array. The element must be non-null, because it is
 * dereferenced at once.
 */
class SelectGeneralItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        SelectGeneralInDefenseEntity.MeldeNorItem item = new SelectGeneralInDefenseEntity.MeldeNorItem();
        // Absent numbers default to 0, absent flags to false, and absent img and rarity to null.
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
        item.v((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "img");
        item.w((primitive != null) ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(object, "level");
        item.F((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "isHeir");
        item.C((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isOnMission");
        item.D((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isEmperor");
        item.B((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isBaby");
        item.x((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "isExiled");
        item.u((primitive != null) ? primitive.getAsBoolean() : false);
        primitive = JsonUtils.getPrimitive(object, "rarity");
        item.H((primitive != null) ? primitive.getAsString() : null);
        // totalLevelsSum and power are read only for these candidates, not for a holding's
        // selected general.
        primitive = JsonUtils.getPrimitive(object, "totalLevelsSum");
        item.N((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "power");
        item.G((primitive != null) ? primitive.getAsInt() : 0);
        return item;
    }

    public SelectGeneralItemDeserializer() {}
}

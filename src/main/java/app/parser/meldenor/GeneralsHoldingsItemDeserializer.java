/*
 * Builds one GeneralsInDefenseEntity.HoldingsItem from a JSON object, in the form JsonUtils
 * expects of an ElementConverter. convert reads the item's id, type and number, then maps an
 * optional nested "selectedGeneral" object onto a SelectedGeneral. Each value that
 * JsonUtils.getPrimitive reports as null is stored as 0, false or null instead. The class holds no
 * state, so one instance can convert any number of elements.
 */
package app.parser.meldenor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;

class GeneralsHoldingsItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object, so each element passed in must be an object.
        JsonObject object = element.getAsJsonObject();
        GeneralsInDefenseEntity.HoldingsItem item = new GeneralsInDefenseEntity.HoldingsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
        // A null primitive becomes 0, so a missing id looks the same as an explicit id of 0; type
        // and number follow the same rule.
        item.setId((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "type");
        item.setType((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "number");
        item.setNumber((primitive != null) ? primitive.getAsInt() : 0);
        JsonElement generalElement = object.get("selectedGeneral");
        // An absent key and an explicit JSON null both leave gerneral null; without the isJsonNull
        // check, getAsJsonObject on JsonNull would throw.
        JsonObject gerneral = (generalElement != null && !generalElement.isJsonNull()) ? generalElement.getAsJsonObject() : null;
        // Stays null unless the nested object exists, so the item then carries a null selected
        // general rather than an empty one.
        GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral selectedGerneral = null;
        if (gerneral != null) {
            selectedGerneral = new GeneralsInDefenseEntity.HoldingsItem.SelectedGeneral();
            primitive = JsonUtils.getPrimitive(gerneral, "id");
            selectedGerneral.setId((primitive != null) ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(gerneral, "img");
            // Strings such as img and rarity default to null, not to an empty string.
            selectedGerneral.setImg((primitive != null) ? primitive.getAsString() : null);
            primitive = JsonUtils.getPrimitive(gerneral, "level");
            selectedGerneral.setLevel((primitive != null) ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(gerneral, "isEmperor");
            selectedGerneral.setEmperor((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "isHeir");
            selectedGerneral.setHeir((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "isOnMission");
            selectedGerneral.setOnMission((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "hasPendingTraining");
            selectedGerneral.setPendingTraining((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "hasPendingSkills");
            selectedGerneral.setPendingSkills((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "isExiled");
            selectedGerneral.setExiled((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "rarity");
            selectedGerneral.setRarity((primitive != null) ? primitive.getAsString() : null);
        }
        item.setSelectedGeneral(selectedGerneral);
        return item;
    }

    public GeneralsHoldingsItemDeserializer() {}
}

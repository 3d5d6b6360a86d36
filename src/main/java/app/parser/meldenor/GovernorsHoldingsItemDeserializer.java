/*
 * Builds one GovernorsEntity.HoldingsItem from a JSON object, following the same steps as the
 * generals converter. It reads the item's id, type and number first, then maps an optional
 * "selectedGovernor" object onto a SelectedGovernor. Beyond the general's fields it also reads
 * isBaby, willLoseSkillBonuses and a skills array. Values that JsonUtils.getPrimitive reports as
 * null become 0, false or null, and no state is kept between calls.
 */
package app.parser.meldenor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;

class GovernorsHoldingsItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Gson's getAsJsonObject throws IllegalStateException for a non-object element, such as a
        // JSON array.
        JsonObject object = element.getAsJsonObject();
        GovernorsEntity.HoldingsItem item = new GovernorsEntity.HoldingsItem();
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
        item.setId((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "type");
        item.setType((primitive != null) ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(object, "number");
        item.setNumber((primitive != null) ? primitive.getAsInt() : 0);
        JsonElement governorElement = object.get("selectedGovernor");
        // A missing key and JSON null both yield null here; any other non-object value, such as a
        // string, makes getAsJsonObject throw.
        JsonObject gerneral = (governorElement != null && !governorElement.isJsonNull()) ? governorElement.getAsJsonObject() : null;
        GovernorsEntity.HoldingsItem.SelectedGovernor selectedGerneral = null;
        if (gerneral != null) {
            selectedGerneral = new GovernorsEntity.HoldingsItem.SelectedGovernor();
            primitive = JsonUtils.getPrimitive(gerneral, "id");
            selectedGerneral.setId((primitive != null) ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(gerneral, "img");
            selectedGerneral.setImg((primitive != null) ? primitive.getAsString() : null);
            primitive = JsonUtils.getPrimitive(gerneral, "level");
            selectedGerneral.setLevel((primitive != null) ? primitive.getAsInt() : 0);
            primitive = JsonUtils.getPrimitive(gerneral, "isEmperor");
            // Each boolean flag falls back to false when its primitive is null, so an absent flag
            // reads the same as an explicit false.
            selectedGerneral.setEmperor((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "isHeir");
            selectedGerneral.setHeir((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "isOnMission");
            selectedGerneral.setOnMission((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "hasPendingTraining");
            selectedGerneral.setPendingTraining((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "hasPendingSkills");
            selectedGerneral.setPendingSkills((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "isBaby");
            selectedGerneral.setBaby((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "willLoseSkillBonuses");
            selectedGerneral.setWillLoseSkillBonuses((primitive != null) ? primitive.getAsBoolean() : false);
            // Unlike the scalar fields, skills gets no default, so it takes whatever
            // JsonUtils.getArray returns; the String[] cast is checked at run time and throws
            // ClassCastException for any other array type.
            selectedGerneral.setSkills((String[]) JsonUtils.getArray(gerneral, "skills", JsonUtils.ElementConverter.stringConverter));
            primitive = JsonUtils.getPrimitive(gerneral, "isExiled");
            selectedGerneral.setExiled((primitive != null) ? primitive.getAsBoolean() : false);
            primitive = JsonUtils.getPrimitive(gerneral, "rarity");
            selectedGerneral.setRarity((primitive != null) ? primitive.getAsString() : null);
        }
        // Stays null when the JSON held no governor object.
        item.setSelectedGovernor(selectedGerneral);
        return item;
    }

    public GovernorsHoldingsItemDeserializer() {}
}

/*
 * Converts one JSON element of a battles array into a BattlesItem by reading its fields by name.
 * Missing numbers become 0, missing strings become null and a missing winner flag becomes false.
 * It is the converter handed to JsonUtils.getArray by PelveTorBattlesAdapter.
 */
package pelveTor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;

class BattlesItemDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Each element must be a JSON object; Gson's getAsJsonObject throws IllegalStateException
        // for anything else, and nothing here catches it.
        JsonObject jObject = jsonElement.getAsJsonObject();
        PelveTorBattlesEntity.BattlesItem battlesItem = new PelveTorBattlesEntity.BattlesItem();

        JsonPrimitive jPrimitive = JsonUtils.getPrimitive(jObject, "id");
        int i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
        battlesItem.setId(i);

        jPrimitive = JsonUtils.getPrimitive(jObject, "attacker");
        String attacker = jPrimitive == null ? null : jPrimitive.getAsString();
        battlesItem.setAttacker(attacker);

        jPrimitive = JsonUtils.getPrimitive(jObject, "defender");
        String defender = jPrimitive == null ? null : jPrimitive.getAsString();
        battlesItem.setDefender(defender);

        jPrimitive = JsonUtils.getPrimitive(jObject, "date");
        String date = jPrimitive == null ? null : jPrimitive.getAsString();
        // The date is passed on as the raw JSON string, with no parsing or format check.
        battlesItem.setDate(date);

        jPrimitive = JsonUtils.getPrimitive(jObject, "reportId");
        i = jPrimitive == null ? 0 : jPrimitive.getAsInt();
        battlesItem.setReportId(i);

        jPrimitive = JsonUtils.getPrimitive(jObject, "isAttackerWinner");
        // The flag is false both when the key is absent and when it is false in the JSON.
        boolean isAttackerWinner = jPrimitive != null && jPrimitive.getAsBoolean();
        battlesItem.setAttackerWinner(isAttackerWinner);

        return battlesItem;
    }

    /**
     * The class holds no fields, so one instance can convert every element of an array.
     */
    public BattlesItemDeserializer() {}
}

/*
 * Converts one member log entry into an AllianceDiamondTreasuryDiamondLogEntity.MembersItem.
 * AllianceDiamondLogParser supplies a new instance to JsonUtils.getArray. Name and date are kept
 * as strings that are null when getPrimitive returns null. Action, amount and userId are integers
 * defaulting to 0.
 */
package treasury;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;

import app.json.JsonUtils;

class AllianceDiamondLogMemberDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws for arrays, primitives and JSON null, so each members
        // entry must be an object.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        AllianceDiamondTreasuryDiamondLogEntity.MembersItem membersItem = new AllianceDiamondTreasuryDiamondLogEntity.MembersItem();
        JsonPrimitive jsonPrimitive;
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "name");
        membersItem.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "action");
        // The action is stored as a raw integer, and getAsInt also accepts a numeric string such
        // as "2".
        membersItem.setAction(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "amount");
        membersItem.setAmount(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "date");
        // The date string is copied as is with no parsing, so its format is whatever the JSON
        // holds.
        membersItem.setDate(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "userId");
        membersItem.setUserId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        return membersItem;
    }

    public AllianceDiamondLogMemberDeserializer() {}
}

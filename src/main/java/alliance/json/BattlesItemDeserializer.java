/*
 * Converts one battle entry into an AllianceMemberBattlesEntity.BattlesItem as a
 * JsonUtils.ElementConverter. Absent text fields become null and an absent isAttackerWinner
 * becomes false.
 */
package alliance.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;
import app.json.JsonUtils.ElementConverter;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;

class BattlesItemDeserializer implements ElementConverter {
    public BattlesItemDeserializer() {
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject object = jsonElement.getAsJsonObject();
        AllianceMemberBattlesEntity.BattlesItem battlesItem = new AllianceMemberBattlesEntity.BattlesItem();
        JsonPrimitive isAttackerWinnerPrimitive = JsonUtils.getPrimitive(object, "isAttackerWinner");
        // A missing flag reads as false, the same as an explicit false, so the two cannot be told
        // apart afterwards.
        battlesItem.isAttackerWinner = isAttackerWinnerPrimitive != null ? isAttackerWinnerPrimitive.getAsBoolean() : false;
        JsonPrimitive idPrimitive = JsonUtils.getPrimitive(object, "id");
        // id is kept as a string here, whereas CommandersItemDeserializer reads its id as an int.
        battlesItem.id = idPrimitive != null ? idPrimitive.getAsString() : null;
        JsonPrimitive attackerNamePrimitive = JsonUtils.getPrimitive(object, "attackerName");
        battlesItem.attackerName = attackerNamePrimitive != null ? attackerNamePrimitive.getAsString() : null;
        JsonPrimitive defenderNamePrimitive = JsonUtils.getPrimitive(object, "defenderName");
        battlesItem.defenderName = defenderNamePrimitive != null ? defenderNamePrimitive.getAsString() : null;
        JsonPrimitive datePrimitive = JsonUtils.getPrimitive(object, "date");
        // date is stored as the raw string from the JSON, with no parsing or format check.
        battlesItem.date = datePrimitive != null ? datePrimitive.getAsString() : null;
        return battlesItem;
    }
}

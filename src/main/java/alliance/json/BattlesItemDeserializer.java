/*
 * Converts one battle record into an AllianceMemberBattlesEntity.BattlesItem made of a winner flag
 * and four strings, each read independently from the element's object.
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
        // A missing isAttackerWinner reads as false, which cannot be told apart from a record
        // where the attacker lost.
        JsonPrimitive primitive = JsonUtils.getPrimitive(object, "isAttackerWinner");
        battlesItem.isAttackerWinner = primitive != null ? primitive.getAsBoolean() : false;
        // id is kept as a string here, while commander ids in CommandersItemDeserializer are read
        // as ints.
        JsonPrimitive primitive2 = JsonUtils.getPrimitive(object, "id");
        battlesItem.id = primitive2 != null ? primitive2.getAsString() : null;
        JsonPrimitive primitive3 = JsonUtils.getPrimitive(object, "attackerName");
        battlesItem.attackerName = primitive3 != null ? primitive3.getAsString() : null;
        JsonPrimitive primitive4 = JsonUtils.getPrimitive(object, "defenderName");
        battlesItem.defenderName = primitive4 != null ? primitive4.getAsString() : null;
        // date is stored as the raw string with no parsing or format check, so whatever format
        // appears in the JSON passes through unchanged.
        JsonPrimitive primitive5 = JsonUtils.getPrimitive(object, "date");
        battlesItem.date = primitive5 != null ? primitive5.getAsString() : null;
        return battlesItem;
    }
}

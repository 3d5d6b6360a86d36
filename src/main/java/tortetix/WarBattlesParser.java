/*
 * Turns one JSON object for a war battle into an entity with reportId, date and winner at the top
 * level and optional attacker and defender parts, each holding an id and a name. A field for which
 * getPrimitive gives null becomes 0 or null. An absent attacker or defender key leaves that part
 * null.
 */
package tortetix;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;

class WarBattlesParser implements JsonUtils.ElementConverter<WarBattlesEntity.BattlesItem> {

    public WarBattlesParser() {
    }

    @Override
    public final WarBattlesEntity.BattlesItem convert(JsonElement jsonElement) {
        JsonObject attackerObject;
        JsonObject defenderObject;
        // The element and any present attacker or defender value must be JSON objects, or
        // getAsJsonObject throws.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        WarBattlesEntity.BattlesItem battlesItem = new WarBattlesEntity.BattlesItem();
        JsonPrimitive reportIdPrimitive = JsonUtils.getPrimitive(jsonObject, "reportId");
        // A missing reportId becomes 0.
        battlesItem.setReportId(reportIdPrimitive != null ? reportIdPrimitive.getAsInt() : 0);
        JsonPrimitive datePrimitive = JsonUtils.getPrimitive(jsonObject, "date");
        // Declared early and set only from the defender's name, so it stays null unless that field
        // is present. No other field writes it.
        String defenderName = null;
        battlesItem.setDate(datePrimitive != null ? datePrimitive.getAsString() : null);
        JsonPrimitive winnerPrimitive = JsonUtils.getPrimitive(jsonObject, "winner");
        // winner is kept as a raw string and is not matched against the attacker or defender
        // names.
        battlesItem.setWinner(winnerPrimitive != null ? winnerPrimitive.getAsString() : null);
        JsonElement attackerElement = jsonObject.get("attacker");
        if (attackerElement != null) {
            attackerObject = attackerElement.getAsJsonObject();
        } else {
            attackerObject = null;
        }
        WarBattlesEntity.BattlesItem.Attacker attacker = null;
        if (attackerObject != null) {
            attacker = new WarBattlesEntity.BattlesItem.Attacker();
            JsonPrimitive attackerIdPrimitive = JsonUtils.getPrimitive(attackerObject, "id");
            attacker.setId(attackerIdPrimitive != null ? attackerIdPrimitive.getAsInt() : 0);
            JsonPrimitive attackerNamePrimitive = JsonUtils.getPrimitive(attackerObject, "name");
            attacker.setName(attackerNamePrimitive != null ? attackerNamePrimitive.getAsString() : null);
        }
        battlesItem.setAttacker(attacker);
        JsonElement defenderElement = jsonObject.get("defender");
        if (defenderElement != null) {
            defenderObject = defenderElement.getAsJsonObject();
        } else {
            defenderObject = null;
        }
        WarBattlesEntity.BattlesItem.Defender defender = null;
        if (defenderObject != null) {
            defender = new WarBattlesEntity.BattlesItem.Defender();
            JsonPrimitive defenderIdPrimitive = JsonUtils.getPrimitive(defenderObject, "id");
            defender.setId(defenderIdPrimitive != null ? defenderIdPrimitive.getAsInt() : 0);
            JsonPrimitive defenderNamePrimitive = JsonUtils.getPrimitive(defenderObject, "name");
            if (defenderNamePrimitive != null) {
                defenderName = defenderNamePrimitive.getAsString();
            }
            defender.setName(defenderName);
        }
        battlesItem.setDefender(defender);
        return battlesItem;
    }
}

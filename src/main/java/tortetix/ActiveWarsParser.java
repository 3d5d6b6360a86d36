/*
 * Turns one JSON object for an active war into an entity with three optional parts: enemyAlliance,
 * myAlliance and war. Each part is built only when its key is present and is otherwise left null.
 * Inside a part, each field for which getPrimitive gives null falls back to 0, false or null. A
 * key that is present with a non-object value, JSON null included, makes getAsJsonObject throw.
 */
package tortetix;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;

class ActiveWarsParser implements JsonUtils.ElementConverter<TorteTixEntity.ActiveWarsItem> {

    public ActiveWarsParser() {
    }

    @Override
    public final TorteTixEntity.ActiveWarsItem convert(JsonElement jsonElement) {
        JsonObject myAllianceObject;
        JsonObject warObject;
        // The element itself must be a JSON object, or Gson throws here.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        TorteTixEntity.ActiveWarsItem activeWarsItem = new TorteTixEntity.ActiveWarsItem();
        JsonElement enemyAllianceElement = jsonObject.get("enemyAlliance");
        JsonObject enemyAllianceObject = enemyAllianceElement != null ? enemyAllianceElement.getAsJsonObject() : null;
        // The part is set on the item even when null, so a missing part reads as null rather than
        // as an empty object.
        TorteTixEntity.ActiveWarsItem.EnemyAlliance enemyAlliance = null;
        if (enemyAllianceObject != null) {
            enemyAlliance = new TorteTixEntity.ActiveWarsItem.EnemyAlliance();
            JsonPrimitive idPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "id");
            // A missing id becomes 0, which reads the same as an id of 0.
            enemyAlliance.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
            JsonPrimitive namePrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "name");
            enemyAlliance.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
            JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "militaryPoints");
            enemyAlliance.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.getAsInt() : 0);
            JsonPrimitive vacationPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "membersInVacationModePercent");
            // Only this active-war form reads the vacation-mode percentage, and it reads it for
            // both alliances.
            enemyAlliance.setMembersInVacationModePercent(vacationPrimitive != null ? vacationPrimitive.getAsInt() : 0);
        }
        activeWarsItem.setEnemyAlliance(enemyAlliance);
        JsonElement myAllianceElement = jsonObject.get("myAlliance");
        if (myAllianceElement != null) {
            myAllianceObject = myAllianceElement.getAsJsonObject();
        } else {
            myAllianceObject = null;
        }
        TorteTixEntity.ActiveWarsItem.MyAlliance myAlliance = null;
        if (myAllianceObject != null) {
            myAlliance = new TorteTixEntity.ActiveWarsItem.MyAlliance();
            JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(myAllianceObject, "militaryPoints");
            myAlliance.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.getAsInt() : 0);
            JsonPrimitive vacationPrimitive = JsonUtils.getPrimitive(myAllianceObject, "membersInVacationModePercent");
            myAlliance.setMembersInVacationModePercent(vacationPrimitive != null ? vacationPrimitive.getAsInt() : 0);
        }
        activeWarsItem.setMyAlliance(myAlliance);
        JsonElement warElement = jsonObject.get("war");
        if (warElement != null) {
            warObject = warElement.getAsJsonObject();
        } else {
            warObject = null;
        }
        TorteTixEntity.ActiveWarsItem.War war = null;
        if (warObject != null) {
            war = new TorteTixEntity.ActiveWarsItem.War();
            JsonPrimitive warIdPrimitive = JsonUtils.getPrimitive(warObject, "id");
            war.setId(warIdPrimitive != null ? warIdPrimitive.getAsInt() : 0);
            JsonPrimitive hasBattlesPrimitive = JsonUtils.getPrimitive(warObject, "hasBattles");
            // hasBattles defaults to false and appears only in this war form.
            war.setHasBattles(hasBattlesPrimitive != null ? hasBattlesPrimitive.getAsBoolean() : false);
            JsonPrimitive startDatePrimitive = JsonUtils.getPrimitive(warObject, "startDate");
            // Dates are kept as the raw strings from the JSON and are not parsed here.
            war.setStartDate(startDatePrimitive != null ? startDatePrimitive.getAsString() : null);
            JsonPrimitive endDatePrimitive = JsonUtils.getPrimitive(warObject, "endDate");
            war.setEndDate(endDatePrimitive != null ? endDatePrimitive.getAsString() : null);
        }
        activeWarsItem.setWar(war);
        return activeWarsItem;
    }
}

/*
 * Turns one JSON object for a finished war into an entity built like the active-war one, from
 * optional enemyAlliance, myAlliance and war parts. A part whose key is absent stays null, and a
 * field for which getPrimitive gives null becomes 0 or null. Unlike the active form it reads no
 * vacation percentage and no hasBattles, and its war part carries a winnerName.
 */
package tortetix;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;

class FinishedWarsParser implements JsonUtils.ElementConverter<TorteTixEntity.FinishedWarsItem> {

    public FinishedWarsParser() {
    }

    @Override
    public final TorteTixEntity.FinishedWarsItem convert(JsonElement jsonElement) {
        JsonObject myAllianceObject;
        JsonObject warObject;
        // getAsJsonObject throws for any element, here or in a part, that is not a JSON object.
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        TorteTixEntity.FinishedWarsItem finishedWarsItem = new TorteTixEntity.FinishedWarsItem();
        JsonElement enemyAllianceElement = jsonObject.get("enemyAlliance");
        JsonObject enemyAllianceObject = enemyAllianceElement != null ? enemyAllianceElement.getAsJsonObject() : null;
        TorteTixEntity.FinishedWarsItem.EnemyAlliance enemyAlliance = null;
        if (enemyAllianceObject != null) {
            enemyAlliance = new TorteTixEntity.FinishedWarsItem.EnemyAlliance();
            JsonPrimitive idPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "id");
            enemyAlliance.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
            JsonPrimitive namePrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "name");
            enemyAlliance.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
            JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "militaryPoints");
            // The enemy part has id, name and militaryPoints, while myAlliance has militaryPoints
            // alone.
            enemyAlliance.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.getAsInt() : 0);
        }
        // The part is set even when null, so the item's enemy part always mirrors the JSON.
        finishedWarsItem.setEnemyAlliance(enemyAlliance);
        JsonElement myAllianceElement = jsonObject.get("myAlliance");
        if (myAllianceElement != null) {
            myAllianceObject = myAllianceElement.getAsJsonObject();
        } else {
            myAllianceObject = null;
        }
        TorteTixEntity.FinishedWarsItem.MyAlliance myAlliance = null;
        if (myAllianceObject != null) {
            myAlliance = new TorteTixEntity.FinishedWarsItem.MyAlliance();
            JsonPrimitive militaryPointsPrimitive = JsonUtils.getPrimitive(myAllianceObject, "militaryPoints");
            myAlliance.setMilitaryPoints(militaryPointsPrimitive != null ? militaryPointsPrimitive.getAsInt() : 0);
        }
        finishedWarsItem.setMyAlliance(myAlliance);
        JsonElement warElement = jsonObject.get("war");
        if (warElement != null) {
            warObject = warElement.getAsJsonObject();
        } else {
            warObject = null;
        }
        TorteTixEntity.FinishedWarsItem.War war = null;
        if (warObject != null) {
            war = new TorteTixEntity.FinishedWarsItem.War();
            JsonPrimitive warIdPrimitive = JsonUtils.getPrimitive(warObject, "id");
            war.setId(warIdPrimitive != null ? warIdPrimitive.getAsInt() : 0);
            JsonPrimitive startDatePrimitive = JsonUtils.getPrimitive(warObject, "startDate");
            war.setStartDate(startDatePrimitive != null ? startDatePrimitive.getAsString() : null);
            JsonPrimitive endDatePrimitive = JsonUtils.getPrimitive(warObject, "endDate");
            war.setEndDate(endDatePrimitive != null ? endDatePrimitive.getAsString() : null);
            JsonPrimitive winnerNamePrimitive = JsonUtils.getPrimitive(warObject, "winnerName");
            // winnerName is copied as a raw string, or left null when absent.
            war.setWinnerName(winnerNamePrimitive != null ? winnerNamePrimitive.getAsString() : null);
        }
        finishedWarsItem.setWar(war);
        return finishedWarsItem;
    }
}

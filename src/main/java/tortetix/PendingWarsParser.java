/*
 * Turns one JSON object for a pending war into an entity with an optional enemyAlliance part (id,
 * name) and an optional war part (id, startsIn). Both nested objects are read before the entity is
 * built. An absent key leaves its part null, and a field for which getPrimitive gives null becomes
 * 0 or null.
 */
package tortetix;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;

class PendingWarsParser implements JsonUtils.ElementConverter<TorteTixEntity.PendingWarsItem> {

    public PendingWarsParser() {
    }

    @Override
    public final TorteTixEntity.PendingWarsItem convert(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonElement enemyAllianceElement = jsonObject.get("enemyAlliance");
        // A present key whose value is not an object, JSON null included, makes getAsJsonObject
        // throw.
        JsonObject enemyAllianceObject = enemyAllianceElement != null ? enemyAllianceElement.getAsJsonObject() : null;
        JsonElement warElement = jsonObject.get("war");
        JsonObject warObject = warElement != null ? warElement.getAsJsonObject() : null;
        TorteTixEntity.PendingWarsItem pendingWarsItem = new TorteTixEntity.PendingWarsItem();
        TorteTixEntity.PendingWarsItem.EnemyAlliance enemyAlliance = null;
        if (enemyAllianceObject != null) {
            enemyAlliance = new TorteTixEntity.PendingWarsItem.EnemyAlliance();
            JsonPrimitive idPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "id");
            // The enemy part's id and name are assigned directly as fields, not through setters as
            // in the other parts.
            enemyAlliance.id = idPrimitive != null ? idPrimitive.getAsInt() : 0;
            JsonPrimitive namePrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "name");
            enemyAlliance.name = namePrimitive != null ? namePrimitive.getAsString() : null;
        }
        pendingWarsItem.setEnemyAlliance(enemyAlliance);
        TorteTixEntity.PendingWarsItem.War war = null;
        if (warObject != null) {
            war = new TorteTixEntity.PendingWarsItem.War();
            JsonPrimitive warIdPrimitive = JsonUtils.getPrimitive(warObject, "id");
            war.setId(warIdPrimitive != null ? warIdPrimitive.getAsInt() : 0);
            JsonPrimitive startsInPrimitive = JsonUtils.getPrimitive(warObject, "startsIn");
            // startsIn is read as an int, and is 0 when missing.
            war.setStartsIn(startsInPrimitive != null ? startsInPrimitive.getAsInt() : 0);
        }
        pendingWarsItem.setWar(war);
        return pendingWarsItem;
    }
}

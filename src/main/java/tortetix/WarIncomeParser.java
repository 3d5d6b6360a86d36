/*
 * Turns one JSON object for war income into an entity with a warId, an optional enemyAlliance part
 * (id, name) and an optional income part holding wood, iron and gold. An absent part key leaves
 * that part null. warId and the enemy fields become 0 or null where getPrimitive gives null.
 */
package tortetix;

import app.json.JsonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;

class WarIncomeParser implements JsonUtils.ElementConverter<TorteTixEntity.WarIncomeItem> {

    public WarIncomeParser() {
    }

    @Override
    public final TorteTixEntity.WarIncomeItem convert(JsonElement jsonElement) {
        JsonObject enemyAllianceObject;
        JsonObject incomeObject;
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        TorteTixEntity.WarIncomeItem warIncomeItem = new TorteTixEntity.WarIncomeItem();
        JsonPrimitive warIdPrimitive = JsonUtils.getPrimitive(jsonObject, "warId");
        // warId sits at the top level here, unlike the other war items, which carry the id inside
        // a war part.
        warIncomeItem.setWarId(warIdPrimitive != null ? warIdPrimitive.getAsInt() : 0);
        JsonElement enemyAllianceElement = jsonObject.get("enemyAlliance");
        if (enemyAllianceElement != null) {
            // A non-object enemyAlliance or income value makes getAsJsonObject throw.
            enemyAllianceObject = enemyAllianceElement.getAsJsonObject();
        } else {
            enemyAllianceObject = null;
        }
        TorteTixEntity.WarIncomeItem.EnemyAlliance enemyAlliance = null;
        if (enemyAllianceObject != null) {
            enemyAlliance = new TorteTixEntity.WarIncomeItem.EnemyAlliance();
            JsonPrimitive idPrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "id");
            enemyAlliance.setId(idPrimitive != null ? idPrimitive.getAsInt() : 0);
            JsonPrimitive namePrimitive = JsonUtils.getPrimitive(enemyAllianceObject, "name");
            enemyAlliance.setName(namePrimitive != null ? namePrimitive.getAsString() : null);
        }
        warIncomeItem.setEnemyAlliance(enemyAlliance);
        JsonElement incomeElement = jsonObject.get("income");
        if (incomeElement != null) {
            incomeObject = incomeElement.getAsJsonObject();
        } else {
            incomeObject = null;
        }
        TorteTixEntity.WarIncomeItem.Income income = null;
        if (incomeObject != null) {
            income = new TorteTixEntity.WarIncomeItem.Income();
            // The three resources go through JsonUtils.getInt instead of the getPrimitive pattern,
            // so a missing value is handled however getInt handles it.
            income.setWood(JsonUtils.getInt(incomeObject, "wood"));
            income.setIron(JsonUtils.getInt(incomeObject, "iron"));
            income.setGold(JsonUtils.getInt(incomeObject, "gold"));
        }
        warIncomeItem.setIncome(income);
        return warIncomeItem;
    }
}

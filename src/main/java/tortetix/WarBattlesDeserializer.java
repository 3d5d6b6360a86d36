/*
 * Builds one page of a WarBattlesEntity from JSON: the last-page flag, the optional enemy alliance
 * and the battles array. Missing scalars default to false, 0 or null, and the enemyAlliance field
 * stays null when its key is absent.
 */
package tortetix;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.WarBattlesEntity;

public class WarBattlesDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        WarBattlesEntity entity = new WarBattlesEntity();

        JsonPrimitive isLastPage = JsonUtils.getPrimitive(json, "isLastPage");
        entity.setLastPage(isLastPage != null ? isLastPage.getAsBoolean() : false);

        // A key present as JSON null or as a non-object makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject enemyAlliance = json.get("enemyAlliance") != null ? json.get("enemyAlliance").getAsJsonObject() : null;
        if (enemyAlliance != null) {
            WarBattlesEntity.EnemyAlliance allianceObj = new WarBattlesEntity.EnemyAlliance();
            JsonPrimitive id = JsonUtils.getPrimitive(enemyAlliance, "id");
            allianceObj.setId(id != null ? id.getAsInt() : 0);

            JsonPrimitive name = JsonUtils.getPrimitive(enemyAlliance, "name");
            allianceObj.setName(name != null ? name.getAsString() : null);

            entity.enemyAlliance = allianceObj;
        } else {
            entity.enemyAlliance = null;
        }

        // Each battle is parsed by WarBattlesParser through JsonUtils.getArray, and the result is
        // cast to BattlesItem[], so any other array type throws ClassCastException.
        entity.setBattles((WarBattlesEntity.BattlesItem[]) JsonUtils.getArray(json, "battles", new WarBattlesParser()));

        return entity;
    }
}

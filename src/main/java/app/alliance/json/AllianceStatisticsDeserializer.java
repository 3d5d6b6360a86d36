/*
 * Builds an AllianceStatisticsEntity from one JSON object by reading each statistic by key and
 * passing it to the entity's setter. Resource totals and points go through JsonUtils.getLong. The
 * remaining counters are read as primitives and narrowed to int, and fall back to 0 when no
 * primitive is found. createEntity is the only member and keeps no state, so each call yields a
 * new entity.
 */
package app.alliance.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;

public class AllianceStatisticsDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
		AllianceStatisticsEntity entity = new AllianceStatisticsEntity();
		// Each if (true) block only limits the scope of its own primitive local, which lets every
		// block declare a variable with the same name.
		if (true) {
			entity.setWood(JsonUtils.getLong(object, "wood"));
		}
		if (true) {
			entity.setIron(JsonUtils.getLong(object, "iron"));
		}
		if (true) {
			entity.setStone(JsonUtils.getLong(object, "stone"));
		}
		if (true) {
			entity.setGold(JsonUtils.getLong(object, "gold"));
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "netWorthPoints");
			// getAsInt parses a numeric string such as "12" to 12 but throws NumberFormatException
			// for text such as "abc". A missing key gives 0 instead.
			entity.setNetWorthPoints(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			entity.setPoints(JsonUtils.getLong(object, "points"));
		}
		if (true) {
			// The key is matched exactly as written, so the setter receives 0 unless the object
			// has a member spelled exactly this way.
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "millitaryPoints");
			entity.setMilitaryPoints(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "offensiveVictoryCount");
			entity.setOffensiveVictoryCount(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "offensiveDefeatCount");
			entity.setOffensiveDefeatCount(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "defensiveVictoryCount");
			entity.setDefensiveVictoryCount(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "defensiveDefeatCount");
			entity.setDefensiveDefeatCount(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "castleCount");
			entity.setCastleCount(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "rallyPointCount");
			entity.setRallyPointCount(primitive != null ? primitive.getAsInt() : 0);
		}
		if (true) {
			JsonPrimitive primitive = JsonUtils.getPrimitive(object, "armyUpkeep");
			entity.setArmyUpkeep(primitive != null ? primitive.getAsInt() : 0);
		}
		return entity;
	}
}

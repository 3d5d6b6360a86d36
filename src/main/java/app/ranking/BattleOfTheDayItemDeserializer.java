/*
 * Converts one battlesOfTheDay element into a RankingLeagueEntity.BattleOfTheDayItem, copying
 * enemy and date as strings and points as an int.
 */
package app.ranking;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingLeagueEntity;

class BattleOfTheDayItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		// A Java null element gives a null item instead of an exception; a JSON null arrives as a
		// JsonNull object and does not take this branch.
		if(element ==null){
			return null;
		}
		JsonObject jsonBattlesOfTheDayItem = element.getAsJsonObject();
		RankingLeagueEntity.BattleOfTheDayItem battlesOfTheDayItem = new RankingLeagueEntity.BattleOfTheDayItem();
		// enemy
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonBattlesOfTheDayItem, "enemy");
		battlesOfTheDayItem.setEnemy(primitive != null ? primitive.getAsString() : null);
		// date
		primitive = JsonUtils.getPrimitive(jsonBattlesOfTheDayItem, "date");
		// date is stored as the raw string from the input; nothing here parses or checks its
		// format.
		battlesOfTheDayItem.setDate(primitive != null ? primitive.getAsString() : null);
		// points
		primitive = JsonUtils.getPrimitive(jsonBattlesOfTheDayItem, "points");
		battlesOfTheDayItem.setPoints(primitive != null ? primitive.getAsInt() : 0);
		return battlesOfTheDayItem;
	}
}

/*
 * Converts one medals array element into a MedalsItem nested in RankingPlayersEntity.PlayersItem.
 * medalType is read as an int and description as a string, with 0 and null when
 * JsonUtils.getPrimitive returns nothing.
 */
package app.ranking;

import app.json.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;

class MedalsItemDeserializer implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		// A non-object element, JSON null included, makes getAsJsonObject throw
		// IllegalStateException.
		JsonObject jsonMedalsItem = element.getAsJsonObject();
		RankingPlayersEntity.PlayersItem.MedalsItem medalsItem = new RankingPlayersEntity.PlayersItem.MedalsItem();
		// medalType
		JsonPrimitive primitive = JsonUtils.getPrimitive(jsonMedalsItem, "medalType");
		medalsItem.setMedalType(primitive != null ? primitive.getAsInt() : 0);
		// description
		primitive = JsonUtils.getPrimitive(jsonMedalsItem, "description");
		medalsItem.setDescription(primitive != null ? primitive.getAsString() : null);
		return medalsItem;
	}
}

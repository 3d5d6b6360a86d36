/*
 * Converts one foundActions element into a FoundActionsItem for TerrainEntityParser: the action
 * text, whether it is disabled, and the text of the reason.
 */
package app.terrain;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.terrain.TerrainEntity;

class FoundActionsItemParser implements JsonUtils.ElementConverter {
	@Override
	public Serializable convert(JsonElement element) {
		JsonObject jO = element.getAsJsonObject();
		TerrainEntity.FoundActionsItem foundActionsItem = new TerrainEntity.FoundActionsItem();
		JsonPrimitive action = JsonUtils.getPrimitive(jO, "action");
		foundActionsItem.setAction(action != null ? action.getAsString() : null);
		JsonPrimitive isDisabled = JsonUtils.getPrimitive(jO,"isDisabled");
		// A missing isDisabled counts as enabled. A non-boolean primitive is parsed as text, so
		// "TRUE" gives true but the number 1 gives false.
		foundActionsItem.setDisabled(isDisabled != null ? isDisabled.getAsBoolean() : false);
		JsonPrimitive disabledReason = JsonUtils.getPrimitive(jO,"disabledReason");
		foundActionsItem.setDisabledReason(disabledReason != null ? disabledReason.getAsString() : null);
		return foundActionsItem;
	}
}

/*
 * Converts one JSON object into an AttackGeneralEntity.GeneralsItem for the generals array built
 * by AttackGeneralParser. It shares with AttackParser's topGeneral block the keys id, img, isBaby,
 * level, isEmperor, isHeir, isExiled and rarity. It also reads isGovernor and
 * governorInAttackLosses. It applies 0, false or null when a lookup returns null.
 */
package norsalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

class GeneralsItemParser implements JsonUtils.ElementConverter<AttackGeneralEntity.GeneralsItem> {
	@Override
	public final AttackGeneralEntity.GeneralsItem convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();

		AttackGeneralEntity.GeneralsItem item = new AttackGeneralEntity.GeneralsItem();
		JsonPrimitive elem;

		elem = JsonUtils.getPrimitive(jsonObject, "isGovernor");
		item.isGovernor = elem != null ? elem.getAsBoolean() : false;

		elem = JsonUtils.getPrimitive(jsonObject, "governorInAttackLosses");
		// Stored as a string; getAsString also accepts a numeric primitive and returns its text
		// form.
		item.governorInAttackLosses = elem != null ? elem.getAsString() : null;

		elem = JsonUtils.getPrimitive(jsonObject, "id");
		item.id = elem != null ? elem.getAsInt() : 0;

		elem = JsonUtils.getPrimitive(jsonObject, "img");
		// The JSON key img maps to the imgPath field.
		item.imgPath = elem != null ? elem.getAsString() : null;

		elem = JsonUtils.getPrimitive(jsonObject, "isBaby");
		item.isBaby = elem != null ? elem.getAsBoolean() : false;

		elem = JsonUtils.getPrimitive(jsonObject, "level");
		item.level = elem != null ? elem.getAsInt() : 0;

		elem = JsonUtils.getPrimitive(jsonObject, "isEmperor");
		item.isEmperor = elem != null ? elem.getAsBoolean() : false;

		elem = JsonUtils.getPrimitive(jsonObject, "isHeir");
		item.isHeir = elem != null ? elem.getAsBoolean() : false;

		elem = JsonUtils.getPrimitive(jsonObject, "isExiled");
		item.setExiled(elem != null ? elem.getAsBoolean() : false);

		elem = JsonUtils.getPrimitive(jsonObject, "rarity");
		item.setRarity(elem != null ? elem.getAsString() : null);

		return item;
	}

	public GeneralsItemParser() {}
}

package norsalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

/**
 * Converts one generals entry into a GeneralsItem. Every flag falls back to false and id and level
 * to 0 when the key yields no primitive.
 */
class GeneralsItemParser implements JsonUtils.ElementConverter {
	@Override
	public final Serializable convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();

		AttackGeneralEntity.GeneralsItem item = new AttackGeneralEntity.GeneralsItem();
		JsonPrimitive elem;

		elem = JsonUtils.getPrimitive(jsonObject, "isGovernor");
		item.D(elem != null ? elem.getAsBoolean() : false);

		// governorInAttackLosses, img and rarity use the same accessor as the other text fields
		// and fall back to null when missing.
		elem = JsonUtils.getPrimitive(jsonObject, "governorInAttackLosses");
		item.v(elem != null ? elem.getAsString() : null);

		elem = JsonUtils.getPrimitive(jsonObject, "id");
		item.w(elem != null ? elem.getAsInt() : 0);

		elem = JsonUtils.getPrimitive(jsonObject, "img");
		item.x(elem != null ? elem.getAsString() : null);

		elem = JsonUtils.getPrimitive(jsonObject, "isBaby");
		item.B(elem != null ? elem.getAsBoolean() : false);

		elem = JsonUtils.getPrimitive(jsonObject, "level");
		item.G(elem != null ? elem.getAsInt() : 0);

		elem = JsonUtils.getPrimitive(jsonObject, "isEmperor");
		item.C(elem != null ? elem.getAsBoolean() : false);

		elem = JsonUtils.getPrimitive(jsonObject, "isHeir");
		item.F(elem != null ? elem.getAsBoolean() : false);

		elem = JsonUtils.getPrimitive(jsonObject, "isExiled");
		item.u(elem != null ? elem.getAsBoolean() : false);

		elem = JsonUtils.getPrimitive(jsonObject, "rarity");
		item.H(elem != null ? elem.getAsString() : null);

		return item;
	}

	public GeneralsItemParser() {}
}

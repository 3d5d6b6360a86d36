/*
 * Builds a TempleChooseGiftEntity from two flags, isUnderAttack and cannotBeEmpty, plus the
 * options array. ChooseGiftOptionItemDeserializer turns each element of that array into an
 * OptionsItem.
 */
package app.json.temple;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;

public class TempleChooseGiftEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		TempleChooseGiftEntity entity = new TempleChooseGiftEntity();
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, "isUnderAttack");
		// Both flags read as false when getPrimitive yields null, so a response that lacks them
		// behaves as not under attack and as allowing empty.
		entity.setIsUnderAttack(primitive != null && primitive.getAsBoolean());
		primitive = JsonUtils.getPrimitive(json, "cannotBeEmpty");
		entity.setCannotBeEmpty(primitive != null && primitive.getAsBoolean());
		entity.setOptions((TempleChooseGiftEntity.OptionsItem[]) JsonUtils.getArray(json, "options", new ChooseGiftOptionItemDeserializer()));
		return entity;
	}

}

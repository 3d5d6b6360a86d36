/*
 * Reads only the generals array of a response into an AttackGeneralEntity, handing each element to
 * a new GeneralsItemParser through JsonUtils.getArray; no other key is examined.
 */
package norsalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;

public class AttackGeneralParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type,
			JsonDeserializationContext jsonDeserializationContext) {
		AttackGeneralEntity entity = new AttackGeneralEntity();
		AttackGeneralEntity.GeneralsItem[] GeneralsItem = (AttackGeneralEntity.GeneralsItem[]) JsonUtils.getArray(
				jsonObject, "generals", new GeneralsItemParser());
		entity.generals = GeneralsItem;
		return entity;
	}
}

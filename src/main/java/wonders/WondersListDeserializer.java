/*
 * Builds a WondersListEntity whose wonders array comes from passing each element of the wonders
 * JSON array through WondersItemDeserializer. The type and context arguments go unused.
 */
package wonders;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;

public class WondersListDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		WondersListEntity entity = new WondersListEntity();
		// No other top-level keys are read, so any extra fields in the JSON object are ignored.
		entity.setWonders((WondersListEntity.WondersItem[]) JsonUtils.getArray(jsonObject, "wonders", new WondersItemDeserializer()));
		return entity;
	}
}

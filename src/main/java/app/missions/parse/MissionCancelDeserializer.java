/*
 * Returns a new MissionCancelEntity on each createEntity call without reading json, typeOfT or
 * context, so no response fields are copied here.
 */
package app.missions.parse;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;

public class MissionCancelDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(final JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		return new MissionCancelEntity();
	}
}

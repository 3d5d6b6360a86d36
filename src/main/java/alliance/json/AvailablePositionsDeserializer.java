/*
 * Builds an AvailablePositionsEntity from a response object by giving its availablePositions array
 * to JsonUtils.getArray with an AvailablePositionItemFactory, which converts each element.
 */
package alliance.json;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AvailablePositionsEntity.AvailablePositionsItem;

public class AvailablePositionsDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
		// create and populate the entity that will be returned
		AvailablePositionsEntity entity = new AvailablePositionsEntity();

		// The cast succeeds only if the array that getArray returns has the runtime type
		// AvailablePositionsItem[]; a plain Object[] would throw ClassCastException here.
		AvailablePositionsItem[] availablePositions = (AvailablePositionsItem[]) JsonUtils.getArray(json,"availablePositions", 
				new AvailablePositionItemFactory());
		entity.availablePositions = availablePositions;

		return entity;
	}
}

/*
 * Builds a RetreatSpiesEntity from one flat JSON object, holding the holding id, the number of
 * returning spies and the returningIn value.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatSpiesEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class RetreatSpiesParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject obj, Type type,
			JsonDeserializationContext context) {
		RetreatSpiesEntity entity = new RetreatSpiesEntity();
		// Each of the three keys falls back to 0 when absent, so an empty object yields 0 for all
		// three fields. A non-numeric string throws NumberFormatException.
		JsonPrimitive holdingId = JsonUtils.getPrimitive(obj, "holdingId");
		entity.setHoldingId(holdingId != null ? holdingId.getAsInt() : 0);
		JsonPrimitive returningSpies = JsonUtils.getPrimitive(obj, "returningSpies");
		entity.setReturningSpies(returningSpies != null ? returningSpies.getAsInt() : 0);
		JsonPrimitive returningIn = JsonUtils.getPrimitive(obj, "returningIn");
		entity.setReturningIn(returningIn != null ? returningIn.getAsInt() : 0);
		return entity;
	}
}

/*
 * Supplies the entity for a tutorial response by passing the response to the deserialize method
 * inherited from EntityParser and casting the result to TutorialResponseEntity; any other runtime
 * type throws ClassCastException.
 */
package org.pelrirel.android.v6.gson.tutorial;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.json.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialResponseEntity;

public class TutorialResponseParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(final JsonObject response, Type type,
			JsonDeserializationContext context) {
		return (TutorialResponseEntity) deserialize(response, type, context);
	}
}

/*
 * Turns the data object of a response into a PelveTorEntity that holds one flag, read from the
 * hasHoldingOnSpecialResource key through the getBoolean helper inherited from ResponseParser.
 */
package org.pelrirel.android.v6.parser.pelvetor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.PelveTorEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PelveTorParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type,
			JsonDeserializationContext context) {
		PelveTorEntity entity;

		entity = new PelveTorEntity();
		entity.hasHoldingOnSpecialResource = getBoolean(node,
				"hasHoldingOnSpecialResource");

		return entity;
	}
}

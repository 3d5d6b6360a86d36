/*
 * Turns a response body into a ResourcesAllProvincesEntity whose only filled field is holdings,
 * mapped from the "holdings" array through a HoldingsItemDeserializer.
 */
package org.pelrirel.android.v6.parser.resources;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ResourcesAllProvincesParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ResourcesAllProvincesEntity entity = new ResourcesAllProvincesEntity();
		// A new deserializer is made on each call and bound to this parser, so item fields are
		// read with this parser's helpers.
		entity.holdings = parseNodeArray(jsonObject, "holdings",
		    new HoldingsItemDeserializer(this));
		return entity;
	}
}

/*
 * Builds the log entity from the solbelia array of the response data, turning each element into an
 * item with a name and a date, both kept as strings.
 */
package org.pelrirel.android.v6.f.solbelia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaLogEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class SolbeliaLogParser extends ResponseParser {

	@Override
	protected BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {
		SolbeliaLogEntity entity = new SolbeliaLogEntity();

		// The NodeParser is used without a type argument, so parse is declared to return
		// Serializable; each element must be a JSON object.
		entity.solbelia = parseNodeArray(data, "solbelia", new BaseParser.NodeParser() {
			@Override
			public Serializable parse(JsonElement element) {
				JsonObject json = element.getAsJsonObject();
				SolbeliaLogEntity.SolbeliaItem items = new SolbeliaLogEntity.SolbeliaItem();
				items.setName(getString(json, "name"));
				items.setDate(getString(json, "date"));
				return items;
			}
		});

		return entity;
	}

}

/*
 * Turns a response's data object into an AggressorsEntity. parseNodeArray applies an anonymous
 * NodeParser to each element of the "aggressors" array to build one item per element, and a single
 * aggressorTime value is then read from the top-level node.
 */
package org.pelrirel.android.v6.commandcenter.aggressors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors.AggressorsEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class AggressorsParser extends ResponseParser {
	@Override
	protected final BaseEntity parseData(JsonObject node, Type type, JsonDeserializationContext context) {
		AggressorsEntity model = new AggressorsEntity();
		model.aggressors = parseNodeArray(node, "aggressors", new BaseParser.NodeParser<AggressorsEntity.AggressorsItem>() {
			@Override
			public final AggressorsEntity.AggressorsItem parse(JsonElement node) {
				// Gson's getAsJsonObject throws IllegalStateException when an array element is not
				// a JSON object.
				JsonObject data = node.getAsJsonObject();
				AggressorsEntity.AggressorsItem item = new AggressorsEntity.AggressorsItem();
				item.id = getInt(data, "id");
				item.name = getString(data, "name");
				item.alliance = getString(data, "alliance");
				item.points = getInt(data, "points");
				item.distance = getInt(data, "distance");
				// victims is a nested array of plain strings, so it is read with the shared
				// stringParser rather than a custom NodeParser.
				item.victims = parseNodeArray(data, "victims", BaseParser.NodeParser.stringParser);
				return item;
			}
		});
		model.aggressorTime = getInt(node, "aggressorTime");
		return model;
	}
}

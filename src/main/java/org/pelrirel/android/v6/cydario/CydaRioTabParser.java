package org.pelrirel.android.v6.cydario;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioTabEntity;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.ResponseParser;

/**
 * Tabs are read as numbers with getAsInt. An entry that is a JSON object makes getAsInt throw,
 * so every tab entry must be a primitive.
 */
public final class CydaRioTabParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject response, Type type,
			JsonDeserializationContext context) {
		CydaRioTabEntity cydaRioTabEntity = new CydaRioTabEntity();
		cydaRioTabEntity.availableTabs = parseNodeArray(response,
				"availableTabs", new NodeParser<Integer>() {
					@Override
					public Integer parse(JsonElement element) {
						return element.getAsInt();
					}
				});
		return cydaRioTabEntity;
	}
}

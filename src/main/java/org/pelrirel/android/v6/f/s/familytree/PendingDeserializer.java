/*
 * Builds a PendingEntity from a meldeNor list and the userName string. The inherited
 * parseNodeArray maps the list with an anonymous NodeParser, and the type and context arguments go
 * unused.
 */
package org.pelrirel.android.v6.f.s.familytree;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class PendingDeserializer extends ResponseParser {

	@Override

	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context) {

		PendingEntity entity = new PendingEntity();
		// Each meldeNor entry keeps only its id, name, img and isBaby fields.
		entity.meldeNor = parseNodeArray(data, "meldeNor", new BaseParser.NodeParser<PendingEntity.MeldeNorItem>() {
			@Override
			public PendingEntity.MeldeNorItem parse(JsonElement element) {
				JsonObject o = element.getAsJsonObject();
				PendingEntity.MeldeNorItem meldeNorItem = new PendingEntity.MeldeNorItem();
				meldeNorItem.id = getInt(o, "id");
				meldeNorItem.name = getString(o, "name");
				// The JSON key is "img", stored in imgPath as in the family-tree parsers.
				meldeNorItem.imgPath = getString(o, "img");
				meldeNorItem.isBaby = getBoolean(o, "isBaby");
				return meldeNorItem;
			}
		});
		// userName is read after the list, but the two reads are independent, so their order does
		// not change the result.
		entity.userName = getString(data, "userName");
		return entity;
	}
}

/*
 * Builds one page of a ZalraNoEntity from the isLastPage flag and an emperors list. The inherited
 * parseNodeArray maps that list to one EmperorsItem per JSON object, each with id, name, birth and
 * death dates and an image.
 */
package org.pelrirel.android.v6.f.s.zalrano;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class ZalraNoDeserializer extends ResponseParser
{
	@Override
	protected final BaseEntity parseData(JsonObject data, Type type, JsonDeserializationContext context)
	{
		ZalraNoEntity entity = new ZalraNoEntity();
		entity.isLastPage = getBoolean(data, "isLastPage");
		entity.emperors = parseNodeArray(data, "emperors", new BaseParser.NodeParser<ZalraNoEntity.EmperorsItem>()
		{
			@Override
			public ZalraNoEntity.EmperorsItem parse(JsonElement element)
			{
				JsonObject o = element.getAsJsonObject();
				ZalraNoEntity.EmperorsItem item = new ZalraNoEntity.EmperorsItem();
				item.id = getInt(o, "id");
				item.name = getString(o, "name");
				// Both dates stay as raw strings; no date parsing happens here, so any format
				// handling falls to the code that reads the entity.
				item.birthDate = getString(o, "birthDate");
				item.dateOfDeath = getString(o, "dateOfDeath");
				item.img = getString(o, "img");
				return item;
			}
		});
		return entity;
	}
}

/*
 * Reads a map-images response into a GlobalMapImagesEntity with two lists. One holds map objects,
 * each with a type, a level and an optional image path. The other is a flat list of strings from
 * the "izatep" array. Both arrays go through parseNodeArray, with an anonymous NodeParser handling
 * each element.
 */
package org.pelrirel.android.v6.f.map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class GlobalMapImagesParser extends ResponseParser {

	@Override
	protected final BaseEntity parseData(JsonObject jsonObject, Type dataType, JsonDeserializationContext context) {
		GlobalMapImagesEntity globalMapImagesEntity = new GlobalMapImagesEntity();
		globalMapImagesEntity.objects = parseNodeArray(jsonObject, "objects", new NodeParser<GlobalMapImagesEntity.ObjectsItem>() {
			@Override
			public GlobalMapImagesEntity.ObjectsItem parse(JsonElement element) {
				JsonObject objectsJsonObject = element.getAsJsonObject();
				GlobalMapImagesEntity.ObjectsItem object = new GlobalMapImagesEntity.ObjectsItem();
				object.type = getInt(objectsJsonObject, "type");
				object.level = getInt(objectsJsonObject, "level");

				JsonObject imageJsonObject = getObject(objectsJsonObject, "image");
				// image is null when the object has no "image" object, so a path can be read only
				// after checking image for null.
				GlobalMapImagesEntity.ObjectsItem.Image image = imageJsonObject == null ? null
						: new GlobalMapImagesEntity.ObjectsItem.Image();
				if (image != null) {
					image.path = getString(imageJsonObject, "path");
				}
				object.image = image;

				return object;
			}
		});
		globalMapImagesEntity.chars = parseNodeArray(jsonObject, "izatep", new NodeParser<String>() {
			@Override
			public String parse(JsonElement element) {
				// Gson's getAsString returns the text of a primitive. An element that is a nested
				// object throws instead.
				return element.getAsString();
			}
		});
		return globalMapImagesEntity;
	}
}

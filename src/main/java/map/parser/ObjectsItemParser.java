/*
 * Converts one entry of the images objects array into an ObjectsItem, with type and level
 * defaulting to 0 and an Image holding the path built only when an image object is present.
 */
package map.parser;

import static app.json.JsonUtils.getPrimitive;

import app.json.JsonUtils.ElementConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;

class ObjectsItemParser implements ElementConverter<GlobalMapImagesEntity.ObjectsItem> {
	@Override
	public final GlobalMapImagesEntity.ObjectsItem convert(JsonElement data) {
		JsonObject element = data.getAsJsonObject();
		GlobalMapImagesEntity.ObjectsItem item = new GlobalMapImagesEntity.ObjectsItem();
		JsonPrimitive primitive;
		JsonElement tempElement;

		primitive = getPrimitive(element, "type");
		item.type = primitive != null? primitive.getAsInt() : 0;

		primitive = getPrimitive(element, "level");
		item.level = primitive != null? primitive.getAsInt() : 0;

		// A missing image leaves item.image null, and a present image without path gives an Image
		// whose path is null; "image": null throws, because JsonNull is not an object.
		tempElement = element.get("image");
		JsonObject image = tempElement != null ? tempElement.getAsJsonObject() : null;
		GlobalMapImagesEntity.ObjectsItem.Image imageEntity = image == null ? null : new GlobalMapImagesEntity.ObjectsItem.Image();
		if (imageEntity != null) {
			primitive = getPrimitive(image, "path");
			imageEntity.path = primitive != null? primitive.getAsString() : null;
		}
		item.image = imageEntity;


		return item;
	}
}

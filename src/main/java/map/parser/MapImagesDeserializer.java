/*
 * Builds a GlobalMapImagesEntity from two arrays in the response, converting the objects entries
 * with ObjectsItemParser and the izatep entries with StringItemParser.
 */
package map.parser;

import static app.json.JsonUtils.getArray;

import app.json.EntityParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapImagesEntity;

public class MapImagesDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		GlobalMapImagesEntity entity = new GlobalMapImagesEntity();

		entity.objects = (GlobalMapImagesEntity.ObjectsItem[]) getArray(jsonObject, "objects", new ObjectsItemParser());

		// The chars field is filled from the izatep key, and each entry is taken as a plain
		// string.
		entity.chars = (String[]) getArray(jsonObject, "izatep", new StringItemParser());

		return entity;
	}
}

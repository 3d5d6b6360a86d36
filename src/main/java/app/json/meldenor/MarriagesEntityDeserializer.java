/*
 * Builds a MarriagesEntity from two arrays in the response, currentMarriages and marriagesArchive.
 * Each element goes to its item converter in this package, and the resulting typed arrays are
 * stored on the entity.
 */
package app.json.meldenor;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.MarriagesEntity;

public class MarriagesEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		MarriagesEntity entity = new MarriagesEntity();
		// The cast holds only if getArray returns an array of CurrentMarriagesItem.
		entity.setCurrentMarriages((MarriagesEntity.CurrentMarriagesItem[]) JsonUtils.getArray(json, "currentMarriages", new CurrentMarriagesItemDeserializer()));
		entity.setMarriagesArchive((MarriagesEntity.MarriagesArchiveItem[]) JsonUtils.getArray(json, "marriagesArchive", new MarriagesArchiveItemDeserializer()));
		return  entity;
	}

}

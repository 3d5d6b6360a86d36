/*
 * Turns a JSON object into an AnnexTerrainsEntity whose terrains come from the "terrains" array,
 * each element converted by a TerrainsItemDeserializer that is given this parser.
 */
package app.annex.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexTerrainsEntity;

public class AnnexTerrainsParser extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
		AnnexTerrainsEntity entity = new AnnexTerrainsEntity();

		// The cast succeeds only if the array getArray returns has the runtime type
		// TerrainsItem[]; any other array type throws ClassCastException here.
		entity.terrains = (AnnexTerrainsEntity.TerrainsItem[]) JsonUtils.getArray(jsonObject, "terrains", new TerrainsItemDeserializer(this));

		return entity;
	}
}

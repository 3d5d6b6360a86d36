/*
 * Parses the terrains array of a JSON object into a FoundTerrainsEntity. Each element goes to
 * FoundTerrainsItemParser, which in turn parses that terrain's bonuses list.
 */
package found.json;

import app.json.EntityParser;
import app.json.JsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundTerrainsEntity;

public class FoundTerrainsDeserializer extends EntityParser {
	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
		FoundTerrainsEntity foundTerrainsEntity = new FoundTerrainsEntity();
		// A new item converter is made on each call and given this deserializer as its parent.
		foundTerrainsEntity.terrains = (FoundTerrainsEntity.TerrainsItem[]) JsonUtils.getArray(jsonObject, "terrains", new FoundTerrainsItemParser(this));
		return foundTerrainsEntity;
	}
}

/*
 * Builds a MissionsEntity from the response's missions object: two attack counters, plus a
 * personal array and an alliance array. Each array element is converted by its own item converter
 * in this package. When missions is absent, the entity's Missions stays null and nothing else is
 * read.
 */
package app.json.missions;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsEntity;

public class MissionsEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject json, Type type,
			JsonDeserializationContext context) {
		MissionsEntity entity = new MissionsEntity();
		// Gson returns null for an absent key. A present value must be a JSON object, or
		// getAsJsonObject throws.
		JsonElement jsonElement = json.get("missions");
		JsonObject jsonObject = null;
		if (jsonElement != null) {
			jsonObject = jsonElement.getAsJsonObject();
		}
		MissionsEntity.Missions nestedItem = null;
		if (jsonObject != null) {
			nestedItem = new MissionsEntity.Missions();
			JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "incommingAttacks");
			nestedItem.setIncommingAttacks(primitive != null ? primitive.getAsInt() : 0);
			primitive = JsonUtils.getPrimitive(jsonObject, "incommingAllianceAttacks");
			nestedItem.setIncommingAllianceAttacks(primitive != null ? primitive.getAsInt() : 0);
			// Both arrays are looked up inside the nested missions object, not at the top level of
			// the response.
			nestedItem.setPersonal((MissionsEntity.Missions.PersonalItem[]) JsonUtils.getArray(jsonObject, "personal", new PersonalMissionItemDeserializer()));
			nestedItem.setAlliance((MissionsEntity.Missions.AllianceItem[]) JsonUtils.getArray(jsonObject, "alliance", new AllianceMissionItemDeserializer()));
		}
		entity.setMissions(nestedItem);
		return entity;
	}
}

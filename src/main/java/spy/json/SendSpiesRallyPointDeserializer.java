/*
 * Builds a SendSpiesRallyPointEntity from a JSON object. The integer espionage levels, spy count
 * and alliance id fall back to 0 when absent, and the alliance name falls back to null. An
 * optional "holding" object becomes a one-element holdings array and gets the "missions" list
 * parsed with SpyMissionDeserializer.
 */
package spy.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesRallyPointEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

public class SendSpiesRallyPointDeserializer extends EntityParser {

	@Override
	public BaseEntity createEntity(final JsonObject jsonObject, Type typeOfT, JsonDeserializationContext context) {
		SendSpiesRallyPointEntity entity = new SendSpiesRallyPointEntity();

		JsonPrimitive jsonEspLevel = JsonUtils.getPrimitive(jsonObject, "espionageLevel");
		// A value that is present but not numeric makes getAsInt throw instead of falling back to
		// 0.
		int espLevel = jsonEspLevel != null ? jsonEspLevel.getAsInt() : 0;
		entity.setEspionageLevel(espLevel);

		JsonPrimitive jsonSpyCount = JsonUtils.getPrimitive(jsonObject, "spyCount");
		int spyCount = jsonSpyCount != null ? jsonSpyCount.getAsInt() : 0;
		entity.setSpyCount(spyCount);

		// If "holding" is absent or comes back null, the holdings stay unset and "missions" is
		// never read, since the missions are stored on the holding.
		HoldingItem holding = JsonUtils.deserializeObject(context, jsonObject.get("holding"), HoldingItem.class);
		if(holding != null) {
			entity.setHoldings(new HoldingItem[]{holding});

			ArrayList<SpyMission> missions = new ArrayList<>();
			// The mission deserializer gets the same Gson context, so nested objects inside
			// missions are parsed the same way as the rest of this entity.
			JsonUtils.fillCollection(jsonObject, "missions", new SpyMissionDeserializer(context), missions);
			holding.setMissions(missions);
		}

		JsonPrimitive jsonESpLevelOwn = JsonUtils.getPrimitive(jsonObject, "espionageLevelOwn");
		int espLevelOwn = jsonESpLevelOwn != null ? jsonESpLevelOwn.getAsInt() : 0;
		entity.setEspionageLevelOwn(espLevelOwn);

		JsonPrimitive jsonESpLevelAlliance = JsonUtils.getPrimitive(jsonObject, "espionageLevelAlliance");
		int espLevelAlliance = jsonESpLevelAlliance != null ? jsonESpLevelAlliance.getAsInt() : 0;
		entity.setEspionageLevelAlliance(espLevelAlliance);

		JsonPrimitive jsonESpLevelEmperor = JsonUtils.getPrimitive(jsonObject, "espionageLevelEmperor");
		int espLevelEmperor = jsonESpLevelEmperor != null ? jsonESpLevelEmperor.getAsInt() : 0;
		entity.setEspionageLevelEmperor(espLevelEmperor);

		JsonPrimitive jsonAllianceId = JsonUtils.getPrimitive(jsonObject, "allianceId");
		int allianceId = jsonAllianceId != null ? jsonAllianceId.getAsInt() : 0;
		entity.setAllianceId(allianceId);

		JsonPrimitive jsonAllianceName = JsonUtils.getPrimitive(jsonObject, "allianceName");
		// A missing name stays null rather than becoming an empty string.
		String allianceName = jsonAllianceName != null ? jsonAllianceName.getAsString() : null;
		entity.setAllianceName(allianceName);

		// Unlike the fields above, alliance points are read through JsonUtils.getLong rather than
		// a null-checked primitive.
		long alliancePoints = JsonUtils.getLong(jsonObject, "alliancePoints");
		entity.setAlliancePoints(alliancePoints);

		return entity;
	}

}

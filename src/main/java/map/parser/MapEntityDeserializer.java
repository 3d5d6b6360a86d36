package map.parser;

import static app.json.JsonUtils.fillCollection;
import static app.json.JsonUtils.getArray;
import static app.json.JsonUtils.getLong;
import static app.json.JsonUtils.getPrimitive;

import app.json.EntityParser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.HashSet;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity.Missions;

/**
 * Builds a GlobalMapEntity from the map response. Missing scalars default to 0 or false, and a
 * missing missions object leaves missions null.
 */
public class MapEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		GlobalMapEntity entity = new GlobalMapEntity();

		JsonPrimitive element = getPrimitive(jsonObject, "unreadMessagesCount");
		entity.D0(element != null? element.getAsInt() : 0);

		element = getPrimitive(jsonObject, "hasAlliance");
		entity.u0(element != null && element.getAsBoolean());

		// A missing cityX and a cityX of 0 both fall back to PelriRelV6App.villageId, and
		// cityY likewise to villageIdAlt, so a real coordinate of 0 is never stored.
		element = getPrimitive(jsonObject, "cityX");
		int cityX = element != null? element.getAsInt() : 0;
		entity.r0(cityX == 0 ? PelriRelV6App.villageId : cityX);

		element = getPrimitive(jsonObject, "cityY");
		int cityY = element != null? element.getAsInt() : 0;
		entity.t0(cityY == 0 ? PelriRelV6App.villageIdAlt : cityY);

		JsonElement tempObject = jsonObject.get("missions");
		JsonObject missionsElement = tempObject != null ? tempObject.getAsJsonObject() : null;
		Missions missions = missionsElement != null? new Missions() : null;
		if (missions != null) {
			tempObject = missionsElement.get("timers");
			JsonObject timerElement = tempObject != null ? tempObject.getAsJsonObject() : null;
			missions.h(getLong(timerElement, "ownIncoming"));
			missions.g(getLong(timerElement, "alliance"));
			missions.n(getLong(timerElement, "ownOutgoing"));

			// The keys incommingAttacks and incommingAllianceAttacks must match the response
			// spelling exactly; any other spelling would silently read 0.
			element = getPrimitive(missionsElement, "incommingAttacks");
			missions.l(element != null? element.getAsInt() : 0);

			element = getPrimitive(missionsElement, "incommingAllianceAttacks");
			missions.k(element != null? element.getAsInt() : 0);

			missions.m(getArray(missionsElement, "personal", new PersonalMissionParser()));

			missions.f(getArray(missionsElement, "alliance", new AllianceMissionParser()));
		}
		entity.B0(missions);

        // A HashSet keeps only one of any blocks equal by equals and hashCode, and does not
        // preserve the JSON order.
        HashSet<GlobalMapEntity.BlocksItem> blocks = new HashSet<>();
		fillCollection(jsonObject, "blocks", new BlocksItemParser(this), blocks);
        entity.o0(blocks);

        element = getPrimitive(jsonObject, "hasBarbarianSearch");
        entity.w0(element != null && element.getAsBoolean());

        element = getPrimitive(jsonObject, "hasResourceCamps");
		entity.y0(element != null && element.getAsBoolean());

		return entity;
	}
}

/*
 * Builds the global map entity from a top-level response object. Flat counters and flags come
 * first; the city coordinates fall back to the values PelriRelV6App holds. An optional missions
 * object is then built, with its timers and its personal and alliance lists, each list filled by
 * its own per-item converter. Last, every entry of blocks goes through BlocksItemParser into a
 * HashSet. Missing values default to 0, null or false, and a missing missions object leaves the
 * missions field null.
 */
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

public class MapEntityDeserializer extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		GlobalMapEntity entity = new GlobalMapEntity();

		JsonPrimitive element = getPrimitive(jsonObject, "unreadMessagesCount");
		entity.setUnreadMessagesCount(element != null? element.getAsInt() : 0);

		element = getPrimitive(jsonObject, "hasAlliance");
		entity.setHasAlliance(element != null && element.getAsBoolean());

		// A missing cityX and a cityX of 0 both fall back to PelriRelV6App.getUserCurrentCityX(), and
		// cityY likewise to villageIdAlt, so a real coordinate of 0 is never stored.
		element = getPrimitive(jsonObject, "cityX");
		int cityX = element != null? element.getAsInt() : 0;
		entity.setCityX(cityX == 0 ? PelriRelV6App.getUserCurrentCityX() : cityX);

		element = getPrimitive(jsonObject, "cityY");
		int cityY = element != null? element.getAsInt() : 0;
		entity.setCityY(cityY == 0 ? PelriRelV6App.getUserCurrentCityY() : cityY);

		JsonElement tempObject = jsonObject.get("missions");
		// missions is optional: without the key no Missions object is made, and every field below
		// is skipped.
		JsonObject missionsElement = tempObject != null ? tempObject.getAsJsonObject() : null;
		Missions missions = missionsElement != null? new Missions() : null;
		if (missions != null) {
			tempObject = missionsElement.get("timers");
			// timerElement can be null when timers is absent, and it is still passed to getLong
			// for each of the three timers.
			JsonObject timerElement = tempObject != null ? tempObject.getAsJsonObject() : null;
			missions.setOwnIncomingTimer(getLong(timerElement, "ownIncoming"));
			missions.setAllianceTimer(getLong(timerElement, "alliance"));
			missions.setOwnOutgoingTimer(getLong(timerElement, "ownOutgoing"));

			// The JSON keys are spelled incommingAttacks and incommingAllianceAttacks, and they
			// must match the server's spelling exactly, or the counts read as 0.
			element = getPrimitive(missionsElement, "incommingAttacks");
			missions.setIncommingAttacks(element != null? element.getAsInt() : 0);

			element = getPrimitive(missionsElement, "incommingAllianceAttacks");
			missions.setIncommingAllianceAttacks(element != null? element.getAsInt() : 0);

			// Personal and alliance lists use different converters because personal items also
			// carry the enemy holding fields.
			missions.setPersonal(getArray(missionsElement, "personal", new PersonalMissionParser()));

			missions.setAlliance(getArray(missionsElement, "alliance", new AllianceMissionParser()));
		}
		entity.setMissions(missions);

        // A HashSet keeps neither the JSON order of blocks nor any two blocks that BlocksItem's
        // equals treats as the same.
        HashSet<GlobalMapEntity.BlocksItem> blocks = new HashSet<>();
		// BlocksItemParser receives this deserializer as its parent; fillCollection adds each
		// converted block into the set.
		fillCollection(jsonObject, "blocks", new BlocksItemParser(this), blocks);
        entity.setBlocks(blocks);

        element = getPrimitive(jsonObject, "hasBarbarianSearch");
        entity.setHasBarbarianSearch(element != null && element.getAsBoolean());

        element = getPrimitive(jsonObject, "hasResourceCamps");
		entity.setHasResourceCamps(element != null && element.getAsBoolean());

		return entity;
	}
}

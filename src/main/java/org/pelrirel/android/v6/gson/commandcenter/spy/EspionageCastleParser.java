/*
 * Turns one JSON object into a new EspionageCastleEntity, reading each key on its own so that a
 * missing scalar falls back to 0, null or whatever JsonUtils.getLong gives. Nested values take two
 * paths: the holding object and the missions list go through the Gson context passed to
 * createEntity, while the castles array uses a CastleConverter that needs no context.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class EspionageCastleParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject obj, Type type, JsonDeserializationContext context) {
        EspionageCastleEntity espionageCastleEntity = new EspionageCastleEntity();
        JsonPrimitive allianceId = JsonUtils.getPrimitive(obj, "allianceId");
        // When getPrimitive returns null the id is stored as 0, and each int field below follows
        // the same pattern, so a response without "spyCount" gives a count of 0 instead of an
        // exception.
        espionageCastleEntity.setAllianceId(allianceId != null ? allianceId.getAsInt() : 0);
        JsonPrimitive allianceName = JsonUtils.getPrimitive(obj, "allianceName");
        espionageCastleEntity.setAllianceName(allianceName != null ? allianceName.getAsString() : null);
        JsonPrimitive espionageLevel = JsonUtils.getPrimitive(obj, "espionageLevel");
        espionageCastleEntity.setEspionageLevel(espionageLevel != null ? espionageLevel.getAsInt() : 0);
        JsonPrimitive spyCount = JsonUtils.getPrimitive(obj, "spyCount");
        espionageCastleEntity.setSpyCount(spyCount != null ? spyCount.getAsInt() : 0);
        // obj.get returns null when "holding" is missing; what setHolding then receives depends on
        // JsonUtils.deserializeObject.
        espionageCastleEntity.setHolding(JsonUtils.deserializeObject(context, obj.get("holding"), HoldingItem.class));
        JsonPrimitive espionageLevelOwn = JsonUtils.getPrimitive(obj, "espionageLevelOwn");
        espionageCastleEntity.setEspionageLevelOwn(espionageLevelOwn != null ? espionageLevelOwn.getAsInt() : 0);
        JsonPrimitive espionageLevelAlliance = JsonUtils.getPrimitive(obj, "espionageLevelAlliance");
        espionageCastleEntity.setEspionageLevelAlliance(espionageLevelAlliance != null ? espionageLevelAlliance.getAsInt() : 0);
        JsonPrimitive spyMissionId = JsonUtils.getPrimitive(obj, "spyMissionId");
        espionageCastleEntity.setSpyMissionId(spyMissionId != null ? spyMissionId.getAsInt() : 0);
        // The list is created here and handed over after filling, so setMissions never gets null,
        // only a list that may be empty.
        ArrayList<SpyMission> missions = new ArrayList<SpyMission>();
        JsonUtils.fillCollection(obj, "missions", new SpyMissionConverter(context), missions);
        espionageCastleEntity.setMissions(missions);
        espionageCastleEntity.setShortestTravelTime(JsonUtils.getLong(obj, "shortestTravelTime"));
        // The cast works only if getArray returns an array whose runtime component type is Castle;
        // otherwise it throws ClassCastException.
        espionageCastleEntity.setCastles((EspionageCastleEntity.Castle[]) JsonUtils.getArray(obj, "castles", new CastleConverter()));
        espionageCastleEntity.setAlliancePoints(JsonUtils.getLong(obj, "alliancePoints"));
        return espionageCastleEntity;
    }
}

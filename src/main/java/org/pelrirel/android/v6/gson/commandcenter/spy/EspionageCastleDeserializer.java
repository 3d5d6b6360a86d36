/*
 * Builds an EspionageCastleEntity from one JSON object by copying each field through a JsonHelper
 * getter into the matching setter. Nested values are handed off: "holding" and each mission go
 * through the Gson deserialization context, and "castles" goes through a CastleDeserializer that
 * gets this deserializer as its parent. The entity is new on each call and is returned after all
 * fields are set, with nothing kept between calls.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyMission;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class EspionageCastleDeserializer extends EntityDeserializer {
   @Override
   public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
      EspionageCastleEntity entity = new EspionageCastleEntity();
      entity.setAllianceId(JsonHelper.getInt(json, "allianceId"));
      entity.setAllianceName(JsonHelper.getString(json, "allianceName"));
      entity.setEspionageLevel(JsonHelper.getInt(json, "espionageLevel"));
      entity.setSpyCount(JsonHelper.getInt(json, "spyCount"));
      entity.setHolding(JsonHelper.deserializeObject(context, json.get("holding"), HoldingItem.class));
      entity.setEspionageLevelOwn(JsonHelper.getInt(json, "espionageLevelOwn"));
      entity.setEspionageLevelAlliance(JsonHelper.getInt(json, "espionageLevelAlliance"));
      entity.setSpyMissionId(JsonHelper.getInt(json, "spyMissionId"));
      // The list is created before the type check, so the entity gets an empty list rather than
      // none when "missions" is missing or is not a JSON array, for example an object or a number.
      ArrayList<SpyMission> missions = new ArrayList<>();
      JsonElement missionsJson = json.get("missions");
      if(missionsJson != null && missionsJson instanceof JsonArray) {
         for(JsonElement missionJson : missionsJson.getAsJsonArray()) {
            // Only Java-null entries are skipped here. Every other element, of any shape, is
            // passed to the context as a SpyMission.
            if(missionJson != null) {
               missions.add((SpyMission)context.deserialize(missionJson, SpyMission.class));
            }
         }
      }

      entity.setMissions(missions);
      entity.setShortestTravelTime(JsonHelper.getLong(json, "shortestTravelTime"));
      // The cast to Castle[] succeeds only if the array JsonHelper returns has that runtime type.
      entity.setCastles((EspionageCastleEntity.Castle[])JsonHelper.getArray(json, "castles", new CastleDeserializer(this)));
      entity.setAlliancePoints(JsonHelper.getLong(json, "alliancePoints"));
      return entity;
   }
}

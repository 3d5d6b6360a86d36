/*
 * Maps one element of a holding's "infiltratedUsers" array to an InfiltratedUsersItem. It reads
 * the same five fields as the alliance item factory plus the inDynasticMarriage flag.
 * CounterEspionageHoldingDeserializer creates one for each holding.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.gson.JsonHelper;

public final class CounterEspionageUserDeserializer implements JsonHelper.ArrayItemFactory {
   public final CounterEspionageDeserializer parent;

   public CounterEspionageUserDeserializer(CounterEspionageDeserializer parent) {
      this.parent = parent;
   }

   @Override
   public final Serializable deserialize(JsonElement element) {
      // The element must be a non-null JSON object, or getAsJsonObject throws before any field is
      // set.
      JsonObject json = element.getAsJsonObject();
      CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem();
      item.setMissionId(JsonHelper.getInt(json, "missionId"));
      item.setId(JsonHelper.getInt(json, "id"));
      item.setName(JsonHelper.getString(json, "name"));
      item.setSpyCount(JsonHelper.getInt(json, "spyCount"));
      item.setEspionageLevel(JsonHelper.getInt(json, "espionageLevel"));
      item.setInDynasticMarriage(JsonHelper.getBoolean(json, "inDynasticMarriage"));
      return item;
   }
}

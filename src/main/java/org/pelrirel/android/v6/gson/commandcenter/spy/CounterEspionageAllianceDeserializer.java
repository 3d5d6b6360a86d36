/*
 * Maps one element of a holding's "infiltratedAlliances" array to an InfiltratedAlliancesItem,
 * copying mission id, alliance id, name, spy count and espionage level.
 * CounterEspionageHoldingDeserializer creates one per holding and hands on the top-level
 * CounterEspionageDeserializer as parent.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.gson.JsonHelper;

public final class CounterEspionageAllianceDeserializer implements JsonHelper.ArrayItemFactory {
   public final CounterEspionageDeserializer parent;

   public CounterEspionageAllianceDeserializer(CounterEspionageDeserializer parent) {
      this.parent = parent;
   }

   @Override
   public final Serializable deserialize(JsonElement element) {
      // No null check: the element must be a non-null JSON object, or this line throws before any
      // field is read.
      JsonObject json = element.getAsJsonObject();
      CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem item = new CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem();
      item.setMissionId(JsonHelper.getInt(json, "missionId"));
      item.setId(JsonHelper.getInt(json, "id"));
      item.setName(JsonHelper.getString(json, "name"));
      item.setSpyCount(JsonHelper.getInt(json, "spyCount"));
      item.setEspionageLevel(JsonHelper.getInt(json, "espionageLevel"));
      return item;
   }
}

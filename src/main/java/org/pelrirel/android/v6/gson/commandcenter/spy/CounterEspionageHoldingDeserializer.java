/*
 * Turns one element of the "holdings" array into a CounterEspionageEntity.HoldingsItem. Scalar
 * fields are read first, then the nested "infiltratedUsers" and "infiltratedAlliances" arrays.
 * Each holding gets fresh user and alliance item factories, and all of them share the top-level
 * CounterEspionageDeserializer held here.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.gson.JsonHelper;

public final class CounterEspionageHoldingDeserializer implements JsonHelper.ArrayItemFactory {
   public final CounterEspionageDeserializer parent;

   public CounterEspionageHoldingDeserializer(CounterEspionageDeserializer parent) {
      this.parent = parent;
   }

   @Override
   public final Serializable deserialize(JsonElement element) {
      JsonObject json = element.getAsJsonObject();
      CounterEspionageEntity.HoldingsItem item = new CounterEspionageEntity.HoldingsItem();
      // The holding id is read as a string, while the nested user and alliance items read their id
      // as an int.
      item.setId(JsonHelper.getString(json, "id"));
      item.setType(JsonHelper.getInt(json, "type"));
      item.setNumber(JsonHelper.getInt(json, "number"));
      item.setCounterEspionageLevel(JsonHelper.getInt(json, "counterEspionageLevel"));
      item.setDefendingSpyCount(JsonHelper.getInt(json, "defendingSpyCount"));
      // Passes this.parent, not this, because the nested factories take a
      // CounterEspionageDeserializer.
      item.setInfiltratedUsers((CounterEspionageEntity.HoldingsItem.InfiltratedUsersItem[])JsonHelper.getArray(json, "infiltratedUsers", new CounterEspionageUserDeserializer(this.parent)));
      item.setInfiltratedAlliances((CounterEspionageEntity.HoldingsItem.InfiltratedAlliancesItem[])JsonHelper.getArray(json, "infiltratedAlliances", new CounterEspionageAllianceDeserializer(this.parent)));
      return item;
   }
}

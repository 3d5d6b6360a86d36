/*
 * Builds a CounterEspionageEntity from the "holdings" array. CounterEspionageHoldingDeserializer
 * turns each item into a HoldingsItem, and it in turn parses each holding's infiltrated users and
 * alliances.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.CounterEspionageEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class CounterEspionageDeserializer extends EntityDeserializer {
   @Override
   public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
      CounterEspionageEntity entity = new CounterEspionageEntity();
      entity.setHoldings((CounterEspionageEntity.HoldingsItem[])JsonHelper.getArray(json, "holdings", new CounterEspionageHoldingDeserializer(this)));
      return entity;
   }
}
